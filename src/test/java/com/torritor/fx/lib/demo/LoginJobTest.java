package com.torritor.fx.lib.demo;

import com.torritor.fx.sdk.FWxSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import standin.DemoHost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Login: the login page, the stand-in's login, LoginCallback SUCCESS, the demo's second
 * verification (its sign passes the server's check), initUserInfo with the oauth/user upload and
 * the sy side (exit config, voucher, float ball), then isLogin().
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginJobTest {

    @Test
    public void login() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            assertFalse(FWxSDK.getInstance().isLogin());
            assertTrue(host.step("click btn_login").contains("screen: com.torritor.sy.sdk.core.web.login.LoginRegisterActivity"));
            host.step("login bob pw1");
            String seen = host.step("wait 3");
            int id = host.server().user("bob").id;
            assertTrue(seen, seen.contains("登录结果：[SUCCESS]"));
            assertTrue(seen, seen.contains("POST /oauth/token -> ret=1 ok"));
            assertTrue(seen, seen.contains("Fx二验成功"));
            // the fx id (channel_id) goes to oauth/user whole, the sy side gets it without "1_"
            assertTrue(seen, seen.contains("POST /oauth/user user_id=1_" + id + " -> ret=1 ok"));
            assertTrue(ShadowLog.getLogsForTag("sy-auth").stream()
                    .anyMatch(l -> l.msg.startsWith("initUserInfo: ") && l.msg.endsWith(" - " + id + " - bob")));
            assertTrue(seen, seen.contains("POST /sy/exit/config user_id=" + id));
            assertTrue(seen, seen.contains("POST /sy/voucher user_id=" + id));
            assertTrue(seen, seen.contains("screen: com.torritor.fx.lib.demo.MainActivity"));
            assertTrue(seen, seen.contains("window ActionFloatView"));
            assertTrue(FWxSDK.getInstance().isLogin());
        } finally {
            host.stop();
        }
    }
}
