package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Authorize code that lets the box app log the user in.
 */
public class SyBoxGetAuthCodeResp {

    /**
     * Filled by Gson from the response; it stays null when the key is absent.
     */
    @SerializedName("authorize_code")
    private String authorizeCode;

    public String getAuthorizeCode() {
        return authorizeCode;
    }
}
