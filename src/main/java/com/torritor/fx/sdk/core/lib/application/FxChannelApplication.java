package com.torritor.fx.sdk.core.lib.application;

import com.torritor.fx.platform.wx.ChannelWxApplication;

/**
 *
 *  <b>Description:</b><br>
 *
 *  FxChannel基础Application类
 */
public abstract class FxChannelApplication extends ChannelWxApplication {

}
