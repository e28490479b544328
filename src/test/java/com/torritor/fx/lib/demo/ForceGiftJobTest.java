package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertTrue;

/**
 * Job: the force gift page the login gives the user opens once the game has passed on the user's
 * info.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ForceGiftJobTest {

    @Test
    public void loginOpensTheForceGiftPage() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            // The gift page opens within the login step, after the user info has been passed on.
            String gift = host.logIn("newbie", "pw");
            assertTrue(gift, gift.contains("(opens com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity)"));
            assertTrue(gift, gift.contains("web page syWebView: " + host.server().url() + "h5sdk/apiYellowLogin/forceGift"));
        } finally {
            host.stop();
        }
    }
}
