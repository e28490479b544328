/*
 * Requests Android runtime permissions through a headless fragment attached to the calling
 * activity, and checks grant state against the application context. Permission names can be
 * collected ahead of time with registerPermissionReq and later requested together through
 * requestRegisterPerm, which funnels into reqPerm. Below Android 6.0 (API 23) no runtime request
 * is made and the callback is reported a grant. isReqPer reads a per-permission boolean from the
 * store returned by sp under a fixed key.
 */
package com.torritor.sy.sdk.core.utils.perm;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.android.lib.util.permission.RequestPermissionCallback;
import com.torritor.android.lib.util.permission.RequestPermissionFragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RequestPermissionImpl implements PermissionFactory {

    public static final String TAG = "sy-prem-impl";
    public static final String REQUEST_PERMISSION_FRAGMENT = "request_permission_fragment";


    /**
     * Registered names accumulate across calls; being a set, duplicates collapse, e.g. registering
     * CAMERA twice still requests it once.
     */
    public final Set<String> requestPermSet = new HashSet<>();
    private final UtilFactory utilFactory;


    public RequestPermissionImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void registerPermissionReq(String... permissions) {
        requestPermSet.addAll(Arrays.asList(permissions));
    }

    @Override
    public void requestRegisterPerm(Activity activity) {
        // Passes a no-op callback, so the grant result is discarded.
        requestRegisterPerm(activity, cb -> {
        });
    }

    @Override
    public void requestRegisterPerm(Activity activity, RequestPermissionCallback callback) {
        // Requests every registered permission in one batch; with nothing registered an empty
        // array is passed on.
        reqPerm(activity, requestPermSet.toArray(new String[]{}), callback);
    }

    @Override
    public void reqPerm(Activity activity, boolean onlyOnce, String[] permissions, RequestPermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The third argument is the negation of onlyOnce, so the default reqPerm overload,
            // which passes onlyOnce false, sends true here.
            getFragment(activity).request(activity, permissions, !onlyOnce, callback);
            return;
        }
        // 执行成功,结果全权限通过
        callback.callback(true);
        RequestPermissionFragment.invokeCallback(new HashSet<>(Arrays.asList(permissions)), callback);
    }

    @Override
    public boolean checkPerm(String permission) {
        // Before API 23 permissions are granted at install time, so every permission counts as
        // held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Uses the application context, so no activity has to be alive for the check.
        return ActivityCompat.checkSelfPermission(utilFactory.application(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isReqPer(String permission) {
        // A permission never stored reads as false.
        boolean isReq = utilFactory.activity().sp("ONLY_REQUEST_ONCE_SP_KEY").getBoolean(permission, false);
        if (isReq) {
            Log.d(TAG, "isPermReq: 权限 " + permission + " 已经请求过，切勿重复请求");
        }
        return isReq;
    }

    @Override
    public void constructorInit() {
    }

    private RequestPermissionFragment getFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        // Looks the fragment up by tag so repeated requests on one activity reuse a single
        // instance instead of adding another.
        RequestPermissionFragment fragment = (RequestPermissionFragment) fragmentManager.findFragmentByTag(REQUEST_PERMISSION_FRAGMENT);
        if (fragment == null) {
            fragment = new RequestPermissionFragment();
            // commitAllowingStateLoss lets the add go through even after the activity saved its
            // state; executePendingTransactions runs it at once so the fragment is attached before
            // request is called on it.
            fragmentManager.beginTransaction().add(fragment, REQUEST_PERMISSION_FRAGMENT).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        return fragment;
    }


}
