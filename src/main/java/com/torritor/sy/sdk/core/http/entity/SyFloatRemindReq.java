/*
 * Holds the app key, device id and user id sent with the float remind request, each under its Gson
 * key with a chaining setter.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Request of SyApi.floatRemind.
 */
public class SyFloatRemindReq {

    @SerializedName("appkey")
    private String appKey;
    @SerializedName("device_id")
    private String deviceId;
    /**
     * Boxed, so it is null until setUserId is called.
     */
    @SerializedName("user_id")
    private Integer userId;

    public SyFloatRemindReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyFloatRemindReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SyFloatRemindReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
