/*
 * Returns the fixed meta-data key names this channel uses for the app key, the app secret and the
 * SDK status.
 */
package com.torritor.sy.sdk.yw;

import com.torritor.sy.sdk.core.config.meta.MetaDataNameFactory;

/**
 * 获取元数据的key的工厂类(跟渠道绑定关联)
 */
public class YwMetaDataNameFactoryImpl implements MetaDataNameFactory {

    @Override
    public String appKeyName() {
        return "YW_APPKEY";
    }

    @Override
    public String appSecretName() {
        return "APP_SECRECT";
    }

    @Override
    public String sdkStatusName() {
        return "SDK_STATUS";
    }
}
