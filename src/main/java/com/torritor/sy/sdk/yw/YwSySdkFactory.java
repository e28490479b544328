/*
 * Configures the core SDK for this channel. Server hosts and web-page suffixes come from this
 * package's BuildConfig and are turned into enum-keyed maps. Meta-data key names come from
 * YwMetaDataNameFactoryImpl, and a picture splash and a debug config are supplied to the base
 * class. configParams builds its page map through the overridden makeWebUrlMap.
 */
package com.torritor.sy.sdk.yw;

import com.torritor.sy.sdk.core.AbstractSySDKFactory;
import com.torritor.sy.sdk.core.config.meta.MetaDataNameFactory;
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

public class YwSySdkFactory extends AbstractSySDKFactory {

    public final static String TAG = "sy-yw-config";
    /**
     * A single shared instance is returned by every metaDataName call; its methods return only
     * constant strings.
     */
    public static final YwMetaDataNameFactoryImpl YW_META_DATA_NAME_FACTORY = new YwMetaDataNameFactoryImpl();

    @Override
    protected ConfigParams configParams() {
        Map<WebUrlSuffix, String> webUrlMap = makeWebUrlMap();
        //配置渠道服
        Map<ReqServer, String> hostServer = Utils.stringMapToEnumMap(BuildConfig.HOST_CONFIG, ReqServer.class);
        return new ConfigParams(false, hostServer, webUrlMap);
    }

    @Override
    public MetaDataNameFactory metaDataName() {
        return YW_META_DATA_NAME_FACTORY;
    }

    @Override
    protected DebugConfig getDebugConfig(UtilFactory utilFactory) {
        // The debug config receives this package's DEBUG_HOST_CONFIG_MAP together with the
        // DEFAULT_CONFIG name.
        return new SyDebugConfigImpl(utilFactory, BuildConfig.DEBUG_HOST_CONFIG_MAP, BuildConfig.DEFAULT_CONFIG);
    }

    @Override
    protected SplashConfig getSplashConfig() {
        return new PictureSplashConfig();
    }

    @Override
    protected Map<WebUrlSuffix, String> makeWebUrlMap() {
        // The base suffixes come first, and putAll lets any key also present in DEFAULT_URL_SUFFIX
        // replace the base value.
        Map<WebUrlSuffix, String> map = super.makeWebUrlMap();
        map.putAll(Utils.stringMapToEnumMap(BuildConfig.DEFAULT_URL_SUFFIX, WebUrlSuffix.class));
        return map;
    }
}
