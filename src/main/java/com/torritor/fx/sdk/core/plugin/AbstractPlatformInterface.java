/*
 * Base for channel plugins that gives empty bodies to every ActivityLifecycle callback, to showTip
 * and to most PlatformInterface methods. It leaves only the core flow abstract: init, splash,
 * login callback and login, user info, Application setup, pay, reporting and exit. Its only state
 * is the key stored by setParamKey in a protected field that subclasses read. The defaults that
 * take a callback or listener never call it, and getDebugConfig returns null, so callers get no
 * result unless the channel overrides the method.
 */
package com.torritor.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.fx.sdk.core.FxParamsKey;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;

public abstract class AbstractPlatformInterface implements PlatformInterface, ShowTipCallback {

    /**
     * Stays null until setParamKey is called, so subclass code that reads it must run after that
     * call.
     */
    protected FxParamsKey params;

    @Override
    public void setParamKey(FxParamsKey params) {
        this.params = params;
    }

    /**
     * 切换角色,只有部分渠道支持
     */
    @Override
    public void switchRole(Activity activity) {
    }

    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback cancellationAccountCallback) {
    }

    @Override
    public void ingotConsumption(IngotsParams ingotsParams) {

    }

    public void isVIP(CallbackListener<Boolean> callbackListener) {
    }

    public void showVIPCustomerWindow(Context context) {
    }

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams requestParams) {
    }

    /**
     * The default plays nothing and never calls playFinish, so any reward granted in playFinish is
     * never granted unless the channel overrides this.
     */
    @Override
    public void showStimulateAd(Activity activity, RequestParams requestParams, OnInnerAdPlayFinishListener onInnerAdPlayFinishListener) {
    }

    @Override
    public void initApplicationAttach(Context base, Application application) {
    }

    /**
     * The default never calls requestOAIDCallback, so callers must not block waiting for an OAID.
     */
    @Override
    public void getDeviceId(Context context, RequestOAIDCallback requestOAIDCallback) {
    }

    @Override
    public void getSDkInfo(SdkInfoCallback sdkInfoCallback) {
    }

    @Override
    public DebugConfig getDebugConfig() {
        // Null means no debug tool is offered; callers must check for null before calling
        // getConfig or getDebugConfigSet.
        return null;
    }

    @Override
    public void showTip(Context context) {
    }

    /*Activity生命周期start*/
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    /**
     * The float-widget pair defaults to no-ops; a channel with a floating widget overrides both.
     */
    @Override
    public void onCloseFloatWidget() {
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
    }


    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    /*Activity生命周期end*/


    @Override
    public void setSwitchingAccountListener(SwitchAccountListener switchAccountListener) {
    }

    /**
     * The default does nothing for either value of isShowDialog; a channel that reports through
     * LogoutCallback must override both this and setLogoutCallback, which keeps nothing here.
     */
    @Override
    public void logout(boolean isShowDialog) {
    }

    @Override
    public void switchingAccount(Activity context) {
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
    }
}
