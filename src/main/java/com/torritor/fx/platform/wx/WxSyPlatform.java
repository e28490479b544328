/*
 * Platform whose SDK factory is the WxSDK singleton. Its debug config is the one held by
 * SyGlobalUtils, wrapped in WxSDKDebugConfig, or the base class's when that is null.
 */
package com.torritor.fx.platform.wx;

import com.torritor.fx.platform.sy.base.BaseSyPlatform;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.WxSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.SdkFactory;

public class WxSyPlatform extends BaseSyPlatform {

    @Override
    protected SdkFactory makeInstance() {
        return WxSDK.getInstance();
    }

    @Override
    public DebugConfig getDebugConfig() {
        com.torritor.sy.sdk.core.listener.DebugConfig config = SyGlobalUtils.instance().getDebugConfig();
        if (config != null) {
            return new WxSDKDebugConfig(config);
        }
        return super.getDebugConfig();
    }
}
