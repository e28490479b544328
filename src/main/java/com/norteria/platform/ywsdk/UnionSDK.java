/*
 * Exposes one shared Controller, backed by a YWUnionSDKCompatibility held in an enum singleton.
 */
package com.norteria.platform.ywsdk;

import com.torritor.sy.sdk.yw.YWUnionSDKCompatibility;
import com.norteria.core.Controller;

/**
 * 本地SDK工具
 */
public final class UnionSDK {

    public static Controller getInstance() {
        // The JVM initializes SingleEnum once, on first access, so every call returns the same
        // instance.
        return SingleEnum.Single.instance;
    }

    /**
     * 枚举单例
     */
    private enum SingleEnum {
        Single(new YWUnionSDKCompatibility());
        private final Controller instance;

        SingleEnum(YWUnionSDKCompatibility sdk) {
            instance = sdk;
        }
    }
}
