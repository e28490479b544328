package com.torritor.sy.sdk.core.config.meta;

/**
 * Meta-data key names of channels that do not supply their own.
 */
public class DefaultMetaDataNameFactoryImpl implements MetaDataNameFactory {

    @Override
    public String appKeyName() {
        // These names must match the meta-data names declared in the app's manifest exactly.
        return "SY_APP_KEY";
    }

    @Override
    public String appSecretName() {
        return "SY_APP_SECRET";
    }

    @Override
    public String sdkStatusName() {
        return "SDK_STATUS";
    }
}
