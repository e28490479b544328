package com.torritor.sy.sdk.core.listener;

/**
 * Called once a request has ended, whatever its result.
 */
public interface RequestFinishListener {
    /**
     * Runs on success and failure alike, so shared cleanup belongs here.
     */
    void finish();
}
