/*
 * Holds the SDK's shared configuration: the URL, app-market and user configs built in
 * constructorInit, plus login data kept in global SharedPreferences through
 * utilFactory.activity(). constructorInit has to run before init or any getter, since those fields
 * start null. init sends the APK signature list to the third-party SDK check. On success it stores
 * the market status, the screen-bangs flag and the box, bubble and login-type settings; a 4001
 * reply marks the signature as failed and exits the app. The user info helpers store SyUserInfo as
 * JSON under one key, and getUserId falls back to an in-memory id set after registration.
 */
package com.torritor.sy.sdk.core.config;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.exception.SyHttpIoException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SdkConfigReq;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

public class ConfigFactory implements UtilModule {
    /**
     * ConfigPref 标志
     */
    public static final String TAG = "sy-config";

    /**
     * 用户信息缓存key
     */
    public static final String SP_CACHE_USER_INFO_KEY = "config_user_info";
    /**
     * 是否自动登录
     */
    public static final String SP_CACHE_SELECT_AUTO_LOGIN_KEY = "config_select_auto_login";

    public static final String SP_CACHE_SCREEN_BANGS = "screen_bangs";

    private final UtilFactory utilFactory;
    private final ConfigParams configParams;

    private SyUrlConfig syUrlConfig;
    private AppMarket.Config appMarketConfig;
    private UserConfig userConfig;
    /**
     * Starts true and is set false only by a 4001 reply in init; it is volatile because that write
     * happens inside the request callback while isSignVerify may be called from other threads.
     */
    private volatile boolean signVerify = true;

    /**
     * Kept in memory only, never persisted; getUserId uses it when no stored user info carries an
     * id, and clearUserInfo resets it.
     */
    private Integer registerCacheUserId;

    private boolean isPrivateAgree = false;

    public boolean isPrivateAgree() {
        return isPrivateAgree;
    }

    public ConfigFactory setPrivateAgree(boolean privateAgree) {
        isPrivateAgree = privateAgree;
        return this;
    }

    public ConfigFactory(UtilFactory utilFactory, ConfigParams configParams) {
        this.utilFactory = utilFactory;
        this.configParams = configParams;
    }

    @Override
    public void constructorInit() {
        // The async handler is created here and passed only to UserConfig, which is built last,
        // after the URL and market configs.
        SyHandler async = utilFactory.async().newAsyncHandler("user_config_third");
        syUrlConfig = new SyUrlConfig(this, utilFactory, configParams);
        appMarketConfig = new AppMarket.Config(utilFactory);
        userConfig = new UserConfig(utilFactory, this, async);
    }

    public void init(Application application, ConfigParams configParams) {
        // Replaces the params given to the constructor for URL building before the check request
        // is sent.
        syUrlConfig.initConfig(configParams);
        String appKey = utilFactory.base().appKey();
        SdkConfigReq sdkConfigReq = new SdkConfigReq();
        // Sends the SHA-256 list of the app's signing certificates so the server can compare it
        // with the registered one.
        sdkConfigReq.setSignSha256(Utils.getSignListToStr(application));
        utilFactory.http()
                .sy()
                .checkThirdSDK(appKey, sdkConfigReq)
                .enqueue(new EntityCallback<SyResp<SdkConfig>>() {
                    @Override
                    public void onResponse(SyResp<SdkConfig> entity) throws Exception {
                        switch (entity.getRet()) {
                            case 1: {
                                success(entity);
                                break;
                            }
                            // 4001 means the server rejected the signature: the toast is posted to
                            // the UI thread, the app exit is scheduled 3000 ms after that, and an
                            // exception is still thrown from onResponse.
                            case 4001: {
                                // 如果包体被修改
                                signVerify = false;
                                SyHandler.getUi().post(() -> {
                                    Toast.makeText(application,
                                            "检查到包体已损坏，3秒后退出游戏",
                                            Toast.LENGTH_SHORT).show();
                                    SyHandler.getUi().postDelayed(() -> SyGlobalUtils.syUtil().exitApp(application),
                                            3000);
                                });
                                throw new SyHttpIoException("签名异常、包体被修改");
                            }
                            default: {
                                // Any ret other than 1 or 4001 is thrown with the whole response
                                // text.
                                throw new SyHttpIoException("请求异常：" + entity.toString());
                            }
                        }
                    }

                    void success(SyResp<SdkConfig> entity) {
                        SdkConfig sdkConfig = entity.getContent();
                        Log.i(TAG, "checkThirdSDK: " + utilFactory.gson().toJson(entity));
                        // The outer check accepts "android" in any case, but the market status
                        // below is set only for the exact lowercase value, so "Android" stores the
                        // bangs and box settings without a market status.
                        if (sdkConfig != null && "android".equalsIgnoreCase(sdkConfig.getOs())) {
                            // SDK 请求 sdk检验接口时返回数据
                            if ("android".equals(sdkConfig.getOs())) {
                                appMarketConfig.setStatus(sdkConfig);
                            }
                            Integer bangs = sdkConfig.getScreenBangs();
                            // Stored as 1 only when the server sends exactly 1; null or any other
                            // value stores 0.
                            utilFactory.activity().putSp(SP_CACHE_SCREEN_BANGS,
                                    bangs != null && bangs == 1 ? 1 : 0);
                            // 初始化盒子信息
                            SyGlobalUtils.event().boxConfigInit(sdkConfig);
                            SyGlobalUtils.event().setAirBubblesConfig(sdkConfig.getAirBubble());
                            SyGlobalUtils.event().setLoginType(sdkConfig);

                        }
                    }
                });
    }

    public boolean isSignVerify() {
        return signVerify;
    }

    public SyUrlConfig webUrl() {
        return syUrlConfig;
    }

    public AppMarket.Config getAppMarketConfig() {
        return appMarketConfig;
    }

    /**
     * 判断是否自动登录
     *
     * @return
     */
    public boolean isSelectAutoLogin() {
        return utilFactory.activity().globalSP().getBoolean(SP_CACHE_SELECT_AUTO_LOGIN_KEY, false);
    }

    public void setSelectAutoLogin(boolean value) {
        utilFactory.activity().putSp(SP_CACHE_SELECT_AUTO_LOGIN_KEY, value);
    }

    public void saveUserInfo(SyUserInfo entity) {
        utilFactory.activity().putSp(SP_CACHE_USER_INFO_KEY, utilFactory.gson().toJson(entity));
    }

    /**
     * 返回 登录用户信息
     *
     * @return SyUserInfo | null
     */
    public SyUserInfo getUserInfo() {
        // Returns null both when nothing is stored and when the stored JSON fails to parse, so
        // isLogin treats unreadable data as logged out.
        String value = utilFactory.activity().globalSP().getString(SP_CACHE_USER_INFO_KEY, null);
        if (value == null)
            return null;
        try {
            return utilFactory.gson().from(value, SyUserInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    /**
     * 用户是否登录
     *
     * @return true 是
     */
    public boolean isLogin() {
        return getUserInfo() != null;
    }

    public void clearUserInfo() {
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        utilFactory.activity()
                .globalSP()
                .edit()
                .remove(SP_CACHE_USER_INFO_KEY)
                .apply();
        registerCacheUserId = null;
    }

    @Nullable
    public Integer getUserId() {
        SyUserInfo userInfo = getUserInfo();
        // Stored info with a null id also falls through to the registration cache; for example,
        // after setRegisterCacheUserId(42) with no saved user, this returns 42.
        Integer userId = userInfo != null ? userInfo.getUserId() : null;
        if (userId == null) {
            Integer registerCacheUserId = this.registerCacheUserId;
            if (registerCacheUserId != null) {
                userId = registerCacheUserId;
            }
        }
        return userId;
    }

    public void setRegisterCacheUserId(Integer registerCacheUserId) {
        this.registerCacheUserId = registerCacheUserId;
    }
}
