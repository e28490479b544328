package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import standin.DemoHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rewarded ad: logged in, btn_stimulate_ad orders an ad at pangle/begin, GroMorePlugin loads it,
 * the demo's reload shows it once isPreloadSuccess, the reward (the demo's 1000 Fx金币, with the
 * order) is verified and the demo logs the end of the play.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StimulateAdJobTest {

    @Test
    public void showsTheAdAndRewards() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            host.logIn("alice", "pass123");
            String seen = host.step("click btn_stimulate_ad");
            int id = host.server().user("alice").id;
            assertTrue(seen, seen.contains("POST /pangle/begin user_id=" + id
                    + " appkey=demo_sy_app_key role_id=1 location_id=945001001 -> ret=1 ok"));
            assertTrue(seen, seen.contains("log D/fx-main-demo: initFun: 广告播放完毕"));
            // The order id appears only in the onResponse log. orElse("") makes find fail with a
            // message instead of throwing NoSuchElementException.
            String answer = ShadowLog.getLogsForTag("sy-inner-ad").stream().map(l -> l.msg)
                    .filter(m -> m.startsWith("onResponse: ")).findFirst().orElse("");
            // The order_sn is AD followed by digits.
            Matcher order = Pattern.compile("\"order_sn\":\"(AD\\d+)\"").matcher(answer);
            assertTrue(answer, order.find());
            List<String> rewards = ShadowLog.getLogsForTag("GMRewardAd").stream().map(l -> l.msg).collect(Collectors.toList());
            // There must be exactly one reward: 1000 Fx金币 carrying this order's id as the extra.
            assertEquals(Collections.singletonList("reward verified: Fx金币 x1000, extra " + order.group(1)), rewards);
        } finally {
            host.stop();
        }
    }
}
