/*
 * Application class that adds nothing to WxFxApplication and inherits all of its behaviour.
 */
package com.torritor.fx.lib.demo;

import com.torritor.fx.sdk.wx.WxFxApplication;

public class DemoApplication extends WxFxApplication {
}
