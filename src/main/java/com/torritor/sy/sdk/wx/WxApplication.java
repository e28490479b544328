package com.torritor.sy.sdk.wx;

import android.app.Application;

/**
 * Application base of the Wx channel. The fx chain above it (WxFxApplication) starts the SDK
 * through FWxSDK.initApplication, so nothing is started here.
 */
public class WxApplication extends Application {
}
