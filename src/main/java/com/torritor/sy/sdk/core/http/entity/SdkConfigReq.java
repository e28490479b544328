/*
 * Request body carrying one value, sent under the JSON key sign_sha_256, with a setter that
 * returns the object for chaining.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SdkConfigReq {

    @SerializedName("sign_sha_256")
    private String signSha256;

    public String getSignSha256() {
        return signSha256;
    }

    public SdkConfigReq setSignSha256(String signSha256) {
        this.signSha256 = signSha256;
        return this;
    }
}
