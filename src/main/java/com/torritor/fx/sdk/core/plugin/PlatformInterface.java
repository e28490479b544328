/*
 * Defines the contract each distribution channel plugin fulfils for the SDK core: setup, splash,
 * login, payment and reporting, account switching and deletion, rewarded ads, device ID, VIP
 * services, logout and floating widgets. It also inherits the Activity callbacks from
 * ActivityLifecycle, so the host forwards every lifecycle event to the plugin. Results come back
 * through listener and callback objects that are either passed in or registered by the set
 * methods. getDebugConfig is the only method that returns a value. The login result reaches the
 * LoginCallback registered by setLoginCallback, so that callback should be set before login.
 * ThirdPlatform returns the channel's implementation, loaded by reflection.
 */
package com.torritor.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.torritor.fx.sdk.core.FxParamsKey;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.IngotsParams;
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

/**
 * 基础要的.
 */
public interface PlatformInterface extends ActivityLifecycle {

    /***
     * 唯一码
     */
    void setParamKey(FxParamsKey fxParamsKey);

    /**
     * sdk初始化,,一定比pay，login 先调用
     *
     * @param activity 上下文
     */
    void init(Activity activity, FxInitConfig cpInfo, InitCallback initCallback);

    /**
     * finish must fire on error too, or startup stalls.
     */
    void showSplashView(Activity activity, FxSplashListener splashListener);

    /**
     * 设置登录回调
     */
    void setLoginCallback(LoginCallback loginCallback);

    /**
     * 登录游戏
     *
     * @param context 上下文
     */

    void login(Activity context);

    /**
     * 游戏初始化用户，需要在登录成功后调用
     *
     * @param context 上下文
     * @param token    用户唯一标识
     * @param uid      用户ID
     * @param userName 用户名
     */
    void initUserInfo(Activity context, String token, String uid, String userName);


    /**
     * 初始化Application
     */
    void initApplication(Application application);

    /**
     * 支付
     */
    void pay(Activity context, PlatformPayParams payParams,
             PayResultListener payResultListener);

    /**
     * 支付之后上报等通知操作
     */
    void reportedData(Report report, RoleMessage roleMessage);


    /**
     * 切换游戏用户,也被某些渠道成为注销,退出
     * 不是某些渠道的切换角色
     */
    void switchingAccount(Activity context);

    /**
     * 切换角色,只有部分渠道支持
     */
    void switchRole(Activity context);

    /**
     * 退出游戏
     */
    void exitApp(Activity context);

    /**
     * 注销账号,删除账号功能
     */
    void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback cancellationAccountCallback);

    /**
     * 元宝消耗
     */
    void ingotConsumption(IngotsParams ingotsParams);

    /**
     * 是否是vip
     */
    void isVIP(CallbackListener<Boolean> callbackListener);


    /**
     * vip客户窗口
     */
    void showVIPCustomerWindow(Context context);


    /**
     * 预加载激励视频
     */
    void preloadStimulateAd(Activity activity, RequestParams requestParams);

    /**
     * 显示激励视频
     */
    void showStimulateAd(Activity activity, RequestParams requestParams, OnInnerAdPlayFinishListener onInnerAdPlayFinishListener);

    /**
     * 当application Attach是调用
     */
    void initApplicationAttach(Context base, Application application);

    /**
     * 请求设备ID oaid
     */
    void getDeviceId(Context context, RequestOAIDCallback requestOAIDCallback);

    /**
     * 获取渠道设置
     */
    void getSDkInfo(SdkInfoCallback sdkInfoCallback);

    /**
     * sdk之外的调试工具,供相关人员调试
     */
    DebugConfig getDebugConfig();

    /**
     * sdk注销登录
     *
     * @param isShowDialog true 按照渠道默认的进行(没有就是没有啦)</br>
     *                     false 无论如何都回调 {@link LogoutCallback}
     */
    void logout(boolean isShowDialog);

    /**
     * Registers the receiver of logout events; set it before calling logout, because with
     * isShowDialog false the result can only reach the caller through this callback.
     */
    void setLogoutCallback(LogoutCallback logoutCallback);

    /**
     * Shows the channel's floating widget over the given Activity; onCloseFloatWidget gets no
     * Activity, so an implementation must keep what it needs to remove the widget.
     */
    void onShowFloatWidget(Activity context);

    void onCloseFloatWidget();

    /**
     * Registers the listener through which a channel reports a confirmed account switch by calling
     * switchAccountYes; this is separate from LogoutCallback.
     */
    void setSwitchingAccountListener(SwitchAccountListener switchAccountListener);
}
