/*
 * Generic one-method callback delivering a single result of type T, e.g. Boolean for isVIP.
 */
package com.torritor.fx.sdk.core.listener;

public interface CallbackListener<T> {
    void invoke(T params);
}
