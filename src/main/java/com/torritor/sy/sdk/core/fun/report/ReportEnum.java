/*
 * Float-ball event kinds; floatBallReport sends the constant's name as the request's event string.
 */
package com.torritor.sy.sdk.core.fun.report;

public enum ReportEnum {
    /**
     * 活动曝光SDK_FLOAT_ACTIVITY_EXPOSE
     * 点击浮标中某个活动SDK_FLOAT_ACTIVITY
     * 点击浮标中的非活动区域SDK_FLOAT_NORMAL
     * 点击浮标泡泡消息SDK_FLOAT_BUBBLE
     */
    SDK_FLOAT_ACTIVITY_EXPOSE, SDK_FLOAT_ACTIVITY, SDK_FLOAT_NORMAL, SDK_FLOAT_BUBBLE,
}
