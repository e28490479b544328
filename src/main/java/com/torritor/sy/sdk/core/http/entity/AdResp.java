/*
 * Answer envelope that Gson fills from code and data; code is a primitive, so a missing field
 * reads as 0, which is the same as ok.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of AD_SERVER answers; code 0 is ok.
 */
public class AdResp<T> {

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
