/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, a vendor AAR that is not served): only what
 * GroMorePlugin and GMAdManagerHolder use. No ad network is reached.
 * A reward video "loads" at once once the SDK is initialised, and a show plays it through: shown,
 * video complete, reward verified (the slot's reward name and amount, with its custom data handed
 * back as server-verified, as the ad service does after its callback to the app's server; logged
 * under the tag GMRewardAd), closed.
 * Callbacks run on the main thread, as the SDK's do.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GMRewardAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private GMAdSlotRewardVideo slot;
    private volatile boolean ready;
    private GMRewardedAdListener rewardAdListener;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        MAIN.post(() -> {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                callback.onRewardVideoLoadFail(new AdError(AdError.ERROR_CODE_NOT_INIT,
                        "GMMediationAdSdk not initialized, adUnitId: " + adUnitId));
                return;
            }
            slot = adSlot;
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.rewardAdListener = listener;
    }

    /**
     * For a "watch again" offer, which this stand-in never makes, so the listener is not kept.
     */
    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
    }

    public void showRewardAd(Activity activity) {
        MAIN.post(() -> {
            GMRewardedAdListener listener = rewardAdListener;
            if (listener == null) {
                return;
            }
            if (!ready) {
                listener.onRewardedAdShowFail(new AdError(AdError.ERROR_CODE_NOT_READY, "reward ad not ready"));
                return;
            }
            // An ad plays once; a new one must be loaded for the next show.
            ready = false;
            listener.onRewardedAdShow();
            listener.onVideoComplete();
            Reward reward = new Reward(slot);
            Log.i("GMRewardAd", "reward verified: " + reward.getRewardName() + " x" + slot.getRewardAmount()
                    + ", extra " + reward.getCustomData().get("gromoreExtra"));
            listener.onRewardVerify(reward);
            listener.onRewardedAdClosed();
        });
    }

    private static class Reward implements RewardItem {
        private final GMAdSlotRewardVideo slot;
        private final Map<String, Object> customData = new HashMap<>();

        Reward(GMAdSlotRewardVideo slot) {
            this.slot = slot;
            if (slot.getCustomData() != null) {
                customData.putAll(slot.getCustomData());
            }
            customData.put("isGroMoreServerSideVerify", true);
            customData.put("transId", UUID.randomUUID().toString().replace("-", ""));
        }

        @Override
        public boolean rewardVerify() {
            return true;
        }

        @Override
        public float getAmount() {
            return slot.getRewardAmount();
        }

        @Override
        public String getRewardName() {
            return slot.getRewardName();
        }

        @Override
        public Map<String, Object> getCustomData() {
            return customData;
        }
    }
}
