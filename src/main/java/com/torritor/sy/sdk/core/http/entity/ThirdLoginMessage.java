package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Account of a third-party login; password is Base64 of the DES ciphertext (key: first 8 chars of
 * the app secret).
 */
public class ThirdLoginMessage {

    @SerializedName("account_id")
    private String accountId;
    /**
     * Still encrypted when read: decode the Base64, then DES-decrypt; DES needs an 8-byte key,
     * hence the first 8 characters.
     */
    @SerializedName("password")
    private String password;

    public String getAccountId() {
        return accountId;
    }

    public String getPassword() {
        return password;
    }
}
