package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;

/**
 * Ad flow is expected to call preloadStimulateAd before showing, with the same RequestParams.
 */
public interface StimulateAdApi extends ModelFactory {


    /**
     * 预加载激励广告
     * @param activity 上下文
     * @param requestParams 请求参数
     */
    void preloadStimulateAd(Activity activity , RequestParams requestParams);

    /**
     * 普通的激励广告展示
     * @param activity 上下文
     * @param requestParams 请求参数
     */
    default void showStimulateAd(Activity activity , RequestParams requestParams) {
        // Delegates with a no-op finish listener, so callers that do not care about completion
        // need not supply one.
        showStimulateAd(activity, requestParams,() ->{});
    }

    /**
     * 广告播放完成
     * @param activity 当前的活动
     * @param requestParams 请求参数
     * @param onInnerAdPlayFinishListener 广告播放完成的回调
     */
    void showStimulateAd(Activity activity , RequestParams requestParams,OnInnerAdPlayFinishListener onInnerAdPlayFinishListener);
}
