/*
 * Adapts AbstractPlatformInterface onto one SdkFactory, which is obtained from the subclass
 * through makeInstance and held for the object's whole life. Each incoming call either forwards
 * its arguments directly or first copies them field by field into the wrapped SDK's own entity
 * types (PayInfo, RoleMessage, RequestParams). Results coming back through callbacks are
 * translated the other way, with result and error enums mapped case by case. Most overrides call
 * the superclass method first and then forward. initApplication is expected to run before a login
 * result arrives, because the login adapter reads the stored Application; otherwise it passes
 * null.
 */
package com.torritor.fx.platform.sy.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayOnReloadListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.model.PreloadCallback;
import com.torritor.sy.sdk.core.fun.UriTipDialog;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;

import java.math.BigDecimal;

public abstract class BaseSyPlatform extends AbstractPlatformInterface {

    /**
     * Created by a field initializer, so makeInstance runs inside the base-class constructor,
     * before any subclass constructor or subclass field initializer has run; an implementation
     * must therefore not depend on subclass instance fields.
     */
    private final SdkFactory sdkInstance = makeInstance();
    /**
     * Set only by initApplication and read later inside the login callback to look up game id,
     * secret and channel.
     */
    private Application application;

    /**
     * Supplies the concrete SdkFactory; it is called exactly once per object, during construction.
     */
    protected abstract SdkFactory makeInstance();

    public BaseSyPlatform() {
        // Field initializers run before this body, so sdkInstance already exists here and debug
        // mode is forced off before any other method can reach it.
        sdkInstance.setDebug(false);
    }

    @Override
    public void showTip(Context context) {
        super.showTip(context);
        // The superclass handling runs first, then the wrapped SDK's tip dialog is shown with the
        // same context.
        UriTipDialog.show(context);
    }

    @Override
    public void initApplication(Application application) {
        // Stored before the SDK is initialised so the login adapter can use it however early a
        // login result arrives.
        this.application = application;
        sdkInstance.init(application);
    }


    @Override
    public void showSplashView(Activity activity, FxSplashListener listener) {
        // The listener is only dereferenced once the splash completes; the wrapped SDK's
        // completion callback is bridged to listener.finish().
        sdkInstance.showSplashView(activity, () -> listener.finish());
    }

    @Override
    public void init(Activity activity, FxInitConfig config, InitCallback callback) {
        // The SDK's built-in splash is switched off because the splash is driven separately
        // through showSplashView; the incoming FxInitConfig contributes nothing to this config.
        SyInitConfig syConfig = new SyInitConfig().setShowSplash(false);
        sdkInstance.init(activity, syConfig, callback::initFinish);
    }

    @Override
    public void setLoginCallback(LoginCallback callback) {
        // Wraps the caller's LoginCallback so each login outcome is translated into Fx types
        // before it is delivered.
        sdkInstance.setLoginCallback((result, info, message, closed) -> {
            FxResult fxResult;
            // NONE and any value not listed both become UNKNOWN, so a new result value added to
            // the wrapped SDK's enum reaches the caller as UNKNOWN rather than failing.
            switch (result) {
                case NONE:
                    fxResult = FxResult.UNKNOWN;
                    break;
                case SUCCESS:
                    fxResult = FxResult.SUCCESS;
                    break;
                case FAILURE:
                    fxResult = FxResult.FAILURE;
                    break;
                case CANCEL:
                    fxResult = FxResult.CANCEL;
                    break;
                default:
                    fxResult = FxResult.UNKNOWN;
            }
            // Stays null when the SDK supplies no user info, for example on cancel or failure, and
            // the callback still fires with the mapped result.
            FxAuthInfo fxAuthInfo = null;
            if (info != null) {
                String authToken = info.getAuthorizeCode();
                // The user id is turned into text, e.g. an id of 1024 becomes "1024".
                String uid = String.valueOf(info.getUserId());
                String uname = info.getUserName();
                // Besides token, uid and name, the auth info carries the global app key plus game
                // id, secret and channel, each resolved through the inherited params against the
                // stored Application.
                fxAuthInfo = new FxAuthInfo(authToken, uid, uname)
                        .setExtInfo(SyGlobalUtils.syUtil().appKey())
                        .setGameId(params.getGameId(application))
                        .setGameSecret(params.getGameSecret(application))
                        .setChannel(params.getPlatformId(application));
            }
            // Fires for every outcome, passing message and closed through unchanged.
            callback.loginResult(fxResult, fxAuthInfo, message, closed);
        });
    }

    @Override
    public void login(Activity activity) {
        // Only starts the flow; the outcome arrives through the adapter installed by
        // setLoginCallback.
        sdkInstance.login(activity);
    }

    @Override
    public void initUserInfo(Activity activity, String token, String userId, String userName) {
        // The activity is not passed on; only the token and user fields reach the SDK.
        sdkInstance.initUserInfo(token, userId, userName);
    }

    @Override
    public void pay(Activity activity, PlatformPayParams fxPayParams, PayResultListener listener) {
        // Copies the order fields one by one into the wrapped SDK's PayInfo; the CP trade number
        // becomes the order id and the sign travels as extra.
        PayInfo payInfo = new PayInfo();
        payInfo.setOrderId(fxPayParams.getCpTradeNo());
        payInfo.setRoleId(fxPayParams.getAppRoleId());
        payInfo.setRoleName(fxPayParams.getAppRoleName());
        payInfo.setServerId(fxPayParams.getServerId());
        payInfo.setProductId(fxPayParams.getProductId());
        payInfo.setProductName(fxPayParams.getProduct());
        payInfo.setNotifyUrl(fxPayParams.getNotifyUrl());
        payInfo.setRate(fxPayParams.getExchangeRate());
        // intValue drops any fractional part before the amount is built, so 600 stays 600 but 12.5
        // becomes 12.
        payInfo.setAmount(BigDecimal.valueOf(fxPayParams.getTotalFee().intValue()));
        payInfo.setExtra(fxPayParams.getSign());
        sdkInstance.pay(activity, payInfo, (result, message) -> {
            FxPayResult fxResult;
            // Mirrors the login mapping: NONE and unlisted values both become FxPayResult.NONE.
            switch (result) {
                case NONE:
                    fxResult = FxPayResult.NONE;
                    break;
                case SUCCESS:
                    fxResult = FxPayResult.SUCCESS;
                    break;
                case FAILURE:
                    fxResult = FxPayResult.FAILURE;
                    break;
                case CANCEL:
                    fxResult = FxPayResult.CANCEL;
                    break;
                default:
                    fxResult = FxPayResult.NONE;
            }
            // The message is passed through unchanged with the mapped result.
            listener.finish(fxResult, message);
        });
    }

    @Override
    public void reportedData(Report event, RoleMessage message) {
        com.torritor.sy.sdk.core.entity.Report report;
        // Only these seven events have a counterpart; any other Report value returns early and
        // nothing is sent.
        switch (event) {
            case SELECT_SERVER_PAGE:
                report = com.torritor.sy.sdk.core.entity.Report.SELECT_SERVER_PAGE;
                break;
            case CREATE_ROLE_PAGE:
                report = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE_PAGE;
                break;
            case CREATE_ROLE:
                report = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE;
                break;
            case ENTER_GAME:
                report = com.torritor.sy.sdk.core.entity.Report.ENTER_GAME;
                break;
            case UPGRADE_LEVEL:
                report = com.torritor.sy.sdk.core.entity.Report.UPGRADE_LEVEL;
                break;
            case UPGRADE_POWER:
                report = com.torritor.sy.sdk.core.entity.Report.UPGRADE_POWER;
                break;
            case TOTAL_RECHARGE:
                report = com.torritor.sy.sdk.core.entity.Report.TOTAL_RECHARGE;
                break;
            default:
                return;
        }
        // The app key is taken from the global SDK utility rather than from the role message;
        // every other field is copied across from the caller's message.
        sdkInstance.reportedData(report, new com.torritor.sy.sdk.core.entity.RoleMessage()
                .setAppKey(SyGlobalUtils.syUtil().appKey())
                .setRoleId(message.getRoleId())
                .setRoleName(message.getRoleName())
                .setServerId(message.getServerId())
                .setServerName(message.getServerName())
                .setLevel(message.getLevel())
                .setGuild(message.getGuild())
                .setMoney(message.getMoney())
                .setBattlePower(message.getBattlePower())
                .setTotalRecharge(message.getTotalRecharge())
                .setAccessToken(message.getAccessToken())
                .setVipLevel(message.getVipLevel())
                .setServerCreatedTime(message.getServerCreatedTime())
                .setTurnLevel(message.getTurnLevel())
                .setProfessionId(message.getProfessionId())
                .setProfessionName(message.getProfessionName()));

    }

    @Override
    public void exitApp(Activity activity) {
        sdkInstance.exitApp(activity);
    }

    @Override
    public void setLogoutCallback(LogoutCallback callback) {
        super.setLogoutCallback(callback);
        // A method reference evaluates its receiver immediately, so a null callback throws a
        // NullPointerException here, at registration, rather than when a logout happens.
        sdkInstance.setLogoutCallback(callback::logout);
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener listener) {
        super.setSwitchingAccountListener(listener);
        // Only switchAccountYes is bridged; the same immediate null check on the listener applies
        // as for the logout callback.
        sdkInstance.setSwitchAccountCallback(listener::switchAccountYes);
    }

    @Override
    public void switchingAccount(Activity activity) {
        super.switchingAccount(activity);
        sdkInstance.switchAccount(activity);
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        super.onShowFloatWidget(activity);
        // The float widget maps to the SDK's float popup; showing and dismissing are split between
        // this method and onCloseFloatWidget.
        sdkInstance.floatPopupShow(activity);
    }

    @Override
    public void onCloseFloatWidget() {
        super.onCloseFloatWidget();
        sdkInstance.floatPopupDismiss();
    }

    @Override
    public void isVIP(CallbackListener<Boolean> listener) {
        super.isVIP(listener);
        // The answer arrives asynchronously through listener.invoke.
        sdkInstance.isVIP(listener::invoke);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        super.showVIPCustomerWindow(context);
        sdkInstance.showVIPWindows(context);
    }

    @Override
    public void getDeviceId(Context context, RequestOAIDCallback callback) {
        super.getDeviceId(context, callback);
        // Device id requests are served by the SDK's OAID lookup; the context is not passed to it.
        sdkInstance.getOAID(callback::invoke);
    }

    @Override
    public void logout(boolean isShowDialog) {
        super.logout(isShowDialog);
        // The dialog flag is forwarded and the SDK's second argument is always true.
        sdkInstance.logout(isShowDialog, true);
    }

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams params) {
        super.preloadStimulateAd(activity, params);
        // Built with the same eight fields as in showStimulateAd; a field added to one must be
        // added to the other to keep preload and show consistent.
        com.torritor.sy.sdk.core.entity.RequestParams requestParams = new com.torritor.sy.sdk.core.entity.RequestParams()
                .setUserId(params.getUserId())
                .setRoleId(params.getRoleId())
                .setRoleName(params.getRoleName())
                .setServerId(params.getServerId())
                .setServerName(params.getServerName())
                .setAdCodeId(params.getAdCodeId())
                .setRewardAmount(params.getRewardAmount())
                .setRewardName(params.getRewardName());
        sdkInstance.preloadStimulateAd(activity, requestParams);
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener) {
        super.showStimulateAd(activity, params, listener);
        com.torritor.sy.sdk.core.entity.RequestParams requestParams = new com.torritor.sy.sdk.core.entity.RequestParams()
                .setUserId(params.getUserId())
                .setRoleId(params.getRoleId())
                .setRoleName(params.getRoleName())
                .setServerId(params.getServerId())
                .setServerName(params.getServerName())
                .setAdCodeId(params.getAdCodeId())
                .setRewardAmount(params.getRewardAmount())
                .setRewardName(params.getRewardName());
        // A listener that also implements OnInnerAdPlayOnReloadListener gets a full adapter with
        // reload and failure handling; a plain one receives only playFinish.
        if (listener instanceof OnInnerAdPlayOnReloadListener) {
            sdkInstance.showStimulateAd(activity, requestParams, new com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayOnReloadListener() {
                @Override
                public void reload(PreloadCallback preloadCallback) {
                    ((OnInnerAdPlayOnReloadListener) listener)
                            .reload(new com.torritor.fx.sdk.core.listener.PreloadCallback() {
                                @Override
                                public boolean isPreloadSuccess() {
                                    return preloadCallback.isPreloadSuccess();
                                }

                                @Override
                                public void show() {
                                    preloadCallback.show();
                                }
                            });
                }

                @Override
                public void onFailure(Error error) {
                    // Left null for any Error value outside the four listed, so onFailure must
                    // tolerate a null error.
                    OnInnerAdPlayOnReloadListener.Error fxError = null;
                    switch (error) {
                        case NOT_LOGIN:
                            fxError = OnInnerAdPlayOnReloadListener.Error.NOT_LOGIN;
                            break;
                        case NOT_NETWORK:
                            fxError = OnInnerAdPlayOnReloadListener.Error.NOT_NETWORK;
                            break;
                        case AD_NOT_READY:
                            fxError = OnInnerAdPlayOnReloadListener.Error.AD_NOT_READY;
                            break;
                        case INNER_AD_ERROR:
                            fxError = OnInnerAdPlayOnReloadListener.Error.INNER_AD_ERROR;
                            break;
                    }
                    ((OnInnerAdPlayOnReloadListener) listener).onFailure(fxError);
                }

                @Override
                public void playFinish() {
                    // Finishing playback is reported the same way whichever listener type was
                    // supplied.
                    listener.playFinish();
                }
            });
        } else {
            // Plain listeners get only completion; SDK reload and failure events are not delivered
            // to them.
            sdkInstance.showStimulateAd(activity, requestParams, listener::playFinish);
        }

    }

    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        super.getSDkInfo(callback);
        // Each field of the SDK's info is copied into a new FxSdkInfo, and state and msg reach the
        // callback unchanged.
        sdkInstance.getSDkInfo((state, info, msg) -> {
            FxSdkInfo sdkInfo = new FxSdkInfo()
                    .setAppKey(info.getAppKey())
                    .setChannel(info.getChannel())
                    .setInIp(info.getInIp())
                    .setDeviceType(info.getDeviceType())
                    .setNetwork(info.getNetwork())
                    .setOp(info.getOp())
                    .setOs(info.getOs())
                    .setOsVersion(info.getOsVersion())
                    .setGameVersion(info.getGameVersion())
                    .setSdkVersion(info.getSdkVersion())
                    .setIdfv(info.getIdfv())
                    .setAndroidId(info.getAndroidId())
                    .setImei(info.getImei())
                    .setIdfa(info.getIdfa())
                    .setOaid(info.getOaid());
            callback.loadMsg(state, sdkInfo, msg);
        });
    }

    @Override
    public void cancellationAccount(RoleMessage roleInfo, CancellationAccountCallback callback) {
        super.cancellationAccount(roleInfo, callback);
        // Only server id and name, role id and name, and role creation time are copied; the
        // remaining role fields are not sent for cancellation.
        com.torritor.sy.sdk.core.entity.RoleMessage message = new com.torritor.sy.sdk.core.entity.RoleMessage();
        message.setServerId(roleInfo.getServerId());
        message.setServerName(roleInfo.getServerName());
        message.setRoleId(roleInfo.getRoleId());
        message.setRoleName(roleInfo.getRoleName());
        message.setRoleCreateTime(roleInfo.getRoleCreateTime());
        sdkInstance.cancellationAccount(message, (state, msg) -> {
            // The state and message are passed through as received.
            callback.cancellationAccountResult(state, msg);
        });
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Each lifecycle hook below calls the superclass first and then forwards the same
        // arguments to the SDK, keeping both in step with the host activity.
        sdkInstance.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        sdkInstance.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        sdkInstance.onDestroy(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        sdkInstance.onStop(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        sdkInstance.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        sdkInstance.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        sdkInstance.onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        sdkInstance.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Request and result codes go to the SDK untouched, so it can pick out the results of
        // screens it started itself.
        sdkInstance.onActivityResult(activity, requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // Permission results are forwarded in full so the SDK can react to grants or denials for
        // its own requests.
        sdkInstance.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        super.onConfigurationChanged(activity, newConfig);
        sdkInstance.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        sdkInstance.onBackPressed(activity);
    }

}
