package com.torritor.sy.sdk.core.factory.model;

import com.torritor.sy.sdk.core.factory.ModelFactory;

/**
 * 防沉迷 模块
 */
public interface AntiAddiction extends ModelFactory {
}
