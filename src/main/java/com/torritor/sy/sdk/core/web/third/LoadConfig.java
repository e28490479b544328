/*
 * Describes one page for ThirdApplicationContainerActivity: a fixed URL, and a size type that
 * defaults to NORMAL (full screen). It also holds whether back closes the activity (default yes)
 * and an optional back listener. Setters return this, so a config can be built in one chain and
 * passed to load.
 */
package com.torritor.sy.sdk.core.web.third;

/**
 * What ThirdApplicationContainerActivity shows: the page, the container's size and what the back
 * key does.
 */
public class LoadConfig {
    private final String url;
    private SizeType sizeType = SizeType.NORMAL;
    /**
     * Whether the back key closes the page.
     */
    private boolean canBackToFinishActivity = true;
    /**
     * Called on every back press before the close decision. It runs even when
     * canBackToFinishActivity is false, which lets it handle back itself.
     */
    private OnBackPressedListener onBackPressedListener;

    public LoadConfig(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public SizeType getSizeType() {
        return sizeType;
    }

    public LoadConfig setSizeType(SizeType sizeType) {
        this.sizeType = sizeType;
        return this;
    }

    public boolean isCanBackToFinishActivity() {
        return canBackToFinishActivity;
    }

    public LoadConfig setCanBackToFinishActivity(boolean canBackToFinishActivity) {
        this.canBackToFinishActivity = canBackToFinishActivity;
        return this;
    }

    public OnBackPressedListener getOnBackPressedListener() {
        return onBackPressedListener;
    }

    public LoadConfig setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
        return this;
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    public enum SizeType {
        /**
         * 小窗
         */
        SMALL,
        /**
         * 中小窗
         */
        MEDIUM_SMALL,
        /**
         * 全屏
         */
        NORMAL
    }
}
