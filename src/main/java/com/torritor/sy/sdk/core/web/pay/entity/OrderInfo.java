/*
 * Holds an order the pay page reports, read from its JSON. The platform order id is used for
 * logging and for the success event. The whole object, including the CP order id, amount and
 * product name, goes to the event tracker on creation.
 */
package com.torritor.sy.sdk.core.web.pay.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An order the pay page created (registCreateOrderFunction / registPaySuccessFunction).
 */
public class OrderInfo implements Serializable {
    /**
     * 平台订单号
     */
    private String orderId;
    /**
     * CP 订单号
     */
    private String cpOrderId;
    private BigDecimal amount;
    private String productName;

    public String getOrderId() {
        return orderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }
}
