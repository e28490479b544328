/*
 * Subclass of WxApplication that adds no members, so it behaves exactly as WxApplication.
 */
package com.torritor.fx.platform.wx;

import com.torritor.sy.sdk.wx.WxApplication;

public class ChannelWxApplication extends WxApplication {

}
