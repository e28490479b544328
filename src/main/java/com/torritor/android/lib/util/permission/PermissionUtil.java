/*
 * Front end for runtime permission requests: it collects permission names to request later and
 * forwards requests to a headless RequestPermissionFragment attached to the activity. On Android M
 * and above, the fragment checks, requests and reports the results. Below M, permissions count as
 * granted: the callback is told true at once, then the annotated methods are matched against the
 * full list. checkPerm answers the same way and returns true below M.
 */
package com.torritor.android.lib.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PermissionUtil {
    public static final String REQUEST_PERMISSION_FRAGMENT = "request_permission_fragment";

    // A HashSet, so a name registered twice is requested once, and request order is not kept.
    public final Set<String> requestPermSet = new HashSet<>();


    /**
     * 注册一些需要请求的权限
     *
     * @param perms 需要请求的权限
     */
    public void registerPermissionReq(String ...perms) {
        requestPermSet.addAll(Arrays.asList(perms));
    }

    /**
     * 请求先前注册的权限
     * @param activity  请求权限的页面
     */
    public void requestRegisterPerm(Activity activity) {
        // The empty lambda ignores the outcome, but the system dialog is still shown for whatever
        // needs asking.
        requestRegisterPerm(activity, isAgree -> {
        });
    }

    /**
     * 请求先前注册的权限
     * @param activity  请求权限的页面
     * @param callback  请求权限回调
     */
    public void requestRegisterPerm(Activity activity, RequestPermissionCallback callback) {
        // Always forced, so permissions whose rationale should be shown are asked for again too.
        reqPerm(activity, true, requestPermSet.toArray(new String[0]), callback);
    }

    /**
     * 请求权限, 默认强制每次请求权限都弹出授权框
     *
     * @param activity 请求权限的页面
     * @param perms    需要请求的权限
     * @param callback 授权的回调
     */
    public void reqPerm(Activity activity, String[] perms, RequestPermissionCallback callback) {
        reqPerm(activity, true, perms, callback);
    }

    /**
     * 请求权限
     *
     * @param activity 请求权限的页面
     * @param force    是否强制每次请求权限都弹出授权框
     * @param perms    需要请求的权限
     * @param callback 授权的回调
     */
    public void reqPerm(Activity activity, boolean force, String[] perms, RequestPermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RequestPermissionFragment fragment = getFragment(activity);
            fragment.request(activity, perms, force, callback);
        } else {
            callback.callback(true);
            // Every requested name counts as granted here. Agree methods run when all their listed
            // permissions are among perms; non-agree methods run only if they list something
            // outside perms.
            RequestPermissionFragment.invokeCallback(new HashSet<>(Arrays.asList(perms)), callback);
        }
    }

    /**
     * 检查权限
     *
     * @param context 上下文
     * @param perm    待检查权限
     * @return true 已授权, false 未授权
     */
    public boolean checkPerm(Context context, String perm) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
    }

    // Same find-or-add pattern under its own tag. executePendingTransactions attaches the fragment
    // before request calls requestPermissions on it.
    private RequestPermissionFragment getFragment(Activity activity) {
        final FragmentManager fragmentManager = activity.getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(REQUEST_PERMISSION_FRAGMENT);
        if (fragment == null) {
            fragment = new RequestPermissionFragment();
            fragmentManager.beginTransaction().add(fragment, REQUEST_PERMISSION_FRAGMENT).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return (RequestPermissionFragment) fragment;
    }
}
