/*
 * Passed to showStimulateAd; playFinish reports a rewarded ad that played through.
 */
package com.torritor.fx.sdk.core.listener;

public interface OnInnerAdPlayFinishListener {
    /**
     * 正常成功播放完成
     */
    void playFinish();

}
