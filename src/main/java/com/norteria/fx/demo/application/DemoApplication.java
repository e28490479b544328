/*
 * Abstract Application base that inherits WXFXSDKApplication and adds nothing.
 */
package com.norteria.fx.demo.application;

import com.wx.fx.core.application.WXFXSDKApplication;

public abstract class DemoApplication extends WXFXSDKApplication {
}
