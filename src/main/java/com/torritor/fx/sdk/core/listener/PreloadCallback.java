package com.torritor.fx.sdk.core.listener;

/**
 * show must only be called after isPreloadSuccess returns true.
 */
public interface PreloadCallback {

    /**
     * 显示广告,只有在回调成功才能调用
     */
    void show();

    /**
     * 是否预加载已经成功
     *
     * @return true 成功
     */
    boolean isPreloadSuccess();

}
