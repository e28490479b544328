/*
 * Exposes one PlatformInterface through a private enum holder. Its single constant builds a
 * WxSyPlatform when the enum class is first initialised, so each getInstance call returns that
 * same object.
 */
package com.torritor.fx.channel;

import com.torritor.fx.platform.wx.WxSyPlatform;
import com.torritor.fx.sdk.core.plugin.PlatformInterface;

/**
 * 这里拓展
 */
public final class FxChannelExpend {

    public static PlatformInterface getInstance() {
        return SingleEnum.Single.instance;
    }

    private enum SingleEnum {
        /**
         * 以下为枚举扩展，按照这样的规则添加
         */
        Single(new WxSyPlatform());


        private final PlatformInterface instance;

        SingleEnum(WxSyPlatform instance) {
            this.instance = instance;
        }
    }
}
