/*
 * login walks a full successful login through DemoHost and checks the server calls, the log lines
 * and the final login state. bridgeCallsAndAnswers drives two SyWebView instances directly. It
 * checks that held calls stay with their own view, that a proxy interface turns method calls into
 * bridge calls, and that a handler can answer after returning.
 */
package com.torritor.fx.lib.demo;

import android.os.Looper;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.DemoHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
            // The login page must be open before the credentials are typed.
            assertTrue(host.step("click btn_login").contains("screen: com.torritor.sy.sdk.core.web.login.LoginRegisterActivity"));
            host.step("login bob pw1");
            // Waiting 3 lets the login chain after the page finish, and its output holds every
            // server call checked below.
            String seen = host.step("wait 3");
            // The id the server gave bob; the lines below build both the fx and the sy form of it
            // from this number.
            int id = host.server().user("bob").id;
            assertTrue(seen, seen.contains("登录结果：[SUCCESS]"));
            // the login page's init payload carries the game's version (the manifest's), not the SDK's
            assertTrue(ShadowLog.getLogsForTag("sy-login-web").stream()
                    .anyMatch(l -> l.msg.startsWith("initObj: ") && l.msg.contains("\"game_version\":\"1.0\"")));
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
            // The demo's own log must never carry the game secret's text.
            assertTrue(ShadowLog.getLogsForTag("fx-main-demo").stream().noneMatch(l -> l.msg.contains("demo_game_secret")));
        } finally {
            host.stop();
        }
    }

    /**
     * Proxy interface for create: each SyCallHandler name becomes a bridge call. A lone null
     * argument is logged as null, and two arguments go out as a JSON object keyed arg0 and arg1.
     */
    interface PageCalls {
        @SyCallHandler("one")
        void one(Object value);

        @SyCallHandler("two")
        void two(String name, int count);
    }

    /**
     * Keeps the callback instead of answering, so the test can answer after the bridge call has
     * returned.
     */
    static class LaterAnswer implements WebBridgeObserver {
        CallBackFunction answer;

        @SyHandler("later")
        public void later(CallBackFunction function) {
            answer = function;
        }
    }

    /** The bridge of the SDK's web views: calls held per view, their payloads, a handler's later answer. */
    @Test
    public void bridgeCallsAndAnswers() {
        DemoHost host = new DemoHost();
        try {
            host.start();
            // Two views on the same activity, with debug on so that their bridge traffic is logged
            // under SyWebView.TAG.
            SyWebView first = new SyWebView(host.top());
            SyWebView second = new SyWebView(host.top());
            first.setDebug(true);
            second.setDebug(true);
            first.callHandler("toFirst", "1", null);
            second.callHandler("toSecond", "2", null);
            // Progress 100 on the first view releases its held calls; the check below shows the
            // second view's call was not consumed with them.
            first.getWebChromeClient().onProgressChanged(first, 100);
            assertFalse(ShadowLog.getLogsForTag(SyWebView.TAG).stream().anyMatch(l -> l.msg.startsWith("消费事件: toSecond")));
            PageCalls calls = first.create(PageCalls.class);
            calls.one(null);
            calls.two("x", 2);
            assertTrue(ShadowLog.getLogsForTag(SyWebView.TAG).stream().anyMatch(l -> l.msg.equals("invoke(one): null")));
            assertTrue(ShadowLog.getLogsForTag(SyWebView.TAG).stream().anyMatch(l -> l.msg.startsWith("invoke(two): ")
                    && l.msg.contains("\"arg0\":\"x\"") && l.msg.contains("\"arg1\":2")));
            LaterAnswer observer = new LaterAnswer();
            // Registering binds the observer's SyHandler methods by name, so "later" from the page
            // reaches it.
            first.register(observer);
            List<String> answers = new ArrayList<>();
            first.callFromPage("later", null, answers::add);
            // Idling the main looper dispatches the page call to the handler before the test
            // answers through the kept callback.
            shadowOf(Looper.getMainLooper()).idle();
            observer.answer.onCallBack("done");
            // The page's callback received exactly the one answer.
            assertEquals(Collections.singletonList("done"), answers);
        } finally {
            host.stop();
        }
    }
}
