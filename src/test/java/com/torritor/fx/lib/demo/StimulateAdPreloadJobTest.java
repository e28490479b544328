/*
 * Preloads the ad, then reads the kept order from the inner ad log and the preload-complete log
 * from the GroMore tag. It then shows the ad and checks that the reward is verified with that same
 * order and that no new order is placed. The kept order is read before the show, so the check
 * compares against the preload's own value.
 */
package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import standin.DemoHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Preload: btn_stimulate_ad_preload orders the ad and keeps the order while the ad loads; the
 * later btn_stimulate_ad plays it with the kept order, without a second pangle/begin.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StimulateAdPreloadJobTest {

    @Test
    public void preloadThenShow() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            host.logIn("alice", "pass123");
            // The preload orders at pangle/begin but does not play.
            String preload = host.step("click btn_stimulate_ad_preload");
            assertTrue(preload, preload.contains("POST /pangle/begin"));
            assertFalse(preload, preload.contains("广告播放完毕"));
            String keptLine = "recordCacheOrder: 缓存广告：";
            // Takes the first kept-order line. With none, orElse returns the bare prefix, so
            // substring gives "" and the AD check below fails with a message instead of throwing.
            String kept = ShadowLog.getLogsForTag("sy-inner-ad").stream().map(l -> l.msg)
                    .filter(m -> m.startsWith(keptLine)).findFirst().orElse(keptLine).substring(keptLine.length());
            assertTrue(kept, kept.startsWith("AD"));
            assertTrue(ShadowLog.getLogsForTag("sy-ad-gromore").stream().anyMatch(l -> l.msg.equals("preload: 激励视频预加载完成 945001001")));

            String show = host.step("click btn_stimulate_ad");
            // The show reuses the kept order: no new begin, the play ends, and exactly one reward
            // names the kept order.
            assertFalse(show, show.contains("/pangle/begin"));
            assertTrue(show, show.contains("log D/fx-main-demo: initFun: 广告播放完毕"));
            List<String> rewards = ShadowLog.getLogsForTag("GMRewardAd").stream().map(l -> l.msg).collect(Collectors.toList());
            assertEquals(Collections.singletonList("reward verified: Fx金币 x1000, extra " + kept), rewards);
        } finally {
            host.stop();
        }
    }
}
