/*
 * Content of the server's reply to the ad-order call, mapped by Gson from order_sn and status.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import com.google.gson.annotations.SerializedName;

public class SyInnerAdResp {
    @SerializedName("order_sn")
    private String orderSn;

    /**
     * loadInnerAd continues only on 1; 2 and 3 only show messages.
     */
    @SerializedName("status")
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public SyInnerAdResp setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public SyInnerAdResp setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }
}
