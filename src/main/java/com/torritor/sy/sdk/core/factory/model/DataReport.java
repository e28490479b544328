package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.ModelFactory;

/**
 * 数据上报 模块
 */
public interface DataReport extends ModelFactory {

    /**
     * 上报角色数据
     */
    void reportedData(Report report, RoleMessage roleMessage);

    /**
     * 激活上报（已激活时跳过）
     */
    default void activeForPermCheck(Activity activity) {
    }

    /**
     * 激活上报
     */
    default void sdkActive(Activity activity) {
    }
}
