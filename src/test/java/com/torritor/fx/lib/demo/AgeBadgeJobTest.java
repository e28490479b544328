package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertTrue;

/**
 * Job: the badge of the app's age rating (12 in the server settings) shows over the game; tapping
 * it shows the age notice. It hides once the user is logged in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AgeBadgeJobTest {

    @Test
    public void badgeShowsTheAgeNotice() {
        DemoHost host = new DemoHost();
        try {
            String main = host.startAgreed();
            // The age request goes out at start, and the badge is an image button before any
            // login.
            assertTrue(main, main.contains("POST /sy/suit/age") && main.contains("button ImageView (image)"));
            String notice = host.step("click ImageView");
            assertTrue(notice, notice.contains("text alertTitle \"适龄提示\""));
            assertTrue(notice, notice.contains("text message \"本游戏适合12周岁以上的用户，适龄提示仅供参考。\""));
            host.step("dialog negative");
            String in = host.logIn("alice", "pw");
            // After login the main screen is back on top and no ImageView is left on it.
            assertTrue(in, in.contains("screen: com.torritor.fx.lib.demo.MainActivity") && !in.contains("ImageView"));
        } finally {
            host.stop();
        }
    }
}
