/*
 * Drives the demo app through DemoHost from agreement and login to the VIP button. It checks that
 * the SDK's third-party web container opens on the server's vip-customer page and that back
 * returns to MainActivity.
 */
package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertTrue;

/** VIP window: the SDK's web container opens the VIP page of the web server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VipWindowJobTest {

    @Test
    public void vipWindow() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            host.logIn("gina", "pw1");
            String seen = host.step("click btn_vip");
            assertTrue(seen, seen.contains("screen: com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity"));
            assertTrue(seen, seen.contains("web page syWebView: " + host.server().url() + "h5sdk/apiYellowLogin/vip-customer?type=snmj\n"));
            seen = host.step("back");
            assertTrue(seen, seen.contains("screen: com.torritor.fx.lib.demo.MainActivity"));
        } finally {
            // Lifting the exit trap in finally, even after a failed assertion, lets System.exit
            // behave normally again for later tests.
            host.stop();
        }
    }
}
