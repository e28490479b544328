/*
 * Runs runtime permission requests for PermissionUtil and reports them in two ways: a boolean to
 * RequestPermissionCallback.callback, and calls to the callback's RequestPerm-annotated methods
 * through invokeCallback. request first sorts the permissions into granted, denied without a
 * rationale, and denied with a rationale. If nothing needs asking, it answers at once; otherwise
 * it stores that PermCheck under a random request code and asks the system.
 * onRequestPermissionsResult takes the PermCheck back out by that code, merges the newly granted
 * names with the earlier ones and reports. Exceptions from the boolean callback are printed, so
 * the annotated methods still run.
 */
package com.torritor.android.lib.util.permission;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import site.melradex.yw.utils.ListUtil;

@SuppressWarnings("WeakerAccess")
public class RequestPermissionFragment extends Fragment {
    /**
     * Pending checks keyed by request code; each entry is removed when its result arrives.
     */
    private final Map<Integer, PermCheck> requestPermBackMap = new ConcurrentHashMap<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermCheck permCheck = requestPermBackMap.remove(requestCode);
        if (permCheck != null) {
            // Starts from the permissions granted before the dialog, so the annotated methods see
            // the full granted set.
            List<String> gotAuthorized = new ArrayList<>(Arrays.asList(permCheck.getAuthorized()));
            // A cancelled request delivers empty arrays and counts as not granted.
            boolean isAuthorized = permissions.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                String perm = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    gotAuthorized.add(perm);
                    continue;
                }
                isAuthorized = false;
            }
            // Without force, the rationale permissions were never asked, so having any of them
            // means not everything is granted.
            if (!permCheck.force && ListUtil.isNotEmpty(permCheck.getNotAuthorized())) {
                isAuthorized = false;
            }
            try {
                permCheck.callback.callback(isAuthorized);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: CAMERA was already granted, and LOCATION was asked and denied.
            // gotAuthorized holds only CAMERA, so an agree method listing CAMERA runs and one
            // listing LOCATION does not, while a non-agree method listing LOCATION runs.
            invokeCallback(gotAuthorized, permCheck.callback);
        }
    }

    /**
     * Calls each public no-argument method of the callback annotated with RequestPerm. With agree
     * set it runs when every listed permission is among granted; otherwise when at least one is
     * missing. An empty value list makes agree methods always run and the others never.
     */
    public static void invokeCallback(Collection<String> granted, RequestPermissionCallback callback) {
        // getMethods includes inherited public methods, so annotated methods declared in a
        // superclass of the callback are found as well.
        for (Method method : callback.getClass().getMethods()) {
            RequestPerm requestPerm = method.getAnnotation(RequestPerm.class);
            if (requestPerm != null) {
                boolean invoke = false;
                if (requestPerm.agree()) {
                    // all listed permissions must be granted
                    invoke = true;
                    for (String perm : requestPerm.value()) {
                        if (!granted.contains(perm)) {
                            invoke = false;
                            break;
                        }
                    }
                } else {
                    // at least one listed permission is not granted
                    for (String perm : requestPerm.value()) {
                        if (!granted.contains(perm)) {
                            invoke = true;
                            break;
                        }
                    }
                }

                if (invoke) {
                    try {
                        method.invoke(callback);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 请求权限
     *
     * @param context  上下文
     * @param perms    权限
     * @param force    是否强制每次请求权限都弹出授权框
     * @param callback 授权回调
     */
    public void request(Context context, String[] perms, boolean force, RequestPermissionCallback callback) {
        // Uses a fresh random request code that no pending check holds.
        request(context, getKey(), perms, force, callback);
    }

    public void request(Context context, int requestPermKey, String[] perms, boolean force, RequestPermissionCallback callback) {
        // The PermCheck carries force and callback, so the result handler can apply the same rules
        // later.
        PermCheck permCheck = checkPerm(context, perms, force, callback);
        List<String> permToAuthorized = new ArrayList<>();
        if (ListUtil.isNotEmpty(permCheck.getUnauthorized())) {
            permToAuthorized.addAll(Arrays.asList(permCheck.getUnauthorized()));
        }

        // With force, permissions the user denied earlier (the rationale cases) are asked for
        // again instead of only being reported.
        if (force && ListUtil.isNotEmpty(permCheck.getNotAuthorized())) {
            permToAuthorized.addAll(Arrays.asList(permCheck.getNotAuthorized()));
        }

        // Example without force: CAMERA granted and LOCATION denied with a rationale leaves
        // nothing to ask. A RequestPermShowPopupCallback receives [LOCATION], the boolean is
        // false, and invokeCallback sees only CAMERA.
        if (ListUtil.isEmpty(permToAuthorized)) {
            if (callback instanceof RequestPermShowPopupCallback && !force && ListUtil.isNotEmpty(permCheck.getNotAuthorized())) {
                ((RequestPermShowPopupCallback) callback).shouldShowRequestPermissionRationale(permCheck.getNotAuthorized());
            }
            try {
                // Reaching this point means unauthorized is empty, so the answer depends only on
                // the rationale permissions. Under force those would have been asked, so a forced
                // call that gets here always reports true.
                callback.callback(ListUtil.isEmpty(permCheck.getNotAuthorized()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            invokeCallback(new ArrayList<>(Arrays.asList(permCheck.getAuthorized())), callback);
        } else {
            // Stored before requestPermissions, so the entry is in place when the result comes
            // back under this key.
            requestPermBackMap.put(requestPermKey, permCheck);
            requestPermissions(permToAuthorized.toArray(new String[]{}), requestPermKey);
        }
    }

    /**
     * The fragment's shouldShowRequestPermissionRationale is true for a permission denied before
     * without never-ask-again. Those permissions go to needToRemind, which becomes notAuthorized;
     * other denials, including ones never asked, go to needToAuthorized, which becomes
     * unauthorized. The sets drop duplicate names in perms.
     */
    private PermCheck checkPerm(Context context, String[] perms, boolean force, RequestPermissionCallback callback) {
        Set<String> authorized = new HashSet<>();
        Set<String> needToRemind = new HashSet<>();
        Set<String> needToAuthorized = new HashSet<>();

        for (String perm : perms) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(context, perm);
            switch (checkSelfPermission) {
                case PackageManager.PERMISSION_GRANTED:
                    authorized.add(perm);
                    continue;
                case PackageManager.PERMISSION_DENIED:
                    if (shouldShowRequestPermissionRationale(perm)) {
                        needToRemind.add(perm);
                    } else {
                        needToAuthorized.add(perm);
                    }
                    continue;
            }
        }
        return new PermCheck(authorized.toArray(new String[]{}),
                needToAuthorized.toArray(new String[]{}),
                needToRemind.toArray(new String[]{}),
                force,
                callback
        );
    }

    /**
     * 获取 random key
     */
    private int getKey() {
        // Draws a code from 0 to 9999 and draws again while that code is still pending.
        int i = (int) (Math.random() * 10000);
        if (requestPermBackMap.keySet().contains(i)) {
            return getKey();
        }
        return i;
    }

    @SuppressWarnings("WeakerAccess")
    public static class PermCheck {
        private final String[] authorized;
        private final String[] unauthorized;
        private final String[] notAuthorized;
        private final boolean force;
        private final RequestPermissionCallback callback;

        public PermCheck(String[] authorized, String[] unauthorized, String[] notAuthorized, boolean force, RequestPermissionCallback callback) {
            this.authorized = authorized;
            this.unauthorized = unauthorized;
            this.notAuthorized = notAuthorized;
            this.force = force;
            this.callback = callback;
        }

        public String[] getAuthorized() {
            return authorized;
        }

        public String[] getUnauthorized() {
            return unauthorized;
        }

        public String[] getNotAuthorized() {
            return notAuthorized;
        }
    }
}
