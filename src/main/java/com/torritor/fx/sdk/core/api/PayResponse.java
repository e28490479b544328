/*
 * Gson-mapped payment response holding the notify URL, nonce string and signature. The
 * SerializedName annotations bind the snake_case JSON keys to these fields, and the setters return
 * this for chaining.
 */
package com.torritor.fx.sdk.core.api;

import com.google.gson.annotations.SerializedName;

public class PayResponse {
    @SerializedName("notify_url")
    private String notifyUrl;
    @SerializedName("nonce_str")
    private String nonceStr;
    @SerializedName("sign")
    private String sign;

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public PayResponse setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public PayResponse setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public PayResponse setSign(String sign) {
        this.sign = sign;
        return this;
    }
}
