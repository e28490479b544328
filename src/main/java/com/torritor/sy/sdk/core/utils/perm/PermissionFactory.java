package com.torritor.sy.sdk.core.utils.perm;

import android.app.Activity;

import com.torritor.android.lib.util.permission.RequestPermissionCallback;
import com.torritor.sy.sdk.core.listener.UtilModule;

/**
 * Permission requests either come from a registered set or are passed in directly; onlyOnce lets a
 * caller avoid asking twice.
 */
public interface PermissionFactory extends UtilModule {

    /**
     * 注册权限请求
     * 通过 app进程直接开始
     * 那么就要注册，否则wna自己处理
     *
     * @param permissions
     */
    void registerPermissionReq(String... permissions);

    /**
     * 通过上面注册
     * 或者
     * {@link #reqPerm(Activity, String[], RequestPermissionCallback)}
     * 方法处理
     *
     * @param activity
     */
    void requestRegisterPerm(Activity activity);


    /**
     * 通过上面注册
     * 或者
     * {@link #reqPerm(Activity, String[], RequestPermissionCallback)}
     * 方法处理
     *
     * @param activity
     */
    void requestRegisterPerm(Activity activity, RequestPermissionCallback callback);


    /**
     * 请求权限
     *
     * @param permissions
     * @param callback
     */
    default void reqPerm(Activity activity, String[] permissions, RequestPermissionCallback callback) {
        reqPerm(activity, false, permissions, callback);
    }


    /**
     * When onlyOnce is true, the request should be skipped for permissions that isReqPer reports
     * as already asked.
     */
    void reqPerm(Activity activity, boolean onlyOnce, String[] permissions, RequestPermissionCallback callback);


    /**
     * 检查是否获取了某个权限
     *
     * @param permission
     * @return true 权限已经获得
     */
    boolean checkPerm(String permission);

    /**
     * 是否已经请求过该权限
     *
     * @param permission
     * @return
     */
    boolean isReqPer(String permission);

}
