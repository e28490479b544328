package com.torritor.sy.sdk.core.fun.inner.ad;

/**
 * 内置广告播放完毕回调
 */
public interface OnInnerAdPlayFinishListener {
    /**
     * 广告播放完毕
     */
    void playFinish();
}
