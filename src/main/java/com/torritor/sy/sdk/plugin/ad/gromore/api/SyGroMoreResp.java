/*
 * Holds the payload that GroMoreApi.pangolinBegin returns inside SyResp. Gson fills status and
 * orderSn from the status and order_sn response keys, and the setters return this so calls can be
 * chained.
 */
package com.torritor.sy.sdk.plugin.ad.gromore.api;

import com.google.gson.annotations.SerializedName;

public class SyGroMoreResp {

    @SerializedName("status")
    private Integer status;
    @SerializedName("order_sn")
    private String orderSn;

    public Integer getStatus() {
        return status;
    }

    public SyGroMoreResp setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public SyGroMoreResp setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }
}
