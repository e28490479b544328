/*
 * Starts the GroMore mediation SDK at most once per process and preloads rewarded videos. If the
 * manifest app id is empty, init logs an error and returns with isInit still false, so a later
 * call can retry. Otherwise it initializes with the application context and the app's label as its
 * name. preload builds a muted, landscape reward slot from a RequestParams and loads it, only
 * logging whether the ad cached or failed. preload does not check isInit.
 */
package com.torritor.sy.sdk.plugin.ad.gromore;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the GroMore SDK once, with the app id from the manifest, and preloads reward ads.
 */
public class GMAdManagerHolder {

    public static final String TAG = GroMorePlugin.TAG;
    /**
     * GroMore 应用ID
     */
    public static final String APP_ID_META_DATA = "TT_PANGOLIN_APP_ID";

    /**
     * volatile, so isInit() can read the flag without taking the class lock that init holds.
     */
    private static volatile boolean isInit = false;

    public static synchronized void init(Activity activity) {
        if (isInit) {
            return;
        }
        String appId = SyGlobalUtils.syUtil().getMetaData(APP_ID_META_DATA, "");
        if (TextUtils.isEmpty(appId)) {
            Log.e(TAG, "init: 请在清单文件中配置 " + APP_ID_META_DATA);
            return;
        }
        // Passes the application context rather than the activity itself.
        GMMediationAdSdk.initialize(activity.getApplicationContext(), new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString())
                .build());
        // Set only after initialize returns; if initialize throws, the flag stays false and a
        // later init tries again.
        isInit = true;
        Log.d(TAG, "init: GroMore初始化, appId: " + appId);
    }

    public static boolean isInit() {
        return isInit;
    }

    /**
     * Loads a reward ad for the request ahead of its show; extra (the order number) goes with it
     * as custom data, as in GroMorePlugin's load.
     */
    public static void preload(Activity activity, RequestParams requestParams, String extra) {
        Map<String, String> customData = new HashMap<>();
        customData.put("gromoreExtra", extra);
        // Muted at volume 0 in landscape. Reward name, amount and user id come from the request,
        // and extra travels under the key gromoreExtra.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder().setMuted(true).setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setRewardName(requestParams.getRewardName())
                .setRewardAmount(requestParams.getRewardAmount())
                .setUserID(requestParams.getUserId())
                .setOrientation(Configuration.ORIENTATION_LANDSCAPE)
                .build();
        // A new GMRewardAd is created for each call and not stored; the callback only logs the
        // cached and failed cases.
        new GMRewardAd(activity, requestParams.getAdCodeId()).loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "preload: 激励视频预加载完成 " + requestParams.getAdCodeId());
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                Log.w(TAG, String.format("preload: 激励视频预加载失败 (%d) %s", adError.code, adError.message));
            }
        });
    }
}
