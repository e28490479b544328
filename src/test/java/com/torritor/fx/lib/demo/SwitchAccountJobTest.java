/*
 * Logs in, opens the switch popup twice and checks the transcript and the login flag after each
 * choice. Continuing leaves the user logged in, while switching logs out and returns to the login
 * page. A second user is then logged in there, and the stored user name must change to that user.
 */
package com.torritor.fx.lib.demo;

import com.torritor.sy.sdk.core.SyGlobalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Switch account: the popup; "continue" keeps the user; "switch" logs out and brings the login
 * page again, where another user logs in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SwitchAccountJobTest {

    @Test
    public void switchAccount() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            host.logIn("erin", "pw1");
            String popup = host.step("click btn_switch_account");
            assertTrue(popup, popup.contains("text sy_tv_switch_account_title \"切换账号\""));
            assertTrue(popup, popup.contains("text sy_tv_switch_account_content \"确定要切换账号吗？\""));
            assertTrue(popup, popup.contains("button sy_start_switch_btn_continue \"继续游戏\""));
            // Continue closes the popup without a switch button left, and login stays set.
            String kept = host.step("click sy_start_switch_btn_continue");
            assertFalse(kept, kept.contains("sy_start_switch_btn_switch"));
            assertTrue(SyGlobalUtils.config().isLogin());

            host.step("click btn_switch_account");
            // Switch logs out: the logout callback runs, the float view is gone, and the login
            // page is on screen.
            String switched = host.step("click sy_start_switch_btn_switch");
            assertTrue(switched, switched.contains("logoutCallback: 登出"));
            assertFalse(switched, switched.contains("ActionFloatView"));
            assertTrue(switched, switched.contains("screen: com.torritor.sy.sdk.core.web.login.LoginRegisterActivity"));
            assertFalse(SyGlobalUtils.config().isLogin());
            host.step("login frank pw1");
            // wait 3 lets the new login and its server check finish before the user name is read.
            String again = host.step("wait 3");
            assertTrue(again, again.contains("Fx二验成功"));
            assertEquals("frank", SyGlobalUtils.config().getUserInfo().getUserName());
        } finally {
            host.stop();
        }
    }
}
