package com.torritor.sy.sdk.core.factory.model;

/**
 * Lets a caller show an ad only after checking that preloading succeeded.
 */
public interface PreloadCallback {

    /**
     * 展示广告
     */
    void show();

    /**
     * 是否预加载成功
     * @return 预加载是否成功
     */
    boolean isPreloadSuccess();

}
