package standin;

import android.app.Activity;

import com.norteria.fx.demo.application.DemoApplication;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.torritor.fx.lib.demo.MainActivity.AccessToken;
import com.torritor.fx.sdk.core.api.Resp;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.wx.fx.core.WXinSDK;
import com.wx.fx.core.interfaces.CallBackListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.util.HashMap;

/**
 * The WXinSDK example: a game on WXinSDK (application DemoApplication over WXFXSDKApplication)
 * makes its calls in order (init, login, its server's token check and initUserInfo, pay, a role
 * report, SDK info) against the stand-in server; DemoHost prints each callback with what the user
 * sees. The user's name and password come from example.user (alice:pass123). Run it with
 * build/example.sh wxin.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = WXinSDKExample.GameApplication.class)
public class WXinSDKExample {

    /** The game's application: DemoApplication is abstract, the game makes it concrete. */
    public static class GameApplication extends DemoApplication {
    }

    /** The game's activity. */
    public static class Game extends Activity {
    }

    @Test
    public void example() {
        // Same name:password property as the login step below; without a ':' there is no password
        // element.
        String[] user = System.getProperty("example.user", "alice:pass123").split(":");
        DemoHost host = new DemoHost();
        try {
            host.start(Game.class);
            WXinSDK sdk = WXinSDK.getInstance();
            Activity game = host.top();
            // The cast gives the argument the static type CallBackListener<Object>, one of the two
            // listener types Printed implements; getSDKInfo at the end gets a Printed without it.
            host.run("init", () -> sdk.init(game, true, (CallBackListener<Object>) new Printed(host, "init")));
            host.step("click btn_agree");
            host.run("setAccountCallBackLister, login", () -> {
                sdk.setAccountCallBackLister(game, (CallBackListener<Object>) new Printed(host, "account") {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        // Runs after the success is printed; the data must be a JSONObject or the
                        // cast throws inside the SDK's callback.
                        verify(host, game, (JSONObject) data);
                    }
                });
                sdk.login(game, new HashMap<>());
            });
            host.step("login " + user[0] + " " + user[1]);
            // The wait sits between the login and pay, which needs the user handed over by verify.
            host.step("wait 3");
            host.run("pay", () -> sdk.pay(game, payParams(), (CallBackListener<Object>) new Printed(host, "pay")));
            host.run("submitRoleInfo (enter game)", () -> sdk.submitRoleInfo(game, roleParams()));
            host.run("getSDKInfo", () -> sdk.getSDKInfo(game, new Printed(host, "getSDKInfo")));
        } finally {
            host.stop();
        }
    }

    /** The game's server checks the login at the token endpoint; the game then hands the user to the SDK. */
    static void verify(DemoHost host, Activity game, JSONObject login) {
        String ip = AppUtil.getLocalIpAddress();
        // Seconds since the epoch. The ip and time are computed once because the same values go
        // into both the signature and the request.
        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        // The signed string lists the fields in alphabetical key order joined with '&' and
        // includes xx_game_secret, which the request itself does not carry. A missing field reads
        // as an empty string through optString, giving for example ext_info= with nothing after
        // it.
        String sign = AppUtil.md5("authorize_code=" + login.optString("authorize_code") + "&channel=" + login.optString("channel")
                + "&ext_info=" + login.optString("ext_info") + "&ip=" + ip + "&time=" + time
                + "&xx_game_id=" + login.optString("xx_game_id") + "&xx_game_secret=" + login.optString("xx_game_secret"));
        try {
            // A blocking call, on the calling thread, to the token endpoint of the host's server,
            // built from its URL.
            Resp<AccessToken.AccountTokenMessage> r = AppUtil.makeRetrofit(host.server().url()).create(AccessToken.class)
                    .accessVerify(login.optString("xx_game_id"), login.optString("authorize_code"), ip,
                            login.optString("ext_info"), login.optString("channel"), time, sign).execute().body();
            AccessToken.AccountTokenMessage user = r.getContent();
            WXinSDK.getInstance().initUserInfo(game, user.getAccessToken(), user.getUserId(), user.getUserName());
        } catch (IOException e) {
            // Wrapped unchecked because the listener's onSuccess cannot throw IOException.
            throw new IllegalStateException(e);
        }
    }

    /** A callback of either listener type (getSDKInfo takes the base one) that prints what it gets. */
    static class Printed implements CallBackListener<Object>, LWCallBackListener<Object> {
        private final DemoHost host;
        private final String name;

        Printed(DemoHost host, String name) {
            this.host = host;
            this.name = name;
        }

        @Override
        public void onSuccess(Object data) {
            // Success and failure both only print, under the name given at construction, so a
            // failure does not stop the following calls.
            host.note("callback " + name + ": onSuccess " + data);
        }

        @Override
        public void onFailure(int code, String msg) {
            host.note("callback " + name + ": onFailure " + code + " " + msg);
        }
    }

    static PayParams payParams() {
        PayParams pay = new PayParams();
        // The millisecond clock makes each run's game order id new.
        pay.setGorder("G" + System.currentTimeMillis());
        pay.setProductId("6");
        pay.setProductName("月卡");
        pay.setProductDesc("月卡一张");
        pay.setProductNumber("1");
        pay.setMoney(6);
        pay.setRate(100);
        pay.setRoleID("role_1");
        pay.setRoleName("勇者");
        pay.setRoleLevel("10");
        pay.setRoleVipLevel("1");
        pay.setServerID("1");
        pay.setServerName("一服");
        // Appended straight to the server URL, which therefore has to end with '/'.
        pay.setNotifyUrl(StandIn.server().url() + "pay/demoNotify");
        return pay;
    }

    static GameRoleParams roleParams() {
        GameRoleParams role = new GameRoleParams();
        role.setReportType(4);
        role.setRoleId("role_1");
        role.setRoleName("勇者");
        role.setRoleLevel("10");
        role.setRoleVipLevel("1");
        role.setServerId("1");
        role.setServerName("一服");
        role.setServerCreatedTime("2024-01-01 00:00:00");
        // Role creation time in whole seconds, while the server creation time is a formatted
        // string.
        role.setRoleCreateTime(System.currentTimeMillis() / 1000L);
        return role;
    }
}
