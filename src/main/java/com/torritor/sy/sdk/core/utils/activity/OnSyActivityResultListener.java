package com.torritor.sy.sdk.core.utils.activity;

import com.torritor.android.lib.util.acitvity.OnActivityResultListener;

/**
 * The sy name for the result listener of ActUtil.startActivityForResult.
 */
public interface OnSyActivityResultListener extends OnActivityResultListener {
}
