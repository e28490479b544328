/*
 * Declares the form-encoded POST endpoints for role creation, user upload and payment as a
 * Retrofit interface. create builds a Retrofit instance for the given base URL through
 * AppUtil.makeRetrofit and returns a proxy whose calls the caller executes or enqueues. Responses
 * are wrapped in Resp, with PayResponse as the payload of the payment call.
 */
package com.torritor.fx.sdk.core.api;

import com.torritor.fx.sdk.core.utils.AppUtil;

import java.math.BigDecimal;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {

    /**
     * The paths below start with a slash, so Retrofit resolves them from the host root of baseUrl
     * and drops any path segment baseUrl has.
     */
    static Api create(String baseUrl) {
        return AppUtil
                .makeRetrofit(baseUrl)
                .create(Api.class);

    }


    /**
     * 角色创建通知
     *
     * @param xxGameId     巨惠平台gameid
     * @param uuid         用户唯一id
     * @param channelId    渠道id
     * @param appRoleId    游戏中角色id
     * @param appRoleName  游戏中角色名
     * @param serverId     游戏服务器id
     * @param serverName   游戏服务器名
     * @param appRoleLevel 玩家等级
     * @param vipLevel     vip等级
     * @param balance      余额
     */
    @FormUrlEncoded
    @POST("/user/roleCreate")
    Call<Resp<String>> roleCreate(@Field("xx_game_id") String xxGameId, @Field("user_id") String uuid
            , @Field("channel_id") String channelId
            , @Field("role_id") String appRoleId
            , @Field("role_name") String appRoleName
            , @Field("server_id") String serverId
            , @Field("server_name") String serverName
            , @Field("level") Integer appRoleLevel
            , @Field("guild") String vipLevel
            , @Field("money") BigDecimal balance
    );

    @FormUrlEncoded
    @POST("/oauth/user")
    Call<Resp<String>> roleUpload(@Field("device_id") String deviceId
            , @Field("user_id") String userId
            , @Field("channel") String channel
            , @Field("xx_game_id") String xxGameId
            , @Field("imei") String imei
            , @Field("oaid") String oaid
            , @Field("sign") String sign
    );


    /**
     * Each entry in params is sent as its own form field beside the named ones; Retrofit rejects a
     * null key or value in that map.
     */
    @FormUrlEncoded
    @POST("/pay/pay")
    Call<Resp<PayResponse>> pay(
            @Field("user_id") String userId
            , @Field("channel_id") String channelId
            , @Field("xx_game_id") String xxGameId
            , @Field("notify_url") String notifyUrl
            , @Field("product_id") String productId
            , @Field("total_fee") String totalFee
            , @Field("app_role_id") String appRoleId
            , @Field("app_order_id") String appOrderId
            , @Field("server_id") String serverId
            , @Field("server_name") String serverName
            , @Field("app_role_name") String appRoleName
            , @Field("tp") String tp
            , @FieldMap Map<String, String> params
    );
}
