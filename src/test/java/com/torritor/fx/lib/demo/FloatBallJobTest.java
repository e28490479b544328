package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Float ball: shown after login, removed and shown again by the demo's buttons; a click opens the
 * float menu page in the web container and reports the click.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FloatBallJobTest {
    private static final String BALL = "window ActionFloatView of MainActivity";

    @Test
    public void floatBall() {
        DemoHost host = new DemoHost();
        try {
            String seen = host.startAgreed();
            assertFalse(seen, seen.contains(BALL));
            seen = host.logIn("hana", "pw1");
            assertTrue(seen, seen.contains(BALL + ":"));
            seen = host.step("click btn_float_dismiss");
            assertFalse(seen, seen.contains(BALL));
            seen = host.step("click btn_float_show");
            assertTrue(seen, seen.contains(BALL + ":"));
            seen = host.step("click ActionFloatView");
            String user = "user_id=" + host.server().user("hana").id + " ";
            assertTrue(seen, seen.contains("screen: com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity"));
            assertTrue(seen, seen.contains("web page syWebView: " + host.server().url() + "h5sdk/floatWindow\n"));
            assertTrue(seen, seen.contains("POST /sy/float/click " + user));
            assertTrue(seen, seen.contains("event=BALL_WITHOUT_STRONG_REMIND -> ret=1 ok"));
            assertTrue(seen, seen.contains("POST /sy/activity/report " + user));
            assertTrue(seen, seen.contains("event=SDK_FLOAT_NORMAL -> ret=1 ok"));
        } finally {
            host.stop();
        }
    }
}
