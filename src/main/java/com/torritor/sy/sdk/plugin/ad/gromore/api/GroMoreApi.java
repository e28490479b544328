/*
 * Declares a Retrofit call that POSTs a SyGroMoreReq body to /pangle/begin and yields a
 * SyGroMoreResp wrapped in SyResp.
 */
package com.torritor.sy.sdk.plugin.ad.gromore.api;

import com.torritor.sy.sdk.core.http.SyResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GroMoreApi {

    @POST("/pangle/begin")
    Call<SyResp<SyGroMoreResp>> pangolinBegin(@Body SyGroMoreReq req);
}
