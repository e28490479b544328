/*
 * Exposes one WXinFxSDKController behind a JDK dynamic proxy that implements only FxSdkController,
 * so each call goes through the controller's invoke. The enum holder builds it once, when
 * getInstance first touches Single.
 */
package com.torritor.fx.sdk;

import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.wx.WXinFxSDKController;

import java.lang.reflect.Proxy;

public final class FWxSDK {

    public static FxSdkController getInstance() {
        return Single.INSTANCE.instance;
    }

    private enum Single {
        INSTANCE(new WXinFxSDKController());
        public final FxSdkController instance;

        Single(WXinFxSDKController instance) {
            this.instance = (FxSdkController) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{FxSdkController.class}, instance);
        }
    }

}
