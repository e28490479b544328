/*
 * Retrofit declarations for the ad server: sdkReportCheck asks whether a media report may be sent,
 * and sdkLog records an ad event. Both are url-encoded form posts answered in the AdResp envelope.
 */
package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.entity.AdReportCheckMessage;
import com.torritor.sy.sdk.core.http.entity.AdResp;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Endpoints of AD_SERVER (media report checks and ad logs), sent as form fields.
 */
public interface AdApi {

    /**
     * Each argument becomes a form field of the given name, with values such as money passed
     * through Retrofit's string conversion. A null argument, which the boxed Integer fields of
     * sdkLog also allow, leaves its field out of the form.
     */
    @FormUrlEncoded
    @POST("/ad/sdk/report/check")
    Call<AdResp<AdReportCheckMessage>> sdkReportCheck(@Field("request_code") int requestCode
            , @Field("app_id") String appId
            , @Field("result_code") int resultCode
            , @Field("channel") String channel
            , @Field("imei") String imei
            , @Field("oaid") String oaid
            , @Field("user_id") String userId
            , @Field("money") BigDecimal money
            , @Field("err_msg") String errMsg
    );

    /**
     * sign = md5(salt + report_time), report_time in seconds.
     */
    @FormUrlEncoded
    @POST("/ad/sdk/log")
    Call<AdResp<String>> sdkLog(@Field("request_code") Integer requestCode
            , @Field("channel_type") Integer channelType
            , @Field("report_time") long reportTime
            , @Field("imei") String imei
            , @Field("oaid") String oaid
            , @Field("channel") String channel
            , @Field("user_id") Integer userId
            , @Field("resp_code") String respCode
            , @Field("parameter") String parameter
            , @Field("uuid") String uuid
            , @Field("sign") String sign
    );
}
