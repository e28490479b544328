package com.wx.fx.core;

import android.app.Activity;

import com.wx.fx.core.interfaces.CallBackListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.DemoHost;
import standin.WXinSDKExample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A game on WXinSDK (its application over WXFXSDKApplication): init, then login gives the user. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = WXinSDKExample.GameApplication.class)
public class WXinSDKJobTest {

    @Test
    public void initThenLoginGivesTheUser() {
        List<Object> got = new ArrayList<>();
        // Failures are recorded as "code msg" strings, so they show up in the list's toString in
        // place of the expected values.
        CallBackListener<Object> listener = new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                got.add(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                got.add(code + " " + msg);
            }
        };
        DemoHost host = new DemoHost();
        try {
            host.start(WXinSDKExample.Game.class);
            Activity game = host.top();
            WXinSDK sdk = WXinSDK.getInstance();
            // SDK calls go through host.run so that the looper is settled and the screen printed
            // after them, just as after a user step.
            host.run("init", () -> sdk.init(game, true, listener));
            host.step("click btn_agree");
            assertEquals("[初始化成功]", got.toString());
            host.run("login", () -> {
                sdk.setAccountCallBackLister(game, listener);
                sdk.login(game, new HashMap<>());
            });
            host.step("login alice pass123");
            // Three seconds of real and looper time let the login reach the callback before the
            // count is checked.
            host.step("wait 3");
            assertEquals(2, got.size());
            JSONObject user = (JSONObject) got.get(1);
            assertEquals(String.valueOf(host.server().user("alice").id), user.optString("user_id"));
            assertEquals("alice", user.optString("user_name"));
            assertEquals("1001", user.optString("xx_game_id"));
            assertFalse(user.optString("authorize_code").isEmpty());
        } finally {
            host.stop();
        }
    }
}
