/*
 * Loads and shows a GroMore rewarded video for the host SDK, then reports the reward and the end
 * of playback back to it. Each load request runs on a single-thread pool. If the mediation config
 * is not ready yet, the worker registers a config callback and blocks on a semaphore until that
 * callback releases a permit. Once the ad is cached, it is shown at once or handed to a
 * reload-capable callback that decides when to show it. Two shared listener instances receive the
 * caller's finish listener before each show. A reward that passes server-side verification is
 * forwarded to the registered load-finish listener through adLoadFinish.
 */
package com.torritor.sy.sdk.plugin.ad.gromore;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.torritor.auto.service.SingleInstance;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.factory.model.PreloadCallback;
import com.torritor.sy.sdk.core.fun.inner.ad.InnerAdLoadFinishListener;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayOnReloadListener;
import com.torritor.sy.sdk.core.plugin.inner.ad.AbstractInnerAdPlugin;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SingleInstance(
        implPackageName = "com.torritor.sy.sdk.core.plugin.inner.ad",
        implSimpleName = "InnerAdPlugin",
        name = "InnerAdPluginSingle",
        packageName = "com.torritor.sy.sdk.plugin.inner.ad"
)
public class GroMorePlugin extends AbstractInnerAdPlugin {

    public static final String TAG = "sy-ad-gromore";

    /**
     * Core and maximum size are both 1, so loads run one at a time in submission order and the
     * one-second keep-alive has no effect. Extra requests wait in the unbounded queue.
     */
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    /**
     * Handle of the most recently submitted load, kept so the next request can cancel it while it
     * is still queued or waiting for config.
     */
    private Future<?> future;
    /**
     * Starts with zero permits, so acquire blocks until the config callback releases one. A permit
     * released when no worker is waiting stays available, and a later acquire then returns at
     * once.
     */
    private final Semaphore semaphore = new Semaphore(0);
    /**
     * Registered only by loadAd when the config is missing, and unregistered in onDestroy.
     */
    private final GMSettingConfigCallback mSettingConfigCallback = () -> {
        Log.e(TAG, "load ad 在config 回调中加载广告");
        // 加载广告
        semaphore.release();
    };
    /**
     * Both listeners are single instances reused for every ad shown. rewardVideoShow overwrites
     * their finish listener before each show.
     */
    private final MyGMRewardedAdListener myGMRewardedAdListener = new MyGMRewardedAdListener(this);
    private final MyGMRewardedPlayAgainListener mGMRewardedPlayAgainListener = new MyGMRewardedPlayAgainListener(this);


    @Override
    public void init(Activity context) {
        super.init(context);
        // GMAdManagerHolder does the SDK setup, and isInit reports its state.
        GMAdManagerHolder.init(context);
        Log.d(TAG, "init: 内置GroMore初始化");
    }

    /**
     * The Application overload does nothing, so the SDK is initialised only through the Activity
     * overload.
     */
    @Override
    public void init(Application application) {

    }

    @Override
    public void showDebugView(Activity context) {
        super.showDebugView(context);
    }

    @Override
    public boolean isInit() {
        return GMAdManagerHolder.isInit();
    }

    @Override
    public Integer sdkTypeId() {
        return 2;
    }

    /**
     * Runs on the onDestroy lifecycle event, so that afterwards the config callback no longer
     * releases permits for this plugin.
     */
    @SyLifecycle(SyLifeType.onDestroy)
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: 销毁");
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }


    @Override
    public void loadRewardAdVideo(Activity currentActivity, RequestParams requestParams, String extra, OnInnerAdPlayFinishListener callback) {
        // cancel(true) drops a queued task, or interrupts a worker blocked in semaphore.acquire so
        // that its load returns without requesting an ad.
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
        future = pool.submit(() -> loadAd(currentActivity, requestParams, extra, callback));
    }


    @Override
    public void preload(Activity currentActivity, RequestParams requestParams, String extra) {
        // Preloading goes straight to the holder and does not use the pool or the semaphore.
        GMAdManagerHolder.preload(currentActivity, requestParams, extra);
    }


    /**
     * Runs on the pool thread. It waits for the config if needed, builds the slot and starts the
     * load; the outcome arrives only through the load callbacks below.
     */
    private void loadAd(Activity context, RequestParams requestParams, String extra, OnInnerAdPlayFinishListener callback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            //配置已经加载好，直接加载广告
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //注册配置加载回调
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
            try {
                // Waits for the config callback's permit; a newer load's cancel interrupts the wait
                // and this load is dropped.
                semaphore.acquire();
                Log.d(TAG, "loadAd: 配置加载成功");
            } catch (Exception e) {
                // Any exception here, interruption included, ends the request without notifying
                // the callback.
                return;
            }
        }
        // The extra string travels as custom data under "gromoreExtra". onRewardVerify reads that
        // key from the reward item's custom data and passes it to loadFinish.
        Map<String, String> rewardCustomMap = new HashMap<>();
        rewardCustomMap.put("gromoreExtra", extra);
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder().setMuted(true).setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) //传入广点通优量汇个性化设置
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 传入百度广告个性化设置
                .setCustomData(rewardCustomMap) //透传extra信息
                .setRewardName(requestParams.getRewardName()) //奖励的名称
                .setRewardAmount(requestParams.getRewardAmount())  //奖励的数量
                .setUserID(SyGlobalUtils.config().getUserId().toString()) //用户id
                .setOrientation(Configuration.ORIENTATION_LANDSCAPE) //期望视频的播放方向：横屏
                .build();

        // A new ad object is created for every load, bound to the activity passed in and captured
        // by the callbacks below.
        GMRewardAd rewardAd = new GMRewardAd(context, requestParams.getAdCodeId());
        rewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoCached() {
                // Reload-capable callbacks receive a PreloadCallback and choose when to call show;
                // other callbacks get the ad shown as soon as it is cached.
                if (callback instanceof OnInnerAdPlayOnReloadListener) {
                    ((OnInnerAdPlayOnReloadListener) callback).reload(new PreloadCallback() {
                        @Override
                        public boolean isPreloadSuccess() {
                            // Readiness is checked live on every call, not captured at cache time.
                            return rewardAd.isReady();
                        }

                        @Override
                        public void show() {
                            rewardVideoShow();
                        }
                    });
                } else {
                    rewardVideoShow();
                }
            }

            /**
             * 显示广告
             */
            void rewardVideoShow() {
                // The listeners are attached just before showing, so the callback of the most
                // recently shown ad is the one that receives playFinish.
                if (rewardAd.isReady()) {
                    myGMRewardedAdListener.setOnInnerAdPlayFinishListener(callback);
                    mGMRewardedPlayAgainListener.setOnInnerAdPlayFinishListener(callback);
                    rewardAd.setRewardAdListener(myGMRewardedAdListener);
                    rewardAd.setRewardPlayAgainListener(mGMRewardedPlayAgainListener);
                    Log.d(TAG, "onRewardVideoCached: 播放激励视频");
                    rewardAd.showRewardAd(context);
                } else {
                    Log.d(TAG, "onRewardVideoCached: 激励视频还未准备好");
                    // When the ad is not ready, reload-capable callbacks get AD_NOT_READY. Other
                    // callbacks get only a toast and are never notified.
                    if (callback instanceof OnInnerAdPlayOnReloadListener) {
                        ((OnInnerAdPlayOnReloadListener) callback).onFailure(OnInnerAdPlayOnReloadListener.Error.AD_NOT_READY);
                    } else {
                        Toast.makeText(context, "激励视频还未准备好", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                String msg;
                // The message lookup is guarded so that a failing lookup leaves msg null and the
                // failure is still logged.
                try {
                    msg = AdError.getMessage(error.code);
                } catch (Exception e) {
                    msg = null;
                }
                Log.w(TAG, String.format("onRewardVideoLoadFail: (%d) %s // %s //third: (%d) %s", error.code, error.message, msg, error.thirdSdkErrorCode, error.thirdSdkErrorMessage));
                // Only reload-capable callbacks hear about a load failure; plain callbacks receive
                // nothing.
                if (callback instanceof OnInnerAdPlayOnReloadListener) {
                    ((OnInnerAdPlayOnReloadListener) callback).onFailure(OnInnerAdPlayOnReloadListener.Error.INNER_AD_ERROR);
                }
            }

            @Override
            public void onRewardVideoAdLoad() {

            }
        });
    }


    /**
     * Listener for the main playback; it adds nothing to the base behaviour.
     */
    public static class MyGMRewardedAdListener extends BaseGmRewardedAdListener {
        public MyGMRewardedAdListener(GroMorePlugin plugin) {
            super(plugin);
        }
    }

    /**
     * Listener for the play-again round. It grants rewards and reports close the same way as the
     * base, adding only extra logging.
     */
    public static class MyGMRewardedPlayAgainListener extends BaseGmRewardedAdListener {
        public static final String TAG = GroMorePlugin.TAG + "-playAgain";

        public MyGMRewardedPlayAgainListener(GroMorePlugin plugin) {
            super(plugin);
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            super.onRewardVerify(rewardItem);
            Log.d(TAG, "onRewardVerify---play again");
        }

        @Override
        public void onVideoComplete() {
            super.onVideoComplete();
            Log.d(TAG, "onVideoComplete: ");
        }
    }

    /**
     * Shared behaviour for both listeners: logs events, grants verified rewards through the
     * plugin's adLoadFinish, and calls playFinish when the ad is closed.
     */
    private static class BaseGmRewardedAdListener implements GMRewardedAdListener {
        private final GroMorePlugin groMorePlugin;
        /**
         * Null until setOnInnerAdPlayFinishListener is called, so a close before that reports
         * nothing.
         */
        private OnInnerAdPlayFinishListener onInnerAdPlayFinishListener;

        public BaseGmRewardedAdListener(GroMorePlugin groMorePlugin) {
            this.groMorePlugin = groMorePlugin;
        }


        /**
         * Returns this so the setter can be chained.
         */
        public BaseGmRewardedAdListener setOnInnerAdPlayFinishListener(OnInnerAdPlayFinishListener onInnerAdPlayFinishListener) {
            this.onInnerAdPlayFinishListener = onInnerAdPlayFinishListener;
            return this;
        }

        @Override
        public void onRewardClick() {
            Log.d(TAG, "onRewardClick");
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Log.d(TAG, "onRewardVerify: ");

            // Catches Throwable, so a failed cast of a custom-data value is only printed and no
            // reward is granted.
            try {
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    // Rewards are granted only when customData marks server-side verification as
                    // true and rewardVerify reports it passed; a null or false mark falls through to
                    // the client-side branch below.
                    Boolean isGroMoreServerSideVerify = (Boolean) customData.get("isGroMoreServerSideVerify");
                    if (isGroMoreServerSideVerify != null && isGroMoreServerSideVerify) {
                        // GroMore服务端验证通过，发放奖励
                        boolean verify = rewardItem.rewardVerify();

                        Integer reason = (Integer) customData.get("reason");//开发者服务器回传的reason,开发者不传时为空
                        if (reason != null) {
                            Log.d(TAG, "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                        }

                        Integer errorCode = (Integer) customData.get("errorCode");
                        if (errorCode != null) {
                            String errorMsg = (String) customData.get("errorMsg");
                            Log.d(TAG, "rewardItem, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：" + "errorCode:" + errorCode + ", errMsg: " + errorMsg);
                        }

                        String extra = (String) customData.get("gromoreExtra");
                        Log.d(TAG, "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + extra);
                        Log.d(TAG, "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + (String) customData.get("transId"));

                        if (verify) {
                            // The extra read back from custom data is passed on and may be null
                            // when none was set.
                            groMorePlugin.adLoadFinish(listener -> listener.loadFinish(extra));
                        }
                    } else {
                        // The client-side branch only logs: with adnName "gdt" it logs the
                        // transId, and no reward or callback follows.
                        String adnName = (String) customData.get("adnName");
                        if (!TextUtils.isEmpty(adnName) && "gdt".equals(adnName)) {
                            // 广点通客户端奖励验证回调，记录transId
                            Log.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d(TAG, "onRewardedAdClosed");
            // Called on every close, whether or not a reward was verified.
            if (onInnerAdPlayFinishListener != null) {
                onInnerAdPlayFinishListener.playFinish();
            }
        }

        @Override
        public void onRewardedAdShow() {
            Log.d(TAG, "onRewardedAdShow: ");
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            // A null error is ignored without logging.
            if (adError == null) {
                return;
            }
            Log.d(TAG, "onRewardedAdShowFail, errCode: " + adError.code + ", errMsg: " + adError.message);
        }

        @Override
        public void onSkippedVideo() {
            Log.d(TAG, "onSkippedVideo: ");
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete: ");
        }

        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError: ");
        }
    }


    /**
     * 广告加载监听
     */
    private InnerAdLoadFinishListener innerAdLoadFinishListener = new InnerAdLoadFinishListener() {
        @Override
        public void loadFinish(String gromoreExtra) {

        }
    };

    @Override
    public void registerAdLoadResultListener(InnerAdLoadFinishListener loadFinishListener) {
        // Replaces the default no-op listener. Passing null makes adLoadFinish skip the call.
        innerAdLoadFinishListener = loadFinishListener;
    }

    /**
     * Runs the given action against the current load-finish listener; it is reached from
     * onRewardVerify when a reward passes verification.
     */
    public void adLoadFinish(InterfaceCallback<InnerAdLoadFinishListener> callback) {
        if (innerAdLoadFinishListener != null) {
            callback.invoke(innerAdLoadFinishListener);
        }
    }
}
