package com.torritor.sy.sdk.core.fun.inner.ad;

/**
 * 广告加载结束的监听
 *
 */
public interface InnerAdLoadFinishListener {
    /**
     * 加载结束
     *
     * @param orderSn 广告缓存号 用站整个流程中删除缓存
     */
    void loadFinish(String orderSn);
}
