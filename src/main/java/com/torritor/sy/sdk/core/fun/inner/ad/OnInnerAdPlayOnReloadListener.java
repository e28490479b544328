package com.torritor.sy.sdk.core.fun.inner.ad;

import com.torritor.sy.sdk.core.factory.model.PreloadCallback;

/**
 * 内置广告播放完毕回调（带重试功能）
 */
public interface OnInnerAdPlayOnReloadListener extends OnInnerAdPlayFinishListener {
    /**
     * 重新加载广告
     *
     * @param callback 预加载回调
     */
    void reload(PreloadCallback callback);

    /**
     * 失败
     *
     * @param error Error.NOT_LOGIN：未登录，Error.NOT_NETWORK：没有网络，Error.INNER_AD_ERROR：内置广告错误，或者广告加载失败
     */
    void onFailure(Error error);

    /**
     * 错误类型
     */
    enum Error {
        /**
         * 没有登录
         */
        NOT_LOGIN,
        /**
         * 没有网络
         */
        NOT_NETWORK,
        /**
         * 广告未准备好
         */
        AD_NOT_READY,
        /**
         * 内置广告错误
         */
        INNER_AD_ERROR,
    }
}
