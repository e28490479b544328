/*
 * Describes one float-ball click for the click report. The kind of click is held in the nested
 * FloatClickType enum, and the other fields are keyed for Gson.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Request of SyApi.clickSubmit: a float ball click, with or without a strong remind showing.
 */
public class SyClickMessageReq {

    public enum FloatClickType {
        BALL_WITH_STRONG_REMIND, BALL_WITHOUT_STRONG_REMIND
    }

    /**
     * With Gson's default enum handling, the constant's name, such as BALL_WITH_STRONG_REMIND, is
     * written as the event value.
     */
    @SerializedName("event")
    private FloatClickType event;
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("os")
    private String os;

    public SyClickMessageReq setEvent(FloatClickType event) {
        this.event = event;
        return this;
    }

    public SyClickMessageReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyClickMessageReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SyClickMessageReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Unlike the other setters, this one returns void, so it cannot sit in a chain and must be
     * called as its own statement.
     */
    public void setOs(String os) {
        this.os = os;
    }
}
