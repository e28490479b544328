/*
 * Serializable record of one purchase; every field starts null, is stored as given without checks,
 * and belongs to the serialized form since none is transient.
 */
package com.torritor.sy.sdk.core.fun.pay;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Order handed to the pay page; setters return this so calls can be chained.
 */
public class PayInfo implements Serializable {

    /**
     * CP 订单号
     */
    private String orderId;
    /**
     * Server, role and product fields are free-form strings with no format enforced here.
     */
    private String serverId;
    private String roleId;
    private String roleName;
    private String productId;
    private String productName;
    /**
     * 金额
     */
    private BigDecimal amount;
    /**
     * 兑换比例
     */
    private Integer rate;
    /**
     * 支付结果通知地址
     */
    private String notifyUrl;
    /**
     * 商品描述
     */
    private String payInfo;
    /**
     * 透传参数
     */
    private String extra;
    /**
     * 登录用户的 token，由 SDK 填入
     */
    private String accessToken;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Kept exactly as given; nothing here generates or checks it.
     */
    public PayInfo setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public PayInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public PayInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public PayInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public PayInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public PayInfo setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    /**
     * BigDecimal keeps the amount exact; compare with compareTo, since equals also weighs scale,
     * so 6.0 and 6.00 are not equal.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public PayInfo setAmount(BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    public Integer getRate() {
        return rate;
    }

    /**
     * Boxed Integer, so an unset rate is null, not zero, and unboxing it throws
     * NullPointerException.
     */
    public PayInfo setRate(Integer rate) {
        this.rate = rate;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public PayInfo setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public PayInfo setPayInfo(String payInfo) {
        this.payInfo = payInfo;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public PayInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Not transient, so the token is written along with the order wherever this object is
     * serialized.
     */
    public PayInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
}
