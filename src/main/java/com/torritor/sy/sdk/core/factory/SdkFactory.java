package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.factory.model.LoginAuth;
import com.torritor.sy.sdk.core.factory.model.Pay;
import com.torritor.sy.sdk.core.factory.model.StimulateAdApi;
import com.torritor.sy.sdk.core.factory.model.Vip;
import com.torritor.sy.sdk.core.fun.floatball.FloatBall;
import com.torritor.sy.sdk.core.fun.init.SdkInfoModel;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.listener.ActivityInit;
import com.torritor.sy.sdk.core.listener.ApplicationInit;
import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;

/**
 * The SDK as the game sees it. The proxy dispatches each call by the interface that declares the
 * method, so the module methods stay declared in their own interfaces and are only inherited here;
 * a method re-declared here would reach the core factory alone.
 */
public interface SdkFactory extends ActivityLifecycle, ActivityInit, ApplicationInit, LoginAuth, Pay,
        DataReport, AppExit, FloatBall, Vip, StimulateAdApi, SdkInfoModel {

    /**
     * 显示闪屏
     */
    void showSplashView(Activity activity);

    /**
     * 显示闪屏，结束后回调
     */
    void showSplashView(Activity activity, SplashFinish splashFinish);

    /**
     * 获取 OAID
     */
    void getOAID(RequestOAIDCallback callback);

    /**
     * 注册activity生命周期
     */
    void registerActivityLifecycle(FragmentActivity fragmentActivity);

    /**
     * This method is declared in SdkFactory itself, so the proxy hands it to the core factory only
     * and no module sees it. For a module to react, declare it in that module's interface and
     * inherit it here.
     */
    void setDebug(boolean debug);
}
