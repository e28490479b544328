/*
 * Drives one game session through the SDK controller on a Robolectric host. SDK calls go through
 * host.run under a label, the user's part between them (waiting, clicking, typing a login) goes
 * through host.step, and every callback becomes a host note. Init and the agreement click come
 * before the login action, and pay and the role report come after the login.
 */
package standin;

import android.app.Activity;

import com.norteria.core.Controller;
import com.norteria.platform.ywsdk.UnionSDK;
import com.norteria.sdkpubliclib.isdk.ICallback;
import com.torritor.sy.sdk.yw.YwApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;

/**
 * The UnionSDK example: a game on UnionSDK (application YwApplication) makes its calls in order
 * (init, login, pay, a role report, the device id) against the stand-in server; DemoHost prints
 * each callback with what the user sees. The user's name and password come from example.user
 * (alice:pass123). Run it with build/example.sh union.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = YwApplication.class)
public class UnionSDKExample {

    /** The game's activity. */
    public static class Game extends Activity {
    }

    @Test
    public void example() {
        // The property must read name:password: split gives the part before the first ':' as the
        // name and the next part as the password. Without a ':' there is no second element for the
        // login step.
        String[] user = System.getProperty("example.user", "alice:pass123").split(":");
        DemoHost host = new DemoHost();
        try {
            host.start(Game.class);
            Controller sdk = UnionSDK.getInstance();
            Activity game = host.top();
            host.run("init", () -> sdk.init(game, 1001, true, callback(host, "init")));
            host.step("wait 2");
            host.step("click btn_agree");
            host.run("invokeAction(LOGIN)", () -> sdk.invokeAction(game, 33, null, callback(host, "login")));
            host.step("login " + user[0] + " " + user[1]);
            host.step("wait 3");
            host.run("onPay", () -> sdk.onPay(game, payMap(), callback(host, "pay")));
            host.run("logReport (enter game)", () -> sdk.logReport(634, roleMap()));
            host.run("getOaid", () -> sdk.getOaid(game, callback(host, "getOaid")));
        } finally {
            // Stops the host even when a call or step throws, so a failed run does not leave it
            // started.
            host.stop();
        }
    }

    static ICallback callback(DemoHost host, String name) {
        // Every callback, whatever its code, only prints a line naming it with its code and data;
        // nothing is checked.
        return (code, data) -> host.note("callback " + name + ": " + code + " " + data);
    }

    static HashMap<String, Object> payMap() {
        HashMap<String, Object> pay = new HashMap<>();
        // The millisecond clock makes each run's trade number new.
        pay.put("cp_trade_no", "G" + System.currentTimeMillis());
        pay.put("server_id", "1");
        pay.put("app_role_id", "role_1");
        pay.put("app_role_name", "勇者");
        pay.put("total_fee", "6");
        pay.put("exchange_rate", "100");
        pay.put("body", "月卡一张");
        pay.put("product_id", "6");
        pay.put("product", "月卡");
        // The path is appended straight to the server URL, so that URL has to end with '/'.
        pay.put("notify_url", StandIn.server().url() + "pay/demoNotify");
        return pay;
    }

    static HashMap<String, String> roleMap() {
        HashMap<String, String> role = new HashMap<>();
        role.put("server_id", "1");
        role.put("server_name", "一服");
        role.put("role_id", "role_1");
        role.put("role_name", "勇者");
        role.put("level", "10");
        role.put("vip_level", "1");
        role.put("Server_created_at", "2024-01-01 00:00:00");
        return role;
    }
}
