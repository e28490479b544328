/*
 * Starts without agreement and waits for the gate. It opens each protocol link and goes back,
 * refuses once, then refuses again. Each step's transcript, together with host.exited(), shows the
 * state after it. "back" after each link returns to the gate, so the next link and the refuse
 * button are pressed on the gate screen.
 */
package com.torritor.fx.lib.demo;

import com.torritor.sy.sdk.plugin.propocol.view.ProtocolWebActivity;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The protocol gate refused: its two links open ProtocolWebActivity on the privacy and the service
 * protocol; refusing shows the disagree tip, refusing there exits the app (System.exit) with no
 * SDK init.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartRefuseJobTest {

    @Test
    public void refuseExits() {
        DemoHost host = new DemoHost();
        try {
            host.start();
            host.step("wait 2");

            String privacy = host.step("link 1");
            assertTrue(privacy, privacy.contains("screen: " + ProtocolWebActivity.class.getName()));
            assertTrue(privacy, privacy.contains("/game/info/private?appkey=demo_sy_app_key"));
            host.step("back");
            String service = host.step("link 2");
            assertTrue(service, service.contains("web page yw_mi_web_view: https://static.game-sdk.example/Lianyun/yinsi/fuwu-wx.html"));
            host.step("back");

            // The first refusal keeps the gate on screen, with the button now reading as
            // refuse-and-exit, and the app still running.
            String tip = host.step("click btn_refuse");
            assertTrue(tip, tip.contains("screen: " + UserProtocolActivity.class.getName()));
            assertTrue(tip, tip.contains("button btn_refuse \"不同意并退出\""));
            assertFalse(host.exited());

            // The second refusal closes the gate with result 0 and exits. No activation and no
            // loadMsg happen, so init never ran.
            String exit = host.step("click btn_refuse");
            assertTrue(exit, exit.contains("(closes UserProtocolActivity (result 0))"));
            assertTrue(exit, exit.contains("the app has exited (System.exit(0))"));
            assertFalse(exit, exit.contains("/log/active") || exit.contains("loadMsg"));
        } finally {
            host.stop();
        }
    }
}
