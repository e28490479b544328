/*
 * Supplies the base controller with this library's settings: the key strings for game id, game
 * secret and platform id, a HostConfig built from BuildConfig.HOST_CONFIG, and a debug config over
 * BuildConfig.DEBUG_HOST_CONFIG_MAP with DEFAULT_CONFIG as its default key. The release host and
 * the debug map hold the same entries, because BuildConfig's static block stores HOST_CONFIG in
 * the debug map under DEFAULT_CONFIG.
 */
package com.torritor.fx.sdk.wx;

import android.content.Context;

import com.torritor.fx.sdk.core.AbstractFxSdkController;
import com.torritor.fx.sdk.core.FxDebugConfigImpl;
import com.torritor.fx.sdk.core.FxParamsKey;
import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.listener.DebugConfig;

import java.util.Map;

public class WXinFxSDKController extends AbstractFxSdkController {
    public static final String WX_FX_GAME_ID = "WX_FX_GAME_ID";
    public static final String WX_FX_CHANNEL_ID = "WX_FX_CHANNEL_ID";
    public static final String WX_FX_GAME_SECRET = "WX_FX_GAME_SECRET";

    @Override
    protected FxParamsKey getParams() {
        // The platform id slot gets the channel id key; there is no separate platform key.
        return new FxParamsKey()
                .setGameId(WX_FX_GAME_ID)
                .setGameSecret(WX_FX_GAME_SECRET)
                .setPlatformId(WX_FX_CHANNEL_ID);
    }

    @Override
    protected HostConfig host() {
        return new HostConfig(BuildConfig.HOST_CONFIG);
    }

    @Override
    protected DebugConfig debugConfig(Context context) {
        return new FxDebugConfigImpl(context, BuildConfig.DEBUG_HOST_CONFIG_MAP, BuildConfig.DEFAULT_CONFIG);
    }

    @Override
    protected Map<String, Map<String, String>> debugConfigMap() {
        return BuildConfig.DEBUG_HOST_CONFIG_MAP;
    }
}
