/*
 * Sets the standin.sign property before the host is built, so the signature check answers 4001. It
 * then shows the app warning first and exiting only after a further wait. The property is cleared
 * in finally so later tests start with the default signature.
 */
package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * checkThirdSDK answered 4001 (the package is signed otherwise than the server knows it): the app
 * tells the user and exits 3 s later.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartSignCheckTest {

    @Test
    public void otherSignatureExits() {
        System.setProperty("standin.sign", "another-signature");
        DemoHost host = new DemoHost();
        try {
            String start = host.start();
            assertTrue(start, start.contains("POST /sy/sdk/check appkey=demo_sy_app_key -> ret=4001"));
            assertTrue(start, start.contains("toast: 检查到包体已损坏，3秒后退出游戏"));
            // Right after the toast the app has not exited; the exit waits for the delay.
            assertFalse(host.exited());

            // wait 4 passes the 3 s delay.
            String exit = host.step("wait 4");
            assertTrue(exit, exit.contains("the app has exited (System.exit(0))"));
        } finally {
            host.stop();
            System.clearProperty("standin.sign");
        }
    }
}
