/*
 * Subclass of YwApplication that adds no members, so it behaves exactly as YwApplication.
 */
package com.torritor.fx.platform.yw;

import com.torritor.sy.sdk.yw.YwApplication;

public class ChannelYwApplication extends YwApplication {

}
