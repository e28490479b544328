/*
 * Follows the float ball from login through dismiss and show to a click that opens the menu page,
 * and checks the click reports it sends. It then finds the menu's BridgeWebView in the view tree
 * and feeds it a resource load and a call from the page, checking each through DemoHost's step
 * output.
 */
package com.torritor.fx.lib.demo;

import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Float ball: shown after login, removed and shown again by the demo's buttons; a click opens the
 * float menu page in the web container and reports the click.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FloatBallJobTest {
    /**
     * Presence is tested as BALL plus ":", absence as BALL alone, so an absence check fails on any
     * line that names the window.
     */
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
            // The trailing space keeps a shorter id from matching a longer one; "user_id=1000 " is
            // not found in "user_id=10001 ".
            String user = "user_id=" + host.server().user("hana").id + " ";
            assertTrue(seen, seen.contains("screen: com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity"));
            // The "\n" after floatWindow shows this URL has no query, unlike the reRoute URL
            // later.
            assertTrue(seen, seen.contains("web page syWebView: " + host.server().url() + "h5sdk/floatWindow\n"));
            assertTrue(seen, seen.contains("POST /sy/float/click " + user));
            assertTrue(seen, seen.contains("event=BALL_WITHOUT_STRONG_REMIND -> ret=1 ok"));
            assertTrue(seen, seen.contains("POST /sy/activity/report " + user));
            assertTrue(seen, seen.contains("event=SDK_FLOAT_NORMAL -> ret=1 ok"));
            // the menu page loads an .apk where no stock browser is installed: nothing opens, no crash
            BridgeWebView menu = webView(host.top().getWindow().getDecorView());
            // checkActivities(true) makes startActivity throw when no activity handles the intent,
            // so the load below shows the missing browser is handled; it is turned off right
            // after.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            menu.getWebViewClient().onLoadResource(menu, host.server().url() + "download/game.apk");
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            // the page's openFloatBall: the menu closes at once, its new page opens a second later
            seen = host.run("openFloatBall", () -> menu.callFromPage("openFloatBall", "gift", null));
            assertTrue(seen, seen.contains("closes ThirdApplicationContainerActivity") && !seen.contains("opens "));
            // The new page opens only after a second, so it appears in this wait's output and not
            // in the run above.
            seen = host.step("wait 1");
            assertTrue(seen, seen.contains("web page syWebView: " + host.server().url() + "h5sdk/floatWindow?reRoute=gift\n"));
        } finally {
            host.stop();
        }
    }

    /**
     * Depth-first search for the first BridgeWebView under v, returning null when there is none;
     * the instanceof test comes first so that only ViewGroups are cast.
     */
    private static BridgeWebView webView(View v) {
        if (v instanceof BridgeWebView) return (BridgeWebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BridgeWebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
