/*
 * Generic answer envelope that Gson fills from the ret, msg and content fields, so callers check
 * getRet before trusting content. ret is a boxed Integer, so a missing field reads as null and
 * must be tested before it is compared with a number. The setters return this for chaining.
 */
package com.torritor.sy.sdk.core.http;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every sy server answer: ret 1 is ok, 4001 a changed package signature, 501..504 an
 * expired token.
 */
public class SyResp<T> {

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

    public SyResp<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public T getContent() {
        return content;
    }

    public SyResp<T> setContent(T content) {
        this.content = content;
        return this;
    }

    @Override
    public String toString() {
        return "SyResp{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                ", content=" + content +
                '}';
    }
}
