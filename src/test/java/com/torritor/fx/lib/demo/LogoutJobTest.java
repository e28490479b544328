/*
 * Logs in, taps logout, and checks the logout callback, the float ball's removal and both SDK
 * layers' login flags. A report tap afterwards is refused with a not-logged-in toast.
 */
package com.torritor.fx.lib.demo;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logout: the SDK's user is cleared, the float ball goes, the demo hears the logout. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogoutJobTest {

    @Test
    public void logout() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            // The float ball is present after login, so its absence later comes from the logout.
            assertTrue(host.logIn("dave", "pw1").contains("window ActionFloatView"));
            assertTrue(SyGlobalUtils.config().isLogin());
            String seen = host.step("click btn_logout");
            assertTrue(seen, seen.contains("logoutCallback: 登出"));
            assertFalse(seen, seen.contains("ActionFloatView"));
            assertTrue(seen, seen.contains("screen: com.torritor.fx.lib.demo.MainActivity"));
            assertFalse(SyGlobalUtils.config().isLogin());
            assertFalse(FWxSDK.getInstance().isLogin());
            // The demo's report action also sees the logout and stops at the not-logged-in toast.
            String report = host.step("click btn_report");
            assertTrue(report, report.contains("toast: 还未登录"));
        } finally {
            host.stop();
        }
    }
}
