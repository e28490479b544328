package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertTrue;

/**
 * Job: a role of the red packet rule's VIP level (10 in the server settings) gets the red packet
 * page after entering the game.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RedPacketJobTest {

    @Test
    public void enterGameAtTheRuleLevelOpensTheRedPacketPage() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            host.logIn("alice", "pw");
            // 10 is the rule's VIP level, and edit_level is what the request sends as vip_level.
            host.step("type edit_level 10");
            String page = host.step("click btn_report_enter_game");
            assertTrue(page, page.contains("POST /sy/red/packet/rule user_id=100001 appkey=demo_sy_app_key role_id=1 vip_level=10"));
            // The page URL is built on the server's own base url, so it is read from host.server()
            // instead of being written out.
            assertTrue(page, page.contains("web page syWebView: " + host.server().url() + "h5sdk/redPacket?role_id=1"));
        } finally {
            host.stop();
        }
    }
}
