/*
 * Shared string constants: a phone-state permission prompt and the fallback result "unknown".
 */
package com.prinodor.lssuedsdk.bean.params;

public class AppConstants {
    public static final String NO_PERMISSION = "请给予App获取手机状态的权限";
    public static final String RESULT_NULL="unknown";
}
