/*
 * Startup options: whether a splash screen shows and the screen orientation, set through chainable
 * setters.
 */
package com.torritor.fx.sdk.core.entity;

public class FxInitConfig {
    /**
     * Defaults to true, so the splash shows unless it is turned off. Orientation stays null until
     * it is set.
     */
    private boolean isShowSplash = true;
    private Orientation orientation;

    public enum Orientation {
        /**
         * 横屏
         */
        LANDSCAPE,

        /**
         * 竖屏
         */
        PORTRAIT;
    }

    public boolean isShowSplash() {
        return isShowSplash;
    }

    public FxInitConfig setShowSplash(boolean showSplash) {
        isShowSplash = showSplash;
        return this;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public FxInitConfig setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }
}
