/*
 * Resolves web URLs for each URLType: a value saved in its own SharedPreferences file wins,
 * otherwise a default is built from the configured server host and path suffix. requestInit
 * fetches the login, payment and other page URLs from the server and stores each non-empty one.
 * put can also copy a URL from manifest meta-data. For LOGIN, when the app-market config supports
 * a third platform, its suffix parameters are appended to a URL that has no query string yet.
 * makeUrl joins host and suffix with exactly one slash and throws when a host is missing.
 */
package com.torritor.sy.sdk.core.config;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ClientUrlGroup;
import com.torritor.sy.sdk.core.http.entity.SyClientUrlConfigReq;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;

/**
 * URL 路径 配置  具体看  {@link URLType}
 */
public class SyUrlConfig {

    public static final String TAG = "sy-url-config";
    /**
     * 正式环境 方便调试使用
     */
    public static final String DEBUG_LOGIN_URL = "SY_DEBUG_LOGIN_URL";

    private final ConfigFactory configFactory;
    private final UtilFactory utilFactory;
    private final SyActivityFactory syActivityFactory;
    /**
     * Not final because initConfig swaps it; URLs built after that use the new hosts and suffix
     * map.
     */
    private ConfigParams configParams;

    public SyUrlConfig(ConfigFactory configFactory, UtilFactory utilFactory, ConfigParams configParams) {
        this.configFactory = configFactory;
        this.utilFactory = utilFactory;
        this.configParams = configParams;
        this.syActivityFactory = utilFactory.activity();
    }

    public void initConfig(ConfigParams configParams) {
        this.configParams = configParams;
    }

    public SharedPreferences getSp() {
        return utilFactory.activity().sp(TAG);
    }

    /**
     * 请求某些Url初始化
     */
    public void requestInit() {
        // Registered before the request so the init callback waits for it; the handle is given to
        // the callback object.
        InitRegister.RegisterEventFinish finishEvent = SyGlobalUtils.initEventRegister("客户端配置初始化（url）");
        BaseMessageFactory base = utilFactory.base();
        String appKey = base.appKey();
        String appSecret = base.appSecret();
        String sdkVersion = base.getSdkVersion();
        // In seconds, not milliseconds; the same value is sent and mixed into the MD5 sign string
        // of secret, key, version and time, in that order.
        long timeStamp = System.currentTimeMillis() / 1000;
        SyClientUrlConfigReq configReq = new SyClientUrlConfigReq()
                .setAppKey(appKey)
                .setSdkVersion(sdkVersion)
                .setTimeStamp(timeStamp)
                .setIsNative(1)
                .setSign(Utils.md5(appSecret + appKey + sdkVersion + timeStamp));
        utilFactory.http().sy().gameClientUrl(configReq)
                .enqueue(new EntityCallback<SyResp<ClientUrlGroup>>(finishEvent) {

                    @Override
                    public void onResponse(SyResp<ClientUrlGroup> entity) throws Exception {
                        // A null response or null content returns without an error, while a ret
                        // other than 1 throws with the server message.
                        if (entity == null)
                            return;
                        if (entity.getRet() != 1)
                            throw new SyException(entity.getMsg());
                        ClientUrlGroup group = entity.getContent();
                        if (group == null)
                            return;
                        Log.d(TAG, "登录、支付接口配置成功" + utilFactory.gson().toJson(group));
                        // Each put skips empty values, so a field missing from the reply keeps the
                        // earlier saved URL or the default.
                        put(URLType.LOGIN, group.getLoginUrl());
                        put(URLType.SILENT_LOGIN, group.getSilentLoginUrl());
                        put(URLType.PAY, group.getPaymentUrl());
                        put(URLType.CUSTOMER, group.getCustomerUrl());
                        put(URLType.GIFT, group.getGiftUrl());
                        put(URLType.NEW_GAME, group.getNewGameUrl());
                        put(URLType.PERSONAL, group.getPersonalUrl());
                        put(URLType.BOX_ONE_KEY_LOGIN, group.getBoxLoginUrl());
                    }
                });

    }

    public void put(String key, URLType type) {
        // Reads the manifest meta-data entry named by key; an empty or absent entry leaves the
        // stored URL unchanged.
        String value = utilFactory.activity().getMetaData(key);
        if (TextUtils.isEmpty(value))
            return;
        put(type, value);
        Log.d(TAG, "put: 设置URL" + type + " 为：" + value);
    }

    public void put(URLType key, String value) {
        if (TextUtils.isEmpty(value))
            return;
        getSp().edit().putString(key.toSpKey(), value).apply();
    }

    /**
     * 获取使用的URL
     *
     * @param key 参考 {@link URLType}
     * @return String
     */
    public String get(URLType key) {
        String url = getSp().getString(key.toSpKey(), getDefault(key));
        // Applied again here because a saved URL does not pass through getDefault; the '?' check
        // skips URLs that already carry a query string.
        if (key == URLType.LOGIN && configFactory.getAppMarketConfig().isSupportThirdPlatform() && !url.contains("?")) {
            url += configFactory.getAppMarketConfig().suffixParams();
        }
        return url;
    }

    /**
     * 移除url
     *
     * @param key 参考 {@link URLType}
     */
    public void remove(URLType key) {
        getSp().edit().remove(key.toSpKey()).apply();
    }

    private String getDefault(URLType key) {
        String defaultUrl = makeUrl(key.getHostServer(), key.getSuffix());
        if (key == URLType.LOGIN && configFactory.getAppMarketConfig().isSupportThirdPlatform() && !defaultUrl.contains("?")) {
            defaultUrl += configFactory.getAppMarketConfig().suffixParams();
        }
        return defaultUrl;
    }

    public String vipWindowUrl() {
        return makeUrl(ReqServer.WEB_SERVER, WebUrlSuffix.VIP_WINDOW);
    }

    private String makeUrl(ReqServer server, WebUrlSuffix suffix) {
        // A null suffix enum, or one absent from the map, yields a bare host URL.
        String urlSuffix = suffix != null ? configParams.getWebUrlSuffixMap().get(suffix) : null;
        return makeUrl(server, urlSuffix);
    }

    private String makeUrl(ReqServer server, String suffix) {
        // A null server gives an empty string rather than an exception.
        if (server == null)
            return "";
        String host = configParams.getServerHost().get(server);
        if (host == null || "".equalsIgnoreCase(host)) {
            throw new WebUrlConfigException(String.format("Host: %s 不存在", server.name()));
        }
        // Normalizes to one slash between the parts: host "h" with suffix "/p" and host "h/" with
        // suffix "p" both give "h/p".
        if (!host.endsWith("/")) {
            host += "/";
        }
        if (suffix == null || "".equals(suffix)) {
            suffix = "";
        } else {
            if (suffix.startsWith("/")) {
                suffix = suffix.substring(1);
            }
        }
        return host + suffix;
    }

    public String getHost(ReqServer host) {
        return configParams.getServerHost().get(host);
    }

    public static class WebUrlConfigException extends SyException {
        public WebUrlConfigException(String msg) {
            super(msg);
        }

        public WebUrlConfigException(String msg, Throwable cause) {
            super(msg, cause);
        }

        public WebUrlConfigException(Throwable cause) {
            super(cause);
        }
    }


}
