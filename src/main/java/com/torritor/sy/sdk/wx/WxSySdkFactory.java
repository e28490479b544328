/*
 * Configures the core SDK for this channel from the generated BuildConfig. The host map is turned
 * into ReqServer-keyed server addresses, and the URL suffix map is layered over the base web-page
 * paths. A debug config and a picture splash are also handed to the base class. configParams
 * builds its page map through the overridden makeWebUrlMap, so changing that override changes the
 * page URLs placed in ConfigParams.
 */
package com.torritor.sy.sdk.wx;

import com.torritor.sy.sdk.core.AbstractSySDKFactory;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.debug.config.SyDebugConfigImpl;
import com.torritor.sy.sdk.core.fun.splash.config.PictureSplashConfig;
import com.torritor.sy.sdk.core.fun.splash.config.SplashConfig;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.utils.Utils;

import java.util.Map;

public class WxSySdkFactory extends AbstractSySDKFactory {

    public static final String TAG = "sy-wx-config";

    public WxSySdkFactory() {
    }

    @Override
    public ConfigParams configParams() {
        //配置web页面参数
        Map<WebUrlSuffix, String> webUrlMap = makeWebUrlMap();
        //配置渠道服
        Map<ReqServer, String> hostServer = Utils.stringMapToEnumMap(BuildConfig.HOST_CONFIG, ReqServer.class);
        return new ConfigParams(false, hostServer, webUrlMap);
    }

    @Override
    protected DebugConfig getDebugConfig(UtilFactory utilFactory) {
        // The debug config receives BuildConfig's map of named host configs plus the name of its
        // default entry, which BuildConfig's static block registers as HOST_CONFIG.
        return new SyDebugConfigImpl(utilFactory, BuildConfig.DEBUG_HOST_CONFIG_MAP, BuildConfig.DEFAULT_CONFIG);
    }

    @Override
    public SplashConfig getSplashConfig() {
        return new PictureSplashConfig();
    }

    @Override
    protected Map<WebUrlSuffix, String> makeWebUrlMap() {
        // The base suffixes come first, and putAll then replaces any entry whose key also appears
        // in DEFAULT_URL_SUFFIX, so this channel's values win.
        Map<WebUrlSuffix, String> map = super.makeWebUrlMap();
        map.putAll(Utils.stringMapToEnumMap(BuildConfig.DEFAULT_URL_SUFFIX, WebUrlSuffix.class));
        return map;
    }
}
