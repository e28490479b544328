package com.torritor.sy.sdk.core.listener;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * Receives the UtilFactory when it is registered with the SDK.
 */
public interface LoadUtilFactory {
    /**
     * Called on registration, so utilities are not available before then.
     */
    void setUtilFactory(UtilFactory utilFactory);
}
