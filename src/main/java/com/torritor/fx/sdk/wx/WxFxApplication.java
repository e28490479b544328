/*
 * Application subclass that passes startup to the FWxSDK singleton in two steps, each run after
 * its superclass step: initApplicationAttach in attachBaseContext, then initApplication in
 * onCreate.
 */
package com.torritor.fx.sdk.wx;

import android.content.Context;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.lib.application.FxChannelApplication;

public class WxFxApplication extends FxChannelApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FWxSDK.getInstance().initApplicationAttach(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FWxSDK.getInstance().initApplication(this);
    }
}
