/*
 * Supplies the SDK base controller with this game's settings. getParams builds an FxParamsKey from
 * the three constant strings, and host wraps BuildConfig.HOST_CONFIG. debugConfig and
 * debugConfigMap both use the single static BuildConfig.DEBUG_HOST_CONFIG_MAP, which is declared
 * empty, and debugConfig passes "release" as the default configuration name.
 */
package com.wx.fx.core;

import android.content.Context;

import com.torritor.fx.sdk.core.AbstractFxSdkController;
import com.torritor.fx.sdk.core.FxDebugConfigImpl;
import com.torritor.fx.sdk.core.FxParamsKey;
import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.listener.DebugConfig;

import java.util.Map;

public class WXinApi1Controller extends AbstractFxSdkController {

    /**
     * 游戏id
     */
    public static final String WX_FX_GAME_ID = "XX_GAME_ID";

    /**
     * 游戏key
     */
    public static final String WX_FX_GAME_SECRET = "XX_GAME_SECRET";

    /**
     * 渠道ID
     */
    public static final String WX_FX_CHANNEL_ID = "J_CHANNEL_ID";

    @Override
    protected FxParamsKey getParams() {
        return new FxParamsKey()
                .setGameId(WX_FX_GAME_ID)
                .setGameSecret(WX_FX_GAME_SECRET)
                .setPlatformId(WX_FX_CHANNEL_ID);
    }

    @Override
    protected HostConfig host() {
        // A new HostConfig is built on each call, but every one wraps the same static map.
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
