/*
 * Demo screen that drives the SDK controller obtained from FWxSDK. onCreate registers the
 * lifecycle, asks the SDK to initialise, starts the splash and wires the layout's buttons to
 * controller calls such as login, pay, data reporting and rewarded ads. Login results come back
 * through loginResult. On success it signs the auth fields with MD5, posts them to the host's
 * oauth/token endpoint, and hands the returned token and user to initUserInfo. Activity result,
 * permission, configuration and new-intent callbacks go to the same controller after the
 * superclass runs. Two debug buttons open a spinner dialog that replaces an environment config and
 * exits the app.
 */
package com.torritor.fx.lib.demo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.core.UriTipDialog;
import com.torritor.fx.sdk.core.api.EntityCallback;
import com.torritor.fx.sdk.core.api.Resp;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayOnReloadListener;
import com.torritor.fx.sdk.core.listener.PreloadCallback;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.wx.fx.core.WXinSDK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class MainActivity extends AppCompatActivity implements LoginCallback {

    /**
     * The controller is fetched once in the constructor, before onCreate. Most button handlers and
     * each forwarded activity callback use this same object.
     */
    private final FxSdkController instance;

    public static final String TAG = "fx-main-demo";

    public MainActivity() {
        instance = FWxSDK.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // put your SDK customize layout in there like this .
        setContentView(R.layout.wxfx_activity_main);

        instance.registerLifecycle(this);
        // init sdk
        instance.init(this, new FxInitConfig(), () -> instance.getSDkInfo((flag, sdkInfo, msg) -> {
            Log.d(TAG, "loadMsg: " + sdkInfo.toString());
        }));
        // The splash is started straight after init is requested, without waiting for init's
        // callback, and its finish hook only logs.
        WXinSDK.getInstance().startSplashFragment(this, true, new FxSplashListener() {
            @Override
            public void finish() {
                Log.i(TAG, "finish: 闪屏结束");
            }
        });
        // Button wiring runs after setContentView because initFun looks up every view with
        // findViewById.
        initFun();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not happen and the
        // controller's exitApp decides what back does.
        instance.exitApp(this);
    }

    /**
     * Registers the login and logout callbacks first, so results of any later login or logout
     * click reach loginResult and logoutCallback. It then binds the demo buttons; the two config
     * buttons show the alias of the currently selected config in their label.
     */
    private void initFun() {
        // set login callback
        instance.setLoginCallback(this);
        // set log out callback
        instance.setLogoutCallback(this::logoutCallback);

        Button btnSw = findViewById(R.id.btn_config_switch);
        DebugConfig debugConfig = FxGlobalUtil.instance().getDebugConfig();
        btnSw.setText(getString(R.string.sy_demo_btn_release, debugConfig.getConfig().getAliasName()));
        // The SDK debug config and the platform debug config are separate objects, and each button
        // hands its own one to the switch dialog.
        btnSw.setOnClickListener(v -> onConfigSwitchClicked(debugConfig, v));
        Button btnSwPl = findViewById(R.id.btn_config_switch_platform);
        DebugConfig platformDebugConfig = FxGlobalUtil.instance().getPlatformDebugConfig();
        btnSwPl.setText(getString(R.string.sy_demo_btn_platform_release, platformDebugConfig.getConfig().getAliasName()));
        btnSwPl.setOnClickListener(v -> onPlatformConfigSwitchClicked(platformDebugConfig, v));
        findViewById(R.id.btn_host_show).setOnClickListener(v->{
            UriTipDialog.show(this);
        });
        findViewById(R.id.btn_host_show_platform).setOnClickListener(v->{
            FxGlobalUtil.instance().showPlatformTip(this);
        });
        // 注销按钮
        findViewById(R.id.btn_logout).setOnClickListener(v -> instance.logout(false));
        // 登录按钮
        findViewById(R.id.btn_login).setOnClickListener(v -> instance.login(MainActivity.this));
        // VIP 查询按钮
        findViewById(R.id.btn_vip_check).setOnClickListener(v -> instance.isVIP((vip) -> Toast.makeText(MainActivity.this, String.format("当前账号 %s VIP", vip ? "是" : "不是"), Toast.LENGTH_SHORT).show()));
        // VIP售卖按钮
        findViewById(R.id.btn_vip).setOnClickListener(v -> instance.showVIPCustomerWindow(MainActivity.this));
        // 切换账号按钮
        findViewById(R.id.btn_switch_account).setOnClickListener(v -> instance.switchingAccount(MainActivity.this));

        // 充值按钮
        findViewById(R.id.btn_pay).setOnClickListener(v -> {
            // makePayInfo runs on every click, so each order gets a fresh millisecond trade number
            // and whatever amount is typed at that moment.
            instance.pay(MainActivity.this, makePayInfo(), (payResult, payResultMsg) -> {
                //支付结果，只做验证，不能作为最终支付结果，最终支付结果以服务端回传为准
                Toast.makeText(MainActivity.this, "demo:" + payResultMsg, Toast.LENGTH_SHORT).show();
                Log.d(TAG, String.format("payResult: %s(%s)", payResult, payResultMsg));
            });
        });
        // 打开悬浮球
        findViewById(R.id.btn_float_show).setOnClickListener(v -> instance.showFloat(MainActivity.this));
        // 关闭悬浮球
        findViewById(R.id.btn_float_dismiss).setOnClickListener(v -> instance.dismissFloat());

        // 数据上报
        // btn_report
        findViewById(R.id.btn_report).setOnClickListener(v -> reportLong());
        // btn_report_server_page
        findViewById(R.id.btn_report_server_page).setOnClickListener(v -> instance.reportedData(Report.SELECT_SERVER_PAGE, makeRoleMessage()));
        // btn_report_create_role_page
        findViewById(R.id.btn_report_create_role_page).setOnClickListener(v -> instance.reportedData(Report.CREATE_ROLE_PAGE, makeRoleMessage()));
        // btn_report_create_role
        findViewById(R.id.btn_report_create_role).setOnClickListener(v -> instance.reportedData(Report.CREATE_ROLE, makeRoleMessage()));
        // btn_report_enter_game
        findViewById(R.id.btn_report_enter_game).setOnClickListener(v -> instance.reportedData(Report.ENTER_GAME, makeRoleMessage()));
        // btn_report_upgrade_level
        findViewById(R.id.btn_report_upgrade_level).setOnClickListener(v -> instance.reportedData(Report.UPGRADE_LEVEL, makeRoleMessage()));

        // btn_stimulate_ad
        findViewById(R.id.btn_stimulate_ad).setOnClickListener(v -> {
            // The request comes from reqParams. In reload the ad is shown only when the
            // PreloadCallback reports a successful preload, and otherwise nothing is shown.
            instance.showStimulateAd(MainActivity.this, reqParams(), new OnInnerAdPlayOnReloadListener() {
                @Override
                public void reload(PreloadCallback callback) {
                    if (callback.isPreloadSuccess()) {
                        // 关闭加载表并显示广告
                        callback.show();
                    }
                }

                @Override
                public void onFailure(Error error) {
                    // failures are ignored in the demo
                }

                @Override
                public void playFinish() {
                    Log.d(TAG, "initFun: 广告播放完毕");
                }
            });
        });

        // btn_stimulate_ad_preload
        findViewById(R.id.btn_stimulate_ad_preload).setOnClickListener(v -> instance.preloadStimulateAd(MainActivity.this, reqParams()));

    }

    /**
     * Both click handlers ignore the clicked view and open the same dialog; they differ only in
     * which DebugConfig the caller bound.
     */
    private void onConfigSwitchClicked(DebugConfig debugConfig, View btnSw) {
        switchSdkConfig(debugConfig);
    }

    private void onPlatformConfigSwitchClicked(DebugConfig debugConfig, View btnSw) {
        switchSdkConfig(debugConfig);
    }

    private void logoutCallback() {
        Log.d(TAG, "logoutCallback: 登出");
    }

    /**
     * The ad code id is read from manifest meta-data TT_PANGOLIN_AD_CODE with null passed as the
     * default, and whatever comes back is logged and set. Role, server and reward values are
     * fixed, for example a reward of 1000.
     */
    private RequestParams reqParams() {
        RequestParams requestParams = new RequestParams();
        String adCodeId = AppUtil.getMetaData(MainActivity.this, "TT_PANGOLIN_AD_CODE", null);
        Log.d(TAG, "广告ID：" + adCodeId);
        requestParams.setAdCodeId(adCodeId);//广告id必填
        requestParams.setRoleId("1");
        requestParams.setRoleName("test Role");
        requestParams.setServerId("0");
        requestParams.setServerName("test server");
        requestParams.setRewardName("Fx金币");
        requestParams.setRewardAmount(1000);
        return requestParams;
    }

    /**
     * Fills a RoleMessage with fixed demo values, then takes only the VIP level from the
     * edit_level field when it holds text. The role level stays 10: typing 5 gives vipLevel 5,
     * while empty text keeps vipLevel 1.
     */
    private RoleMessage makeRoleMessage() {
        RoleMessage roleMessage = new RoleMessage();
        roleMessage.setRoleId("1");
        roleMessage.setRoleName("Role Test");
        roleMessage.setServerId("0");
        roleMessage.setServerName("0");
        roleMessage.setLevel(10);
        roleMessage.setGuild("0");
        roleMessage.setMoney(BigDecimal.ZERO);
        roleMessage.setBattlePower(0L);
        roleMessage.setTotalRecharge(BigDecimal.ZERO);
        roleMessage.setVipLevel(1);
        // The server creation time is the moment this method runs, so each call stamps a new time.
        roleMessage.setServerCreatedTime(new Date(System.currentTimeMillis()));
        roleMessage.setTurnLevel(0);
        roleMessage.setProfessionId("1");
        roleMessage.setProfessionName("狂战士");
        TextInputLayout editText = findViewById(R.id.edit_level);
        Editable text = editText
                .getEditText()
                .getText();
        if (text != null) {
            String strLv = text.toString();
            if (!TextUtils.isEmpty(strLv)) {
                // Integer.parseInt needs a whole number within int range, for example "12".
                roleMessage.setVipLevel(Integer.parseInt(strLv));
            }
        }
        return roleMessage;
    }

    /**
     * Shows a toast and stops when no one is logged in. Otherwise it sends all five report events
     * in this fixed order, reusing one RoleMessage so every event carries identical data. The
     * single-event buttons do not make this login check.
     */
    private void reportLong() {
        if (!instance.isLogin()) {
            Toast.makeText(MainActivity.this, "还未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        RoleMessage roleMessage = makeRoleMessage();
        instance.reportedData(Report.SELECT_SERVER_PAGE, roleMessage);
        instance.reportedData(Report.CREATE_ROLE_PAGE, roleMessage);
        instance.reportedData(Report.CREATE_ROLE, roleMessage);
        instance.reportedData(Report.ENTER_GAME, roleMessage);
        instance.reportedData(Report.UPGRADE_LEVEL, roleMessage);
    }

    /**
     * Builds a spinner over the available configs and preselects the entry whose underlying config
     * value equals the current one. If none matches, index 0 is used. Confirming a different entry
     * stores it and exits the app; confirming the same entry only shows a toast.
     */
    private void switchSdkConfig(DebugConfig debugConfig) {
        List<DebugConfig.Config> debugConfigSet = debugConfig.getDebugConfigSet();
        int curIndex = 0;
        ArrayAdapter<DebugConfig.Config> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item
                , debugConfigSet.toArray(new DebugConfig.Config[0]));
        // The search compares the inner config values, not the Config objects. For example, if the
        // current value matches the third entry, curIndex becomes 2 and the loop stops.
        for (int i = 0; i < adapter.getCount(); i++) {
            DebugConfig.Config item = adapter.getItem(i);
            if (debugConfig.getConfig().getConfig().equals(item.getConfig())) {
                curIndex = i;
                break;
            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(adapter);
        spinner.setSelection(curIndex);
        new AlertDialog.Builder(this)
                .setView(spinner)
                .setTitle("环境切换（切换后需要重新启动）")
                .setPositiveButton("确认切换并退出应用", (dialog, which) -> {
                    int selectedItemPosition = spinner.getSelectedItemPosition();
                    DebugConfig.Config config = adapter.getItem(selectedItemPosition);
                    // An unchanged choice neither rewrites the config nor schedules an exit,
                    // though the positive button still dismisses the dialog.
                    if (config.getConfig().equals(debugConfig.getConfig().getConfig())) {
                        Toast.makeText(MainActivity.this, "配置没有变化", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The value is written into the very DebugConfig passed in, so the change
                    // lands in whichever config, SDK or platform, opened the dialog.
                    debugConfig.setConfig(config.getConfig());
                    Toast.makeText(MainActivity.this, String.format("修改配置为(%s)，并已清除浏览器缓存， 稍后会退出游戏", config), Toast.LENGTH_SHORT).show();
                    // The exit waits 1000 ms so the toast can appear first. new Handler() binds to
                    // the current thread's looper, which is the main thread inside a dialog click.
                    new Handler().postDelayed(() -> AppUtil.exitApp(MainActivity.this), 1000);
                })
                .setNeutralButton("取消", (dialog, which) -> {
                })
                .create()
                .show();
    }

    /**
     * Builds a fixed demo order with money 1 and rate 100. A numeric entry in edit_money replaces
     * the amount, and text that is not a number leaves it at 1.
     */
    private PayParams makePayInfo() {
        PayParams pay = new PayParams();
        // demo 里面使用时间戳，实际产品中不同
        pay.setCpTradeNo(String.valueOf(System.currentTimeMillis()));
        pay.setServerID("1");
        pay.setServerName("server_name");
        pay.setRoleID("role_id_test");
        pay.setAccessToken("fd30163ckpr1echovbg");
        pay.setRoleLevel("111");
        pay.setRoleVipLevel("1");
        pay.setRoleName("role_name_中文_test");
        pay.setMoney(1);
        pay.setRate(100);
        pay.setProductDesc("春节优惠包");
        pay.setProductID("6");
        pay.setProductName("test_月卡_2");
        pay.setProductNumber("1");
        // The path is joined by plain concatenation, so the slash between host and pay/demoNotify
        // must already end the host value.
        pay.setNotifyUrl(FxGlobalUtil.instance().getHost() + "pay/demoNotify");
        TextInputLayout editText = findViewById(R.id.edit_money);
        Editable text = editText
                .getEditText()
                .getText();
        if (text != null) {
            String strMoney = text.toString();
            if (!TextUtils.isEmpty(strMoney)) {
                try {
                    // The chain Double, then BigDecimal, then intValue truncates toward zero:
                    // "6.99" becomes 6 and "-3.5" becomes -3. Values beyond int range wrap,
                    // because intValue keeps only the low 32 bits.
                    pay.setMoney(BigDecimal.valueOf(Double.parseDouble(strMoney)).intValue());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return pay;
    }


    /**
     * Logs every result and includes the user id only when auth info is present. SUCCESS starts
     * server verification, CANCEL and FAILURE show a toast, and any other value does nothing.
     */
    @Override
    public void loginResult(FxResult fxResult, FxAuthInfo fxAuthInfo, String message, boolean closed) {
        Log.d(TAG, String.format("登录结果：[%s](%s) %s ", fxResult, message, fxAuthInfo == null ? null : fxAuthInfo.getUserId()));
        switch (fxResult) {
            case SUCCESS:
                String authCode = fxAuthInfo.getAuthorizeCode();
                String gameId = fxAuthInfo.getGameId();
                String gameSecret = fxAuthInfo.getGameSecret();
                String channel = fxAuthInfo.getChannel();
                String extInfo = fxAuthInfo.getExtInfo();
                String ip = AppUtil.getLocalIpAddress();

                // fixme 需要自己实现二次验证
                String time = String.valueOf(System.currentTimeMillis() / 1000L);
                // The signed text joins key=value pairs in alphabetical key order. time is whole
                // seconds from currentTimeMillis / 1000, so 12345678 ms gives "12345". A null
                // field contributes the literal text "null", and the game secret appears only
                // here, never as a sent field.
                String src = "authorize_code=" + authCode
                        + "&channel=" + channel
                        + "&ext_info=" + extInfo
                        + "&ip=" + ip
                        + "&time=" + time
                        + "&xx_game_id=" + gameId
                        + "&xx_game_secret=" + gameSecret;
                // The hex digest is lower-cased, so its case no longer depends on what AppUtil.md5
                // returns.
                String sign = AppUtil.md5(src).toLowerCase();
                // Logs each signed field for comparison but prints the secret as ***.
                Log.d(TAG, String.format("sign :\n" +
                                "authorize_code=%s\n" +
                                "channel=%s\n" +
                                "ext_info=%s\n" +
                                "ip=%s\n" +
                                "time=%s\n" +
                                "xx_game_id=%s\n" +
                                "xx_game_secret=%s",
                        authCode,
                        channel,
                        extInfo,
                        ip,
                        time,
                        gameId,
                        "***"
                ));
                String baseUrl = FxGlobalUtil.instance().getHost();
                Log.d(TAG, "AccessToken baseUrl:  " + baseUrl);
                // Retrofit requires a base URL that ends in '/', and oauth/token is resolved
                // relative to that URL.
                Retrofit retrofit = AppUtil.makeRetrofit(baseUrl);
                // Sends every signed field except the secret, plus the sign. Argument order
                // differs from the signing order, which does not matter for form fields.
                retrofit.create(AccessToken.class).accessVerify(gameId
                        , authCode
                        , ip
                        , extInfo
                        , channel
                        , time
                        , sign
                ).enqueue(new EntityCallback<Resp<AccessToken.AccountTokenMessage>>() {
                    @Override
                    public void onResponse(Call<Resp<AccessToken.AccountTokenMessage>> call, Resp<AccessToken.AccountTokenMessage> response) throws Exception {
                        // Any ret other than 1 throws with the whole response as JSON in the
                        // message, so initUserInfo is never reached for that response.
                        if (1 != response.getRet()) {
                            throw new Exception("发行二次验证异常 :" + AppUtil.toJson(response));
                        }
                        AccessToken.AccountTokenMessage content = response.getContent();
                        Log.d(TAG, "onResponse: Fx二验成功 " + AppUtil.toJson(response));
                        // Only a verified response gives the controller the server's access token,
                        // user id and user name.
                        instance.initUserInfo(MainActivity.this, content.getAccessToken(), content.getUserId(), content.getUserName());
                    }

                    @Override
                    public void onFailure(Call<Resp<AccessToken.AccountTokenMessage>> call, Throwable t) {
                        super.onFailure(call, t);
                        // runOnUiThread lets the toast work whichever thread calls onFailure. The
                        // SDK login is then undone with logout(false).
                        MainActivity.this.runOnUiThread(() -> Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show());
                        instance.logout(false);
                    }
                });
                break;
            case CANCEL:
                Toast.makeText(MainActivity.this, "登录取消", Toast.LENGTH_SHORT).show();
                break;
            case FAILURE:
                Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }

    /**
     * Each forwarding override calls super first and then passes the same arguments, plus this
     * activity, to the controller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        instance.onActivityResult(MainActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        instance.onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        instance.onConfigurationChanged(MainActivity.this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        instance.onNewIntent(MainActivity.this, intent);
    }

    /**
     * 二次验证接口
     */
    public interface AccessToken {
        @FormUrlEncoded
        @POST("oauth/token")
        Call<Resp<AccountTokenMessage>> accessVerify(@Field("xx_game_id") String gameId,
                                                     @Field("authorize_code") String authorizeCode,
                                                     @Field("ip") String ip,
                                                     @Field("ext_info") String extInfo,
                                                     @Field("channel") String channel,
                                                     @Field("time") String timestamp,
                                                     @Field("sign") String sign);

        class AccountTokenMessage implements Serializable {
            @SerializedName("access_token")
            private String accessToken;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("user_name")
            private String userName;

            public String getUserId() {
                return userId;
            }

            public AccountTokenMessage setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public String getUserName() {
                return userName;
            }

            public AccountTokenMessage setUserName(String userName) {
                this.userName = userName;
                return this;
            }

            public String getAccessToken() {
                return accessToken;
            }

            public AccountTokenMessage setAccessToken(String accessToken) {
                this.accessToken = accessToken;
                return this;
            }
        }

    }

}
