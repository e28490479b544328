package com.torritor.sy.sdk.core.listener;

/**
 * Signals that init has finished.
 */
public interface InitCallback {
    /**
     * Called when init is done; ActivityInit.init takes this as its callback.
     */
    void initFinish();
}
