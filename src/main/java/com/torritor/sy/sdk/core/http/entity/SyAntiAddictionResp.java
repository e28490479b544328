/*
 * Holds an integer result and a message; with no SerializedName annotations, a JSON mapper
 * matching by field name reads them from the keys result and message.
 */
package com.torritor.sy.sdk.core.http.entity;

public class SyAntiAddictionResp {

    private Integer result;
    private String message;

    public String getMessage() {
        return message;
    }

    public SyAntiAddictionResp setMessage(String message) {
        this.message = message;
        return this;
    }

    public Integer getResult() {
        return result;
    }

    public SyAntiAddictionResp setResult(Integer result) {
        this.result = result;
        return this;
    }
}
