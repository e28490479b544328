package com.torritor.fx.lib.demo;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The back key on MainActivity: exitApp shows the sy exit popup; cancel stays in the game, confirm
 * finishes the activities and ends the process (System.exit, trapped by the host).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackKeyExitJobTest {

    @Test
    public void backKeyAsksThenExits() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            // Kept before the popup so finishing can be checked on this same activity after
            // confirming.
            Activity main = host.top();
            String popup = host.step("back");
            assertTrue(popup, popup.contains("text alertTitle \"退出游戏\""));
            assertTrue(popup, popup.contains("text message \"确定要退出游戏吗？\""));

            // Cancel only closes the popup: no exit, and the activity is not finishing.
            String cancelled = host.step("dialog negative");
            assertFalse(cancelled, cancelled.contains("退出游戏"));
            assertFalse(host.exited());
            assertFalse(main.isFinishing());

            // A second back opens the popup again; confirming now finishes the activity and exits
            // with status 0.
            host.step("back");
            String exit = host.step("dialog positive");
            assertTrue(exit, exit.contains("the app has exited (System.exit(0))"));
            assertTrue(host.exited());
            assertTrue(main.isFinishing());
        } finally {
            host.stop();
        }
    }
}
