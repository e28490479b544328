package com.torritor.android.lib.util.acitvity;

import android.content.Intent;

/**
 * Receives the result of an activity started through ActUtil.
 */
public interface OnActivityResultListener {
    /**
     * Gets the result code and Intent; data may be null.
     */
    void forResult(int resultCode, Intent data);
}
