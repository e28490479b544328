/*
 * Hands out one SdkFactory, created when getInstance first touches the enum; every call on it goes
 * through a dynamic proxy to a YwSySdkFactory, which acts as the InvocationHandler.
 */
package com.torritor.sy.sdk;

import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.yw.YwSySdkFactory;

import java.lang.reflect.Proxy;

public final class YwSDK {

    public static SdkFactory getInstance() {
        return Single.INSTANCE.instance;
    }

    private enum Single {
        /**
         * 实例
         */
        INSTANCE(new YwSySdkFactory());

        public final SdkFactory instance;

        Single(YwSySdkFactory factory) {
            Class<?>[] interfaces = new Class[]{SdkFactory.class};

            // The proxy implements only SdkFactory, so only that interface's methods reach the
            // factory's invoke.
            instance = (SdkFactory) Proxy.newProxyInstance(getClass().getClassLoader(), interfaces, factory);
        }
    }
}
