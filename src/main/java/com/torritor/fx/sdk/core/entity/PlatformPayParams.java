/*
 * Payment request fields mapped to Gson names. Each field carries @SerializedName, so Gson reads
 * and writes it under the given snake_case key instead of the Java name; for example, serverId
 * becomes server_id and cpTradeNo becomes cp_trade_no. Setters return this for chaining, and the
 * class has no logic beyond storing values.
 */
package com.torritor.fx.sdk.core.entity;

import com.google.gson.annotations.SerializedName;

public class PlatformPayParams {


    /**
     * 服务器id
     */
    @SerializedName("server_id")
    private String serverId;
    /**
     * 服务器名称
     */
    @SerializedName("server_name")
    private String serverName;
    /**
     * 角色id
     */
    @SerializedName("app_role_id")
    private String appRoleId;
    /**
     * 角色等级
     */
    @SerializedName("app_role_level")
    private String appRoleLevel;
    /**
     * 角色vip等级
     */
    @SerializedName("app_role_vip_level")
    private String appRoleVipLevel;

    /**
     * 角色名称
     */
    @SerializedName("app_role_name")
    private String appRoleName;
    /**
     * The total fee and exchange rate are boxed Integers, so they can be null. By default Gson
     * leaves null fields out of the JSON it writes, so an unset fee produces no total_fee key
     * rather than 0.
     */
    @SerializedName("total_fee")
    private Integer totalFee;
    @SerializedName("exchange_rate")
    private Integer exchangeRate;
    /**
     * The body field is written under the key body, which matches the Java name. The annotation
     * still fixes the key, so renaming the field would not change the JSON.
     */
    @SerializedName("body")
    private String body;
    @SerializedName("product_id")
    private String productId;
    /**
     * product and product_id are separate keys. Each is set through its own setter, and neither is
     * derived from the other.
     */
    @SerializedName("product")
    private String product;
    /**
     * The quantity is a string under product_number, so Gson writes it as a JSON string, not a
     * number.
     */
    @SerializedName("product_number")
    private String productNumber;
    @SerializedName("notify_url")
    private String notifyUrl;
    @SerializedName("cp_trade_no")
    private String cpTradeNo;
    /**
     * Stored as given; this class never generates the value.
     */
    @SerializedName("nonce_str")
    private String nonceStr;
    @SerializedName("tp")
    private String tp;
    /**
     * The sign is only stored here. This class never computes it from the other fields.
     */
    @SerializedName("sign")
    private String sign;


    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public PlatformPayParams setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public PlatformPayParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public PlatformPayParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getAppRoleId() {
        return appRoleId;
    }

    public PlatformPayParams setAppRoleId(String appRoleId) {
        this.appRoleId = appRoleId;
        return this;
    }

    public String getAppRoleLevel() {
        return appRoleLevel;
    }

    public PlatformPayParams setAppRoleLevel(String appRoleLevel) {
        this.appRoleLevel = appRoleLevel;
        return this;
    }

    public String getAppRoleVipLevel() {
        return appRoleVipLevel;
    }

    public PlatformPayParams setAppRoleVipLevel(String appRoleVipLevel) {
        this.appRoleVipLevel = appRoleVipLevel;
        return this;
    }

    public String getAppRoleName() {
        return appRoleName;
    }

    public PlatformPayParams setAppRoleName(String appRoleName) {
        this.appRoleName = appRoleName;
        return this;
    }

    /**
     * Returns the boxed value. Unboxing it into an int when it was never set throws
     * NullPointerException.
     */
    public Integer getTotalFee() {
        return totalFee;
    }

    public PlatformPayParams setTotalFee(Integer totalFee) {
        this.totalFee = totalFee;
        return this;
    }

    public Integer getExchangeRate() {
        return exchangeRate;
    }

    public PlatformPayParams setExchangeRate(Integer exchangeRate) {
        this.exchangeRate = exchangeRate;
        return this;
    }

    public String getBody() {
        return body;
    }

    public PlatformPayParams setBody(String body) {
        this.body = body;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public PlatformPayParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProduct() {
        return product;
    }

    public PlatformPayParams setProduct(String product) {
        this.product = product;
        return this;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public PlatformPayParams setProductNumber(String productNumber) {
        this.productNumber = productNumber;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public PlatformPayParams setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public String getTp() {
        return tp;
    }

    public PlatformPayParams setTp(String tp) {
        this.tp = tp;
        return this;

    }

    public String getNonceStr() {
        return nonceStr;
    }

    public PlatformPayParams setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public PlatformPayParams setSign(String sign) {
        this.sign = sign;
        return this;
    }
}
