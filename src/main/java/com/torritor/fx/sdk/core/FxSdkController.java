/*
 * Defines the operations an SDK platform must provide to the game: initialization, login and
 * logout, account and role switching, role reporting, payment, the floating window, splash, VIP
 * checks, and ad display and preload. It also inherits the activity lifecycle hooks from
 * ActivityLifecycle. Most methods are abstract. The few default methods are convenience overloads
 * that fill in an argument and delegate to an abstract one, so implementers only write the full
 * forms.
 */
package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.ActivityLifecycle;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;

public interface FxSdkController extends ActivityLifecycle {



    /**
     * 调用平台进行登录
     */
    void login(Activity activity);

    /**
     * 调用平台登录并设置登录事件回调
     *
     * @param loginCallback 登录回调
     */
    default void login(Activity activity, LoginCallback loginCallback) {
        // A null callback leaves any callback set earlier in place rather than clearing it.
        if (loginCallback != null) {
            setLoginCallback(loginCallback);
        }
        // The callback is registered before login starts, so a result arriving during login
        // reaches it.
        login(activity);
    }

    /**
     * 注册生命周期事件
     */
    void registerLifecycle(FragmentActivity activity);

    /**
     * 初始化 平台在Application中处理 单独用户不页面请调用
     *
     * @param fxInitConfig       初始化参数
     * @param activity           Activity
     * @param initCallbackAction 初始化回调函数
     */
    void init(Activity activity, FxInitConfig fxInitConfig, InitCallback initCallbackAction);

    /**
     * 在 Application 中初始化 SDK
     *
     * @param application Application
     */
    void initApplication(Application application);

    /**
     * Takes a Context alongside the Application, unlike initApplication, which receives the
     * Application alone.
     */
    void initApplicationAttach(Context context, Application application);

    /**
     * 注销账号退出账号事件
     */
    void logout(boolean isShowLoginView);

    /**
     * Logs out without asking to show the login view.
     */
    default void logout() {
        logout(false);
    }

    /**
     * 显示悬浮框，被缩放显示
     *
     * @param activity activity
     */
    void showFloat(Activity activity);

    /**
     * @return 是否登录
     */
    boolean isLogin();

    /**
     * 隐藏悬浮框
     */
    void dismissFloat();

    /**
     * 切换角色 切换账号
     *
     * @param activity activity
     */
    void switchRole(Activity activity);

    /**
     * 切换角色 完整信息上传
     */
    void reportedData(Report report, RoleMessage roleMessage);

    /**
     * 初始化用户信息。当监听到登录时
     *
     * @param token    Token
     * @param userId   用户ID
     * @param userName 账号
     */
    void initUserInfo(Activity activity, String token, String userId, String userName);

    /**
     * 显示渠道更换开关回调
     *
     * @param switchAccountListener 监听器
     */
    void setSwitchingAccountListener(SwitchAccountListener switchAccountListener);

    /**
     * 退出游戏 接入方调用
     *
     * @param activity activity
     */
    void exitApp(Activity activity);

    /**
     * 获取 设备Id
     */
    void getDeviceId(Context context, RequestOAIDCallback listener);

    /**
     * 切换账号
     */
    void switchingAccount(Activity activity);

    /**
     * 查询sdk信息
     *
     * @param callbackListener 回调
     */
    void getSDkInfo(SdkInfoCallback callbackListener);

    /**
     * 设置登录回调
     *
     * @param loginCallback 登录回调函数
     */
    void setLoginCallback(LoginCallback loginCallback);

    /**
     * 设置注销事件回调
     *
     * @param logoutCallback 注销回调函数
     */
    void setLogoutCallback(LogoutCallback logoutCallback);

    /**
     * 显示闪屏
     *
     * @param splashListener 闪屏回调
     */
    void showSplashView(Activity activity, FxSplashListener splashListener);

    /**
     * Takes the activity, the order parameters and a listener that receives the payment result.
     */
    void pay(Activity act, PayParams params, PayResultListener payResultListener);

    void showVIPCustomerWindow(Context context);

    /**
     * Answers asynchronously through the listener rather than returning a value.
     */
    void isVIP(CallbackListener<Boolean> listener);

    void ingotConsumption(IngotsParams params);

    /**
     * Takes both the role data and a callback; the outcome is reported to the callback.
     */
    void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback callbackListener);

    /**
     * Supplies an empty finish listener, so callers that do not care when the ad ends can omit
     * one.
     */
    default void showStimulateAd(Activity activity, RequestParams requestParams) {
        showStimulateAd(activity, requestParams, () -> {
        });
    }


    void showStimulateAd(Activity activity, RequestParams requestParams, OnInnerAdPlayFinishListener finishListener);


    /**
     * Takes the same activity and parameters as showStimulateAd, but no listener.
     */
    void preloadStimulateAd(Activity activity, RequestParams requestParams);
}
