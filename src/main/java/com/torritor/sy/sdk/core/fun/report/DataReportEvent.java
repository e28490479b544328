package com.torritor.sy.sdk.core.fun.report;

import android.app.Activity;
import android.content.Context;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.SyEventCallback;

import java.util.Map;

/**
 * 数据上报业务逻辑接口
 */
public interface DataReportEvent extends SyEventCallback {

    /**
     * 当前激活实现
     */
    default void activeForPermCheck(Activity activity) {
    }

    /**
     * 获取当前账号的角色消息,默认获取上一次上报信息缓存
     */
    RoleMessage getRoleMessage();

    /**
     * 清除当前角色消息
     */
    void clearRoleMessage();

    /**
     * 浮标上报数据上报实现
     */
    void floatBallReport(Context context, ReportEnum event, Map<String, Object> extraData);
}
