package com.torritor.android.lib.util.permission;

/**
 * A callback that is also told which permissions were left out because they need a rationale.
 */
public interface RequestPermShowPopupCallback extends RequestPermissionCallback {
    /**
     * Gets the permissions held back because a rationale is due first.
     */
    void shouldShowRequestPermissionRationale(String[] perms);
}
