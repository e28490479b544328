package com.torritor.fx.sdk.core.listener;

/**
 * Adds failure reporting and reload on top of the finish callback.
 */
public interface OnInnerAdPlayOnReloadListener extends OnInnerAdPlayFinishListener {

    /**
     * 播放失败因为什么
     *
     * @param error NOT_LOGIN  请先登录，再播放失败信息
     */
    void onFailure(Error error);

    /**
     * 再次拉去广告
     */
    void reload(PreloadCallback callback);

    /**
     * Only INNER_AD_ERROR is documented as usually ignorable; the others need the player to act or
     * wait.
     */
    enum Error {
        /**
         * 请先登录，再播放
         */
        NOT_LOGIN,
        /**
         * 没有网络，请稍后在试
         */
        NOT_NETWORK,
        /**
         * 广告未准备
         */
        AD_NOT_READY,
        /**
         * 发现其他错误, 一般忽略
         */
        INNER_AD_ERROR

    }
}
