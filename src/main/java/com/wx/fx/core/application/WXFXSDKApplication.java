package com.wx.fx.core.application;

import android.app.Application;
import android.content.Context;

import com.wx.fx.core.WXinSDK;

/**
 * Application base of games using WXinSDK: hands the application to the SDK when the process
 * starts.
 */
public class WXFXSDKApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // The SDK gets the base context here, before onCreate. initApplication follows later with
        // the finished application.
        super.attachBaseContext(base);
        WXinSDK.getInstance().initApplicationAttach(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WXinSDK.getInstance().initApplication(this);
    }
}
