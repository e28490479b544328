/*
 * Read-only holder that Gson fills from the suit-age reply; it has getters only.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Age badge config; status 1 shows the badge.
 */
public class SySuitAgeResp {

    @SerializedName("content")
    private String content;
    /**
     * Null when the reply lacks status, so unboxing it directly could throw.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("suit_age")
    private Integer suitAge;

    public String getContent() {
        return content;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getSuitAge() {
        return suitAge;
    }
}
