/*
 * Returns the channel's PlatformInterface, obtained on first use through Auto.instanceThrow with a
 * fixed channel class name and its getInstance method, then cached in a static field.
 */
package com.torritor.fx.sdk.core.plugin;

import com.torritor.auto.service.Auto;
import com.torritor.fx.sdk.core.exception.FxSdkException;

import java.lang.reflect.InvocationTargetException;

/**
 *  FxChannelSdk 发布渠道,通过反射加载,必须存在并实现
 */
public class ThirdPlatform {

    private static PlatformInterface instance;

    public static PlatformInterface instance() {
        if (instance != null) {
            return instance;
        }
        try {
            return instance = Auto.instanceThrow(PlatformInterface.class,
                    "com.torritor.fx.channel.FxChannelExpend", "getInstance");
        } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException | ClassNotFoundException e) {
            // Every reflective failure becomes an unchecked FxSdkException that keeps the cause,
            // so callers handle no checked exceptions.
            throw new FxSdkException("未配置发行渠道", e);
        }
    }
}
