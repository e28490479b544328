package com.torritor.sy.sdk.yw;

import android.app.Application;

import com.torritor.sy.sdk.YwSDK;

/**
 * Application base of the Yw channel: starts the SDK when the process starts. The union adapter
 * has no application hook, so this is where its SDK gets the application.
 */
public class YwApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Called after super.onCreate, so the SDK gets an application that has finished its own
        // setup.
        YwSDK.getInstance().init(this);
    }
}
