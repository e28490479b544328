package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertTrue;

/**
 * Job: the anti-addiction poll (every 120 s) of a user whom the server asks for a real name opens
 * the anti-addiction page; leaving it exits the game.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AntiAddictionJobTest {

    @Test
    public void realNameRequestOpensTheAntiAddictionPage() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            host.logIn("kid", "pw");
            // One second past the 120 s poll interval, so the first check has run.
            String poll = host.step("wait 121");
            assertTrue(poll, poll.contains("POST /sy/anti/check user_id="));
            assertTrue(poll, poll.contains("web page syWebView: " + host.server().url() + "h5sdk/client/antiIndulged?quit_type=1"));
            // Back on that page ends the app instead of returning to the game.
            assertTrue(host.step("back").contains("the app has exited"));
        } finally {
            host.stop();
        }
    }
}
