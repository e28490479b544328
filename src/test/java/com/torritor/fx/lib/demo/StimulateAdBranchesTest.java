/*
 * adBranches drives one logged-out and several logged-in ad requests through the host. heard
 * collects the game listener's calls and begins() counts the ad orders the server served. Each
 * phase builds on the state left by the one before: the refused order, the kept preload order, and
 * the saved mediation config. unverifiedRewardFinishesNoOrder checks GroMorePlugin's reward
 * listener alone, with no host.
 */
package com.torritor.fx.lib.demo;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayOnReloadListener;
import com.torritor.fx.sdk.core.listener.PreloadCallback;
import com.torritor.sy.sdk.plugin.ad.gromore.GroMorePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.DemoHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rewarded ad's branches: not logged in (NOT_LOGIN to the game's listener, no order), an order
 * the server refuses (no ad; the SDK only logs it), and the kept order of a preload (a second
 * preload is skipped while it is kept; once its ad is played the next show orders anew); an ad asked
 * for before the mediation config has loaded waits for it; a reward the ad server fails to verify
 * does not finish the order.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StimulateAdBranchesTest {

    /**
     * Listener calls as text, in arrival order. It is cleared after login so later checks see only
     * new calls.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * reload calls show() at once, so a loaded ad plays without a further button press.
     */
    private final OnInnerAdPlayOnReloadListener listener = new OnInnerAdPlayOnReloadListener() {
        @Override
        public void reload(PreloadCallback callback) {
            heard.add("reload");
            callback.show();
        }

        @Override
        public void onFailure(Error error) {
            heard.add("failure " + error);
        }

        @Override
        public void playFinish() {
            heard.add("finish");
        }
    };

    /**
     * Only the ad code varies. 945001001 is served, while 945009999 is refused by the server.
     */
    private static RequestParams params(String adCode) {
        return new RequestParams().setAdCodeId(adCode).setRoleId("7").setRoleName("role").setServerId("1")
                .setServerName("s1").setRewardName("钻石").setRewardAmount(5);
    }

    /**
     * Each served /pangle/begin line is one ad order.
     */
    private long begins(DemoHost host) {
        return host.server().served().stream().filter(l -> l.contains("/pangle/begin")).count();
    }

    @Test
    public void adBranches() throws Exception {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            FWxSDK.getInstance().showStimulateAd(host.top(), params("945001001"), listener);
            host.step("wait");
            assertEquals(Collections.singletonList("failure NOT_LOGIN"), heard);
            // Not logged in, no order is placed.
            assertEquals(0, begins(host));
            assertTrue(ShadowLog.getLogsForTag("sy-inner-ad").stream().anyMatch(l -> l.msg.equals("showStimulateAd: 还未登录")));

            host.logIn("alice", "pass123");
            heard.clear();
            FWxSDK.getInstance().showStimulateAd(host.top(), params("945009999"), listener);
            // The order is refused: the listener hears nothing and no reward is logged.
            String refused = host.step("wait");
            assertTrue(refused, refused.contains("role_id=7 location_id=945009999 -> ret=0 广告位不存在"));
            assertTrue(heard.toString(), heard.isEmpty());
            assertTrue(ShadowLog.getLogsForTag("GMRewardAd").isEmpty());

            host.step("click btn_stimulate_ad_preload");
            // The second preload is skipped while the first one's order is kept.
            host.step("click btn_stimulate_ad_preload");
            // the refused order and the first preload's
            assertEquals(2, begins(host));
            // The first show plays the kept order without a new begin. The next show orders anew,
            // and each played ad logs one reward, hence 2.
            assertFalse(host.step("click btn_stimulate_ad").contains("/pangle/begin"));
            String next = host.step("click btn_stimulate_ad");
            assertTrue(next, next.contains("/pangle/begin"));
            assertTrue(next, next.contains("initFun: 广告播放完毕"));
            assertEquals(2, ShadowLog.getLogsForTag("GMRewardAd").size());

            // the mediation config has not loaded yet when the ad is asked for
            Field config = GMMediationAdSdk.class.getDeclaredField("config");
            // The static config is saved and set to null so the SDK looks unloaded. initialize
            // with the saved value then lets the waiting ad play.
            config.setAccessible(true);
            GMAdConfig loaded = (GMAdConfig) config.get(null);
            config.set(null, null);
            String asked = host.step("click btn_stimulate_ad");
            assertFalse(asked, asked.contains("initFun: 广告播放完毕"));
            // host.run labels the action and returns the transcript it produced.
            String played = host.run("config loads", () -> GMMediationAdSdk.initialize(host.top(), loaded));
            assertTrue(played, played.contains("initFun: 广告播放完毕"));
        } finally {
            host.stop();
        }
    }

    @Test
    public void unverifiedRewardFinishesNoOrder() {
        List<String> finished = new ArrayList<>();
        // Plugin-level check without the host: finished::add collects each order the plugin
        // reports as done.
        GroMorePlugin plugin = new GroMorePlugin();
        plugin.registerAdLoadResultListener(finished::add);
        Map<String, Object> data = new HashMap<>();
        data.put("isGroMoreServerSideVerify", true);
        data.put("gromoreExtra", "AD1");
        GroMorePlugin.MyGMRewardedAdListener adListener = new GroMorePlugin.MyGMRewardedAdListener(plugin);
        // Server-side verification is on. A failed check adds nothing, and a passed one reports
        // the gromoreExtra order "AD1" once.
        adListener.onRewardVerify(reward(data, false));
        assertTrue(finished.toString(), finished.isEmpty());
        adListener.onRewardVerify(reward(data, true));
        assertEquals(Collections.singletonList("AD1"), finished);
    }

    /**
     * A reward with fixed amount and name. Only the verified flag and the custom data vary.
     */
    private static RewardItem reward(Map<String, Object> data, boolean verified) {
        return new RewardItem() {
            @Override
            public boolean rewardVerify() {
                return verified;
            }

            @Override
            public float getAmount() {
                return 5;
            }

            @Override
            public String getRewardName() {
                return "钻石";
            }

            @Override
            public Map<String, Object> getCustomData() {
                return data;
            }
        };
    }
}
