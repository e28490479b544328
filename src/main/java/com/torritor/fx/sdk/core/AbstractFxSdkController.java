/*
 * Base controller between the game and the platform plug-in from ThirdPlatform: most calls are
 * forwarded unchanged, while login, logout, user setup and payment add steps of their own.
 * Subclasses supply host, parameter keys and debug config; the constructor builds the Api client,
 * and initApplication stores shared state in FxGlobalUtil. initUserInfo keeps the user ID that pay
 * requires and uploads a signed device record, and pay creates an order on the server before
 * handing the signed result to the platform. As an InvocationHandler it sends proxied calls
 * through Auto.methodInvoke, and its nested observer turns Activity lifecycle events into its own
 * callbacks.
 */
package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.auto.service.Auto;
import com.torritor.fx.sdk.core.api.Api;
import com.torritor.fx.sdk.core.api.EntityCallback;
import com.torritor.fx.sdk.core.api.PayResponse;
import com.torritor.fx.sdk.core.api.Resp;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.ActivityLifecycle;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;
import com.torritor.fx.sdk.core.plugin.PlatformInterface;
import com.torritor.fx.sdk.core.plugin.ShowTipCallback;
import com.torritor.fx.sdk.core.plugin.ThirdPlatform;
import com.torritor.fx.sdk.core.utils.AppUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Being both the controller interface and an InvocationHandler lets one instance serve as the
 * handler behind an FxSdkController proxy.
 */
public abstract class AbstractFxSdkController implements FxSdkController, InvocationHandler {

    /**
     * 登录成功后的用户ID
     */
    private String userID;
    /**
     * Log tag for the debug output of pay, initUserInfo and reportedData.
     */
    public static final String TAG = "fx-core";

    /**
     * Server client used by pay and the device upload; built in the constructor and rebuilt in
     * initApplication from host().
     */
    private Api api;
    /**
     * Minimum gap in milliseconds between accepted pay calls; a call is dropped when the time
     * since the last accepted one is at most this value.
     */
    private static final long TIME_INTERVAL = 1000;
    /**
     * Time of the last pay call that passed the gap check; starting at 0 lets the first call
     * through, since the current epoch time is far above 1000 ms.
     */
    private long mLastClickTime = 0;
    /**
     * Filled from getParams() in initApplication.
     */
    private String platformId, gameId, gameSecret;
    /**
     * One observer shared by every activity passed to registerLifecycle; it forwards events to
     * this controller.
     */
    private final FxLifecycleObservable fxLifecycleObservable = new FxLifecycleObservable(this);
    /**
     * Starts empty, so get() yields null until init stores an activity; held weakly so the
     * controller does not keep a finished activity alive.
     */
    private WeakReference<Activity> activityWeakReference = new WeakReference<>(null);
    /**
     * Fixed at construction; nearly every method here forwards to it.
     */
    private final PlatformInterface platformInterface;

    public AbstractFxSdkController() {
        platformInterface = ThirdPlatform.instance();
        // Hands the subclass's parameter keys to the platform before any other platform call this
        // class makes.
        platformInterface.setParamKey(getParams());
        // Built here so api is non-null from construction; initApplication replaces it using a
        // fresh host() result.
        api = Api.create(host().getHost());
        // Shares the keys globally; the login callback wrapper reads them back from FxGlobalUtil.
        FxGlobalUtil.instance().setParams(getParams());
    }

    /**
     * Server host for the Api client, also stored in FxGlobalUtil; called both in the constructor
     * and in initApplication.
     */
    protected abstract HostConfig host();

    /**
     * Parameter keys that give platform ID, game ID and game secret for a context; called from the
     * constructor, initApplication, pay and the device upload.
     */
    protected abstract FxParamsKey getParams();

    /**
     * Debug configuration built from the application context and stored globally by
     * initApplication.
     */
    protected abstract DebugConfig debugConfig(Context context);

    protected abstract Map<String, Map<String, String>> debugConfigMap();

    @Override
    public void initApplication(Application application) {
        // The stored application is the context the login wrapper falls back to when init has not
        // supplied an activity.
        FxGlobalUtil.instance().setApplication(application);
        HostConfig host = host();
        // host() is called again and the client rebuilt, so the Api used from here on matches the
        // host stored globally on the next line.
        api = Api.create(host.getHost());
        FxGlobalUtil.instance().setHost(host);
        FxGlobalUtil.instance().setDebugConfig(debugConfig(application));
        // The plug-in becomes the global tip callback only if it implements ShowTipCallback;
        // otherwise that global is left untouched.
        if (platformInterface instanceof ShowTipCallback) {
            FxGlobalUtil.instance().setShowTipCallback((ShowTipCallback) platformInterface);
        }
        // Failures here, Errors included, are printed and swallowed, so the remaining setup and
        // the platform's own init still run.
        try {
            FxGlobalUtil.instance().getDevice2().init(application);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.platformId = getParams().getPlatformId(application);
        this.gameId = getParams().getGameId(application);
        this.gameSecret = getParams().getGameSecret(application);
        // Platform init runs only after keys, host and debug config are stored globally.
        platformInterface.initApplication(application);
        // Read after the platform's initApplication, so any config the platform sets up during
        // that call is included.
        FxGlobalUtil.instance().setPlatformDebugConfig(platformInterface.getDebugConfig());
    }

    @Override
    public void initApplicationAttach(Context base, Application application) {
        platformInterface.initApplicationAttach(base, application);
    }

    @Override
    public void showSplashView(final Activity activity, FxSplashListener fxSplashListener) {
        platformInterface.showSplashView(activity, fxSplashListener);
    }

    @Override
    public void init(final Activity activity,
                     FxInitConfig fxInitConfig, final InitCallback initCallback) {
        // Kept so the login callback wrapper can use this activity as its context.
        activityWeakReference = new WeakReference<>(activity);
        platformInterface.init(activity, fxInitConfig, initCallback);
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        // The wrapper clears the stored user ID first, so isLogin is already false when the game's
        // callback runs.
        platformInterface.setLogoutCallback(() -> {
            this.userID = null;
            logoutCallback.logout();
        });
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener switchingAccountListener) {
        this.platformInterface.setSwitchingAccountListener(switchingAccountListener);
    }

    @Override
    public void setLoginCallback(final LoginCallback loginCallback) {
        // Wraps the game's callback to fill game ID, game secret and channel into the auth info
        // before passing it on.
        this.platformInterface.setLoginCallback(new LoginCallback() {
            @Override
            public void loginResult(FxResult fxResult, FxAuthInfo fxAuthInfo, String message, boolean closed) {
                // Prefers the activity from init and falls back to the global application; with
                // neither, the auth info is passed on unchanged.
                Context context = activityWeakReference.get();
                if (context == null) {
                    context = FxGlobalUtil.instance().getApplication();
                }
                if (context != null) {
                    if (fxAuthInfo != null) {
                        // Keys come from FxGlobalUtil, which the constructor set from getParams().
                        FxParamsKey params = FxGlobalUtil.instance().getParams();
                        fxAuthInfo.setGameId(params.getGameId(context));
                        fxAuthInfo.setGameSecret(params.getGameSecret(context));
                        fxAuthInfo.setChannel(params.getPlatformId(context));
                    }
                }
                // Runs in every case, also when the auth info is null or no context was found.
                loginCallback.loginResult(fxResult, fxAuthInfo, message, closed);
            }
        });
    }

    @Override
    public void login(Activity activity) {
        platformInterface.login(activity);
    }

    /**
     * True after initUserInfo has been given a non-null id, until the game logs out.
     */
    @Override
    public boolean isLogin() {
        return this.userID != null;
    }

    @Override
    public void switchingAccount(Activity activity) {
        this.platformInterface.switchingAccount(activity);
    }

    @Override
    public void showFloat(Activity activity) {
        platformInterface.onShowFloatWidget(activity);
    }


    @Override
    public void pay(final Activity activity, final PayParams params, final PayResultListener callback) {
        Log.d(TAG, "pay: ");
        // With an accepted call at 5000 ms, calls at 5800 and 6000 are dropped (gap at most 1000)
        // and one at 6001 passes; a dropped call returns without invoking the listener and does
        // not move the window.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastClickTime) <= TIME_INTERVAL) {
            return;
        }
        // Updated before the user check, so a call rejected for a missing user still starts a new
        // 1000 ms window.
        mLastClickTime = currentTime;
        // Requires initUserInfo to have stored a non-null ID; otherwise a toast is shown and the
        // listener is not called.
        if (this.userID == null) {
            Toast.makeText(activity, "未初始化用户信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Read fresh from the parameter keys with this activity rather than from the fields set in
        // initApplication.
        String gameId = this.getParams().getGameId(activity);
        String platformId = this.getParams().getPlatformId(activity);

        String notifyUrl = params.getNotifyUrl();
        // The full stored ID, keeping any prefix up to the first "_" that initUserInfo strips for
        // the platform.
        String userId = this.userID;
        String appProductId = params.getProductID();
        // The amount goes to the server in its String.valueOf form.
        String appProductPrice = String.valueOf(params.getMoney());
        String appRoleId = params.getRoleID();
        String appTradeNo = params.getCpTradeNo();
        String serverId = params.getServerID();
        String serverName = params.getServerName();
        String appRoleName = params.getRoleName();
        String tp = params.getExtension();
        // A null or empty extension is sent as an empty string.
        if (TextUtils.isEmpty(tp)) {
            tp = "";
        }
        Map<String, String> dataMap = new HashMap<>();
        // Only for platform ID "12" are role level and product description added as extra fields;
        // for any other ID the map stays empty.
        if ("12".equals(platformId)) {
            dataMap.put("app_role_level", params.getRoleLevel());
            dataMap.put("body", params.getProductDesc());
        }
        // The order is created on the server first; the platform's pay is reached only from a
        // response whose ret is 1.
        api.pay(userId, platformId, gameId, notifyUrl, appProductId,
                appProductPrice, appRoleId, appTradeNo, serverId, serverName, appRoleName, tp, dataMap)
                .enqueue(
                        new EntityCallback<Resp<PayResponse>>() {

                            @Override
                            public void onResponse(Call<Resp<PayResponse>> call, Resp<PayResponse> response) throws Exception {
                                // Any ret other than 1 raises an exception carrying the whole
                                // response as JSON, and the platform is not called.
                                if (response.getRet() != 1) {
                                    throw new Exception("发行支付异常：" + AppUtil.toJson(response));
                                }
                                PayResponse content = response.getContent();

                                // Platform parameters combine the game's order fields with the
                                // server's notify URL, nonce and sign.
                                PlatformPayParams payParams = new PlatformPayParams();
                                payParams.setCpTradeNo(params.getCpTradeNo());
                                payParams.setServerId(params.getServerID());
                                payParams.setServerName(params.getServerName());
                                payParams.setAppRoleId(params.getRoleID());
                                payParams.setAppRoleLevel(params.getRoleLevel());
                                payParams.setAppRoleVipLevel(params.getRoleVipLevel());
                                payParams.setAppRoleName(params.getRoleName());
                                payParams.setTotalFee(params.getMoney());
                                payParams.setExchangeRate(params.getRate());
                                payParams.setBody(params.getProductDesc());
                                payParams.setProductId(params.getProductID());
                                payParams.setProduct(params.getProductName());
                                payParams.setProductNumber(params.getProductNumber());
                                // The server's notify URL replaces the one the game passed in
                                // params.
                                payParams.setNotifyUrl(content.getNotifyUrl());

                                String extension = params.getExtension();
                                if (TextUtils.isEmpty(extension)) {
                                    extension = "";
                                }
                                payParams.setTp(extension);
                                payParams.setNonceStr(content.getNonceStr());
                                payParams.setSign(content.getSign());
                                platformInterface.pay(activity, payParams, callback);
                            }

                            @Override
                            public void onFailure(Call<Resp<PayResponse>> call, Throwable t) {
                                // The base handling runs first, then the game is told of FAILURE
                                // with the throwable's message.
                                super.onFailure(call, t);
                                callback.finish(FxPayResult.FAILURE, t.getMessage());
                            }
                        }
                );

    }

    @Override
    public void initUserInfo(final Activity activity, String token, String userID, String userName) {
        Log.d(TAG, "initUserInfo: ");
        // The full ID is stored before the prefix is stripped below, so pay and the upload use the
        // unstripped value; a null ID keeps isLogin false.
        this.userID = userID;
        // Copy for the anonymous callback, which cannot capture userID because the parameter is
        // reassigned further down.
        String fullUserId = userID;
        // The device ID arrives through this callback, and the signed upload happens inside it.
        AppUtil.getDeviceId(activity, new RequestOAIDCallback() {
            @Override
            public void invoke(String deviceId) {
                Log.d(TAG, "deviceId: " + deviceId);

                String oaid = "";
                String imei = "";

                // Exactly 15 digits is taken as an IMEI and anything else as an OAID;
                // "123456789012345" fills imei, "abc-123" fills oaid, and the other stays empty.
                if (deviceId.matches("^\\d{15}$")) {
                    imei = deviceId;
                } else {
                    oaid = deviceId;
                }

                String gameId = getParams().getGameId(activity);
                String gameSecret = getParams().getGameSecret(activity);
                String platformId = getParams().getPlatformId(activity);

                // Keys are joined in alphabetical order, leaving out an empty imei, oaid or user
                // ID; platform 3, 15-digit device D, user u1, game g and secret s give
                // channel=3&device_id=D&imei=D&user_id=u1&xx_game_id=g&xx_game_secret=s.
                String waitSign = "channel" + "=" + platformId + "&";
                waitSign += "device_id" + "=" + deviceId + "&";
                if (!TextUtils.isEmpty(imei)) {
                    waitSign += "imei" + "=" + imei + "&";
                }
                if (!TextUtils.isEmpty(oaid)) {
                    waitSign += "oaid" + "=" + oaid + "&";
                }
                if (!TextUtils.isEmpty(fullUserId)) {
                    waitSign += "user_id" + "=" + fullUserId + "&";
                }
                waitSign += "xx_game_id" + "=" + gameId + "&";

                // The secret is part of the signed text only; it is not among the values passed to
                // roleUpload.
                waitSign += "xx_game_secret" + "=" + gameSecret;
                // MD5 of the joined text, sent as the sign together with the same values.
                String sign = AppUtil.md5(waitSign);
                api.roleUpload(deviceId, fullUserId, platformId, gameId, imei, oaid, sign)
                        .enqueue(
                                new EntityCallback<Resp<String>>() {

                                    @Override
                                    public void onResponse(Call<Resp<String>> call, Resp<String> response) throws Exception {
                                        // The upload's response is only logged; nothing else
                                        // depends on it.
                                        Log.d(TAG, "onResponse: " + AppUtil.toJson(response));
                                    }

                                }

                        );

            }
        });
        // the platform receives the ID without its prefix up to the first "_"
        if (userID == null) {
            userID = null;
        } else if (userID.contains("_")) {
            userID = userID.substring(userID.indexOf("_") + 1);
        }
        // Reached once getDeviceId returns, without waiting for the upload's response; "12_abc"
        // reaches the platform as "abc", "a_b_c" as "b_c", and an ID without "_" as it is.
        platformInterface.initUserInfo(activity, token, userID, userName);
    }


    @Override
    public void dismissFloat() {
        platformInterface.onCloseFloatWidget();
    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        Log.d(TAG, "reportedData: " + report);
        platformInterface.reportedData(report, roleMessage);
    }

    @Override
    public void isVIP(CallbackListener<Boolean> callbackListener) {
        platformInterface.isVIP(callbackListener);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        platformInterface.showVIPCustomerWindow(context);
    }

    @Override
    public void getDeviceId(Context context, RequestOAIDCallback requestOAIDCallback) {
        platformInterface.getDeviceId(context, requestOAIDCallback);
    }

    @Override
    public void logout(boolean isShowLoginView) {
        // Cleared before the platform call, so isLogin is false even if the platform's logout
        // throws or calls back.
        this.userID = null;
        platformInterface.logout(isShowLoginView);
    }

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams requestParams) {
        platformInterface.preloadStimulateAd(activity, requestParams);
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams requestParams, OnInnerAdPlayFinishListener adPlayFinishListener) {
        platformInterface.showStimulateAd(activity, requestParams, adPlayFinishListener);
    }

    @Override
    public void exitApp(Activity activity) {
        platformInterface.exitApp(activity);
    }

    @Override
    public void ingotConsumption(IngotsParams ingotsParams) {
        platformInterface.ingotConsumption(ingotsParams);
    }

    @Override
    public void switchRole(Activity activity) {
        platformInterface.switchRole(activity);
    }

    @Override
    public void getSDkInfo(SdkInfoCallback sdkInfoCallback) {
        platformInterface.getSDkInfo(sdkInfoCallback);
    }

    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback cancellationAccountCallback) {
        platformInterface.cancellationAccount(roleMessage, cancellationAccountCallback);
    }

    @Override
    public void onPause(Activity activity) {
        platformInterface.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        platformInterface.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        platformInterface.onDestroy(activity);
    }

    @Override
    public void onStop(Activity activity) {
        platformInterface.onStop(activity);
    }

    @Override
    public void registerLifecycle(FragmentActivity activity) {
        // Events from this activity then reach this controller's own lifecycle methods, which
        // forward them to the platform.
        fxLifecycleObservable.register(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Called with a null Bundle when driven by the lifecycle observer.
        platformInterface.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        platformInterface.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        platformInterface.onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        platformInterface.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        platformInterface.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        platformInterface.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        platformInterface.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onBackPressed(Activity activity) {
        platformInterface.onBackPressed(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        platformInterface.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        platformInterface.onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Each method called on a proxy built with this handler is passed with its arguments to
        // Auto.methodInvoke on this controller, whose result is returned to the caller.
        return Auto.methodInvoke(this, method, args);
    }

    /**
     * Maps Activity lifecycle events to ActivityLifecycle callbacks for the registered activity
     * whose lifecycle sent them.
     */
    public static class FxLifecycleObservable implements LifecycleObserver {

        /**
         * Receives the events; the controller passes itself in here.
         */
        private final ActivityLifecycle lifecycle;


        public FxLifecycleObservable(ActivityLifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        public void register(FragmentActivity activity) {
            // Removing before adding leaves exactly one registration on this activity's lifecycle,
            // however often register is called for it.
            activity.getLifecycle().removeObserver(this);
            // A late observer is brought up to the lifecycle's current state, so ON_CREATE and
            // ON_START can still arrive after the activity has started.
            activity.getLifecycle().addObserver(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate(LifecycleOwner owner) {
            // Lifecycle events carry no saved state, so null is passed as the Bundle; the cast
            // holds for owners added through register, which takes a FragmentActivity.
            lifecycle.onCreate((FragmentActivity) owner, null);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart(LifecycleOwner owner) {
            lifecycle.onStart((FragmentActivity) owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume(LifecycleOwner owner) {
            lifecycle.onResume((FragmentActivity) owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause(LifecycleOwner owner) {
            lifecycle.onPause((FragmentActivity) owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop(LifecycleOwner owner) {
            lifecycle.onStop((FragmentActivity) owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy(LifecycleOwner owner) {
            lifecycle.onDestroy((FragmentActivity) owner);
        }

    }

}
