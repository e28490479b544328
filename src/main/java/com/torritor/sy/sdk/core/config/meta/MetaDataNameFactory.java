/*
 * Each method returns a key name, not the meta-data value itself.
 */
package com.torritor.sy.sdk.core.config.meta;

/**
 * 获取元数据的key的工厂类(跟渠道绑定关联)
 */
public interface MetaDataNameFactory {

    String appKeyName();

    String appSecretName();

    String sdkStatusName();
}
