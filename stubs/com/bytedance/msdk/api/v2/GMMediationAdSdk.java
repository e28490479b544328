/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, a vendor AAR that is not served): only what
 * GroMorePlugin and GMAdManagerHolder use. No ad network is reached.
 * The ad configuration "loads" as soon as the SDK is initialised; callbacks registered before that
 * are then called on the main thread.
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    private static volatile GMAdConfig config;

    public static void initialize(Context context, GMAdConfig adConfig) {
        if (adConfig == null || TextUtils.isEmpty(adConfig.getAppId())) {
            throw new IllegalArgumentException("GroMore appId is empty");
        }
        config = adConfig;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (GMSettingConfigCallback callback : CALLBACKS) {
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (!CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }
}
