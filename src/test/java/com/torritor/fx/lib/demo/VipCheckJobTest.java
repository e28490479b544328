package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertTrue;

/**
 * VIP check: the answer is the VIP state the server gave the logged-in user at login (kept per
 * user); with no user logged in it is "not VIP".
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VipCheckJobTest {

    @Test
    public void vipCheck() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            String seen = host.step("click btn_vip_check");
            // With no user logged in, the answer is "not VIP".
            assertTrue(seen, seen.contains("toast: 当前账号 不是 VIP"));
            // Set before erin logs in, because the VIP state is given at login.
            host.server().setVip("erin", true);
            host.logIn("erin", "pw1");
            seen = host.step("click btn_vip_check");
            assertTrue(seen, seen.contains("toast: 当前账号 是 VIP"));
            host.step("click btn_logout");
            // frank was never set VIP, so erin's state must not carry over.
            host.logIn("frank", "pw1");
            seen = host.step("click btn_vip_check");
            assertTrue(seen, seen.contains("toast: 当前账号 不是 VIP"));
        } finally {
            host.stop();
        }
    }
}
