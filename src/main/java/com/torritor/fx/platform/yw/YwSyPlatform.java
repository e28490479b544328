/*
 * Platform whose SDK factory is the YwSDK singleton. Its debug config is the one held by
 * SyGlobalUtils, wrapped in YwSDKDebugConfig, or the base class's when that is null.
 */
package com.torritor.fx.platform.yw;

import com.torritor.fx.platform.sy.base.BaseSyPlatform;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.SdkFactory;

public class YwSyPlatform extends BaseSyPlatform {

    @Override
    protected SdkFactory makeInstance() {
        return YwSDK.getInstance();
    }

    @Override
    public DebugConfig getDebugConfig() {
        com.torritor.sy.sdk.core.listener.DebugConfig config = SyGlobalUtils.instance().getDebugConfig();
        if (config != null) {
            return new YwSDKDebugConfig(config);
        }
        return super.getDebugConfig();
    }
}
