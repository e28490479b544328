/*
 * Runs three failed logins on one host, in order: closing the login page, a login whose token
 * request fails the server's sign check, and a wrong password. The server's game secret is changed
 * only around the second attempt, so only that one fails on signing.
 */
package com.torritor.fx.lib.demo;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The ways a login ends short: the page closed (CANCEL), a second verification whose sign the
 * server refuses (the demo logs the SDK user out again), a wrong password (the page stays).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginBranchesTest {

    @Test
    public void loginEndsShort() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            host.step("click btn_login");
            // Closing the page ends the login without a user; the demo shows a cancel toast and
            // MainActivity is on top again.
            String closed = host.step("page close");
            assertTrue(closed, closed.contains("toast: 登录取消"));
            assertTrue(closed, closed.contains("screen: com.torritor.fx.lib.demo.MainActivity"));

            // the server holds another secret than the app signs with
            String gameId = FxGlobalUtil.instance().getParams().getGameId(host.top());
            String secret = FxGlobalUtil.instance().getParams().getGameSecret(host.top());
            host.server().registerGame(gameId, secret + "x");
            String refused = host.logIn("carol", "pw1");
            assertTrue(refused, refused.contains("POST /oauth/token -> ret=0 签名错误"));
            assertTrue(refused, refused.contains("toast: 发行二次验证异常"));
            assertTrue(refused, refused.contains("logoutCallback: 登出"));
            // No oauth/user call follows the refused token, and both SDK layers then report logged
            // out.
            assertFalse(refused, refused.contains("/oauth/user"));
            assertFalse(SyGlobalUtils.config().isLogin());
            assertFalse(FWxSDK.getInstance().isLogin());

            // Restoring the secret means the next failure comes from the password alone.
            host.server().registerGame(gameId, secret);
            host.step("click btn_login");
            // pw2 is not carol's password: the page stays open with its error and no login result
            // reaches the demo.
            String wrong = host.step("login carol pw2");
            assertTrue(wrong, wrong.contains("POST /h5sdk/api/login user_name=carol appkey=demo_sy_app_key -> ret=0 密码错误"));
            assertTrue(wrong, wrong.contains("(page shows: 密码错误)"));
            assertTrue(wrong, wrong.contains("screen: com.torritor.sy.sdk.core.web.login.LoginRegisterActivity"));
            assertFalse(wrong, wrong.contains("登录结果"));
        } finally {
            host.stop();
        }
    }
}
