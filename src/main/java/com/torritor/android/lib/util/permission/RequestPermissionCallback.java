package com.torritor.android.lib.util.permission;

/**
 * Result of a permission request: true when every requested permission was granted.
 */
public interface RequestPermissionCallback {
    /**
     * False when any requested permission is refused.
     */
    void callback(boolean isAgree);
}
