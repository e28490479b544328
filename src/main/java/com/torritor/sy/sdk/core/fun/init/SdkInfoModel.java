package com.torritor.sy.sdk.core.fun.init;

import com.torritor.sy.sdk.core.factory.ModelFactory;

/**
 * SDK 信息 模块
 */
public interface SdkInfoModel extends ModelFactory {

    /**
     * 获取SDK与设备信息
     */
    void getSDkInfo(SdkInfoCallback callback);
}
