/*
 * No-argument callback passed to PlatformInterface.init, signalled when initialization finishes.
 */
package com.torritor.fx.sdk.core.listener;

public interface InitCallback {
    void initFinish();
}
