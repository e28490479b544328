/*
 * Carries only the app key for the suit-age request, set through one chaining setter.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Request of SyApi.getSuitAge.
 */
public class SySuitAgeReq {

    @SerializedName("appkey")
    private String appKey;

    public SySuitAgeReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }
}
