/*
 * Exposes one WXinApi1Controller behind a JDK dynamic proxy that implements only FxSdkController,
 * so each call goes through the controller's invoke. The enum holder builds it once, when
 * getInstance first touches Single.
 */
package com.torritor.fx.sdk;

import com.torritor.fx.sdk.core.FxSdkController;
import com.wx.fx.core.WXinApi1Controller;

import java.lang.reflect.Proxy;

public final class WXinAPI1SDK {

    public static FxSdkController getInstance() {
        return Single.INSTANCE.instance;
    }

    private enum Single {
        INSTANCE(new WXinApi1Controller());
        public final FxSdkController instance;

        Single(WXinApi1Controller instance) {
            this.instance = (FxSdkController) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{FxSdkController.class}, instance);
        }
    }

}
