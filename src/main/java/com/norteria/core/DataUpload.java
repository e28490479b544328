package com.norteria.core;

import com.norteria.sdkpubliclib.isdk.ICallback;

import java.util.HashMap;

/**
 * Reporting contract. In logReport, key selects the report type and map carries its string fields.
 * updateRoleInfo reports its outcome through the callback.
 */
public interface DataUpload {
    /**
     * 各类游戏日志上报
     *
     * @param key 上传日志的类型
     * @param map 上传日志的内容信息
     */
    void logReport(int key, HashMap<String, String> map);

    /**
     * 角色数据上报
     *
     * @param map
     * @param callback
     */
    void updateRoleInfo(HashMap<String, String> map, ICallback callback);

    /**
     * 角色信息初始化
     *
     * @param objectHashMap
     */
    @Deprecated
    void initRoleInfo(HashMap<String, Object> objectHashMap);
}
