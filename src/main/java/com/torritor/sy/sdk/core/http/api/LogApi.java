package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.entity.SyActiveReq;
import com.torritor.sy.sdk.core.http.entity.SyExceptionReq;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Endpoints of LOG_SERVER; every request is a JSON body. The role and page reports send flat maps
 * whose values may be null, so they go as JSON rather than form fields.
 */
public interface LogApi {

    /**
     * Every call here returns a raw ResponseBody with no parsed envelope, and the body has to be
     * closed once it is read.
     */
    @POST("/log/error")
    Call<ResponseBody> throwErr(@Body SyExceptionReq req);

    @POST("/log/active")
    Call<ResponseBody> active(@Body SyActiveReq req);

    /**
     * The four role and page reports all share the same flat string map.
     */
    @POST("/log/role/create")
    Call<ResponseBody> reportRoleCreateSuccess(@Body Map<String, String> map);

    @POST("/log/enter/game")
    Call<ResponseBody> reportEnterGame(@Body Map<String, String> map);

    @POST("/log/role/create/page")
    Call<ResponseBody> reportRoleCreatePage(@Body Map<String, String> map);

    @POST("/log/server/page")
    Call<ResponseBody> reportServerPage(@Body Map<String, String> map);
}
