/*
 * Carries the details of one purchase request: product, quantity, price and rate, player role and
 * server, result callback address, extension data and order number. Fields start unset and are
 * filled through setters that return this for chaining. Nothing checks that required values are
 * present or consistent.
 */
package com.torritor.fx.sdk.core.entity;

public class PayParams {
    /**
     * 商品外部ID
     */
    private String productID;
    /**
     * 商品标题
     */
    private String productName;
    /**
     * 商品描述
     */
    private String productDesc;
    /**
     * 购买商品数量
     */
    private String productNumber;
    /**
     * The access token travels with the purchase and is also included in the toString output.
     */
    private String accessToken;
    /**
     * 商品价格
     */
    private int money;
    /**
     * 汇率
     */
    private int rate;
    /**
     * 角色id
     */
    private String roleID;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 角色等级
     */
    private String roleLevel;
    /**
     * 角色vip等级
     */
    private String roleVipLevel;
    /**
     * 服务器id
     */
    private String serverID;
    /**
     * 服务器名称
     */
    private String serverName;
    /**
     * 支付结果回调地址
     */
    private String notifyUrl;
    /**
     * 扩展属性
     */
    private String extension;

    /**
     * 支付订单号
     */
    private String cpTradeNo;


    public String getProductID() {
        return productID;
    }

    /**
     * Each setter returns this, so one chained expression can fill the whole request. If a setter
     * is called more than once, only the last value is kept.
     */
    public PayParams setProductID(String productID) {
        this.productID = productID;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public PayParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public PayParams setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public String getProductNumber() {
        return productNumber;
    }

    /**
     * The quantity is kept as text, so no numeric check happens here. A value such as "abc" is
     * stored as it is.
     */
    public PayParams setProductNumber(String productNumber) {
        this.productNumber = productNumber;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public PayParams setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public int getMoney() {
        return money;
    }

    /**
     * Money is a primitive int, so it reads as 0 when never set, not null. A zero amount therefore
     * cannot be told apart from a missing one.
     */
    public PayParams setMoney(int money) {
        this.money = money;
        return this;
    }

    public int getRate() {
        return rate;
    }

    /**
     * Rate is also a primitive int that defaults to 0. This class never combines it with money.
     */
    public PayParams setRate(int rate) {
        this.rate = rate;
        return this;
    }

    public String getRoleID() {
        return roleID;
    }

    public PayParams setRoleID(String roleID) {
        this.roleID = roleID;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public PayParams setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public PayParams setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public PayParams setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
        return this;
    }

    public String getServerID() {
        return serverID;
    }

    public PayParams setServerID(String serverID) {
        this.serverID = serverID;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public PayParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public PayParams setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public String getExtension() {
        return extension;
    }

    public PayParams setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }

    /**
     * Stores the order number as given. Nothing here generates the number or makes it unique.
     */
    public PayParams setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
        return this;
    }

    /**
     * Builds a one-line listing of every field. The order number is printed under the label
     * gorder, not cpTradeNo, so log searches must use that key. Money and rate print without
     * quotes; string fields are quoted, and null shows as 'null'.
     */
    @Override
    public String toString() {
        return "PayParams{" +
                "productID='" + productID + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", productNumber='" + productNumber + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", money=" + money +
                ", rate=" + rate +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleVipLevel='" + roleVipLevel + '\'' +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", extension='" + extension + '\'' +
                ", gorder='" + cpTradeNo + '\'' +
                '}';
    }
}
