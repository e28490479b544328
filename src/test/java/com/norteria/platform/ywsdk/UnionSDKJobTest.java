/*
 * Drives a game activity on the UnionSDK controller under Robolectric through init, protocol
 * agreement and login, recording every ICallback call in order. After init and a click on the
 * agree button, exactly one callback, with code 64, must have arrived. Login must then add a
 * second callback with code 0, whose JSON names the logged-in user. The host is stopped in
 * finally, so a failing assertion still tears it down.
 */
package com.norteria.platform.ywsdk;

import android.app.Activity;

import com.norteria.core.Controller;
import com.norteria.sdkpubliclib.isdk.ICallback;
import com.torritor.sy.sdk.yw.YwApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import standin.DemoHost;
import standin.UnionSDKExample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A game on UnionSDK (application YwApplication): init, then invokeAction(LOGIN) gives the user. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = YwApplication.class)
public class UnionSDKJobTest {

    @Test
    public void initThenLoginGivesTheUser() {
        List<Object[]> got = new ArrayList<>();
        // Each callback is recorded as {code, data}, so both the count and the order can be
        // checked.
        ICallback callback = (code, data) -> got.add(new Object[]{code, data});
        DemoHost host = new DemoHost();
        try {
            host.start(UnionSDKExample.Game.class);
            Activity game = host.top();
            Controller sdk = UnionSDK.getInstance();
            host.run("init", () -> sdk.init(game, 1001, true, callback));
            host.step("wait 2");
            host.step("click btn_agree");
            // By the time the agree click is done, init has reported exactly once.
            assertEquals(1, got.size());
            assertEquals(64, got.get(0)[0]);
            host.run("login", () -> sdk.invokeAction(game, 33, null, callback));
            host.step("login alice pass123");
            host.step("wait 3");
            assertEquals(2, got.size());
            assertEquals(0, got.get(1)[0]);
            org.json.JSONObject user = (org.json.JSONObject) got.get(1)[1];
            // The user id comes back as a string and must equal the id that the host's server
            // assigned to alice.
            assertEquals(String.valueOf(host.server().user("alice").id), user.optString("user_id"));
            assertEquals("alice", user.optString("user_name"));
            assertFalse(user.optString("authorize_code").isEmpty());
        } finally {
            host.stop();
        }
    }
}
