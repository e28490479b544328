package com.torritor.sy.sdk.core.listener;

/**
 * One-shot result callback, e.g. Boolean for isVIP.
 */
public interface CallbackListener<T> {
    /**
     * Called with the result; its meaning depends on T, for isVIP a Boolean.
     */
    void invoke(T params);
}
