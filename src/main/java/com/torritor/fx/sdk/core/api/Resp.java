/*
 * Gson-mapped server reply with a result code, a message and a typed payload. Gson fills the
 * fields, which have getters only. Because ret is an Integer, it is null when a reply lacks it.
 */
package com.torritor.fx.sdk.core.api;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the fx server answers; ret 1 is ok.
 */
public class Resp<T> {

    @SerializedName("ret")
    private Integer ret;
    @SerializedName("msg")
    private String msg;
    @SerializedName("content")
    private T content;

    public Integer getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }
}
