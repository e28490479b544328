/*
 * Runs a first start without a stored agreement and moves the host's clock forward with "wait"
 * steps. It checks the transcript at the check, splash, gate and init stages. Then it calls the
 * gate directly to prove the agreement was stored. The agree click and the wait after it are
 * joined into one transcript, so the gate closing and every init request are checked together.
 */
package com.torritor.fx.lib.demo;

import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.plugin.propocol.view.OnUserProtocolResponseListener;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.DemoHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start with the protocol agreed: checkThirdSDK at launch, the splash ending in the demo's
 * FxSplashListener, the protocol gate, then SDK init (activation, URL config) ending in the demo's
 * loadMsg with the device's SdkInfo; the stored agreement passes the gate of a later start at once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartAgreeJobTest {

    @Test
    public void agreeFinishesInit() {
        DemoHost host = new DemoHost();
        try {
            // start() rather than startAgreed(), so the protocol gate is actually shown.
            String start = host.start();
            assertTrue(start, start.contains("POST /sy/sdk/check appkey=demo_sy_app_key -> ret=1"));

            // Two seconds take the splash to its end and the gate onto the screen.
            String gate = host.step("wait 2");
            assertTrue(gate, gate.contains("(closes SplashScreenActivity)"));
            assertTrue(gate, gate.contains("log I/fx-main-demo: finish: 闪屏结束"));
            assertTrue(gate, gate.contains("screen: " + UserProtocolActivity.class.getName()));
            assertTrue(gate, gate.contains("(links: 2)") && gate.contains("button btn_refuse"));

            String init = host.step("click btn_agree") + host.step("wait 1");
            assertTrue(init, init.contains("(closes UserProtocolActivity (result -1))"));
            assertTrue(init, init.contains("POST /log/active appkey=demo_sy_app_key -> ret=1"));
            assertTrue(init, init.contains("POST /sy/client/url appkey=demo_sy_app_key -> ret=1"));
            // Piece count minus one is the number of "loadMsg: " lines, which must be exactly one.
            assertEquals(init, 1, init.split("loadMsg: ", -1).length - 1);
            assertTrue(init, init.contains("loadMsg: SdkInfo{appKey='demo_sy_app_key'"));
            assertTrue(init, init.contains("androidId='" + DemoHost.ANDROID_ID + "'"));
            // The SdkInfo must carry a real oaid, not the text null.
            assertFalse(init, init.contains("oaid='null'"));
            assertTrue(init, init.contains("screen: " + MainActivity.class.getName()));
            // the init callback waited for the URL config
            assertTrue(ShadowLog.getLogsForTag(InitRegister.TAG).stream().anyMatch(l -> l.msg.equals("init result : true")));

            // AtomicBoolean lets the anonymous listener set a flag that a captured local could not
            // change. The flag is read right after toSkip returns, so agree() must have been
            // called during that call.
            AtomicBoolean passed = new AtomicBoolean();
            UserProtocolActivity.toSkip(host.top(), null, null, new OnUserProtocolResponseListener() {
                @Override
                public void agree() {
                    passed.set(true);
                }

                @Override
                public void unAgree() {
                }
            });
            // unAgree is left empty: only agree matters, and its absence fails this check.
            assertTrue("a later start passes the gate at once", passed.get());
        } finally {
            host.stop();
        }
    }
}
