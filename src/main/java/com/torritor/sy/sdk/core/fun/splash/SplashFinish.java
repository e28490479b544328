package com.torritor.sy.sdk.core.fun.splash;

/**
 * Called once the splash screen closes or fails, so startup can go on.
 */
public interface SplashFinish {
    /**
     * This runs at most once per shown splash, because the splash clears its reference before
     * calling it.
     */
    void finish();
}
