package com.torritor.sy.sdk.core.http.api;

import com.google.gson.JsonElement;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ClientUrlGroup;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SdkConfigReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionReq;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionResp;
import com.torritor.sy.sdk.core.http.entity.SyBoxGetAuthCodeReq;
import com.torritor.sy.sdk.core.http.entity.SyBoxGetAuthCodeResp;
import com.torritor.sy.sdk.core.http.entity.SyClickMessageReq;
import com.torritor.sy.sdk.core.http.entity.SyClientUrlConfigReq;
import com.torritor.sy.sdk.core.http.entity.SyFloatRemindReq;
import com.torritor.sy.sdk.core.http.entity.SyFloatRemindResp;
import com.torritor.sy.sdk.core.http.entity.SyReportActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SySuitAgeReq;
import com.torritor.sy.sdk.core.http.entity.SySuitAgeResp;
import com.torritor.sy.sdk.core.http.entity.SyThirdLoginReq;
import com.torritor.sy.sdk.core.http.entity.SyUpdateReportReq;
import com.torritor.sy.sdk.core.http.entity.ThirdLoginMessage;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints of SY_SERVER; every request is a JSON body.
 */
public interface SyApi {

    /**
     * Page URLs (login, pay, ...) configured for this game.
     */
    @POST("/sy/client/url")
    Call<SyResp<ClientUrlGroup>> gameClientUrl(@Body SyClientUrlConfigReq req);

    /**
     * Package signature check and sdk switches; ret 4001 means the signature does not match.
     */
    @POST("/sy/sdk/check")
    Call<SyResp<SdkConfig>> checkThirdSDK(@Query("appkey") String appKey, @Body SdkConfigReq req);

    /**
     * Endpoints that return SyResp hold a usable content only when ret is 1, so check ret before
     * reading it.
     */
    @POST("/sy/anti/check")
    Call<SyResp<SyAntiAddictionResp>> checkAnti(@Body SyAntiAddictionReq req);

    @POST("/sy/activity/show")
    Call<SyResp<SyActivityShowResp>> activityShow(@Body SyActivityShowReq req);

    /**
     * Only a raw ResponseBody comes back, and nothing in the reply is parsed.
     */
    @POST("/sy/activity/report")
    Call<ResponseBody> reportActivityShow(@Body SyReportActivityShowReq req);

    /**
     * content is a list of strings, and its meaning is left to the caller.
     */
    @POST("/sy/role/report")
    Call<SyResp<List<String>>> roleMessageReport(@Body SyUpdateReportReq req);

    /**
     * The reply content is a plain string.
     */
    @POST("/sy/float/click")
    Call<SyResp<String>> clickSubmit(@Body SyClickMessageReq req);

    @POST("/sy/float/remind")
    Call<SyResp<SyFloatRemindResp>> floatRemind(@Body SyFloatRemindReq req);

    @POST("/sy/suit/age")
    Call<SyResp<SySuitAgeResp>> getSuitAge(@Body SySuitAgeReq req);

    /**
     * The auth code comes in the content of the reply.
     */
    @POST("/sy/box/auth_code")
    Call<SyResp<SyBoxGetAuthCodeResp>> boxGetAuthCode(@Body SyBoxGetAuthCodeReq req);

    /**
     * Third-party login details come back in content when ret is 1.
     */
    @POST("/sy/third/login")
    Call<SyResp<ThirdLoginMessage>> thirdLogin(@Body SyThirdLoginReq req);

    /**
     * Exit popup text for the logged-in user (content), or none.
     */
    @POST("/sy/exit/config")
    Call<SyResp<String>> exitConfig(@Body Map<String, Object> req);

    /**
     * The user's vouchers, handed to web pages as JSON.
     */
    @POST("/sy/voucher")
    Call<SyResp<JsonElement>> voucher(@Body Map<String, Object> req);

    /**
     * Red packet page of the role (content), or empty when no rule applies.
     */
    @POST("/sy/red/packet/rule")
    Call<SyResp<String>> redPacketRule(@Body Map<String, Object> req);

    /**
     * State of an order (content): 1 paid, 0 unpaid.
     */
    @POST("/sy/order/state")
    Call<SyResp<Integer>> orderState(@Body Map<String, Object> req);
}
