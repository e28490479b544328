/*
 * Base for the channel factories: it implements the SdkFactory calls and also serves as the
 * InvocationHandler behind the proxy, passing every proxied call to an SDKInvocationHandler built
 * in the constructor. That handler is set up with the app-market and CPS plugins for lifecycle and
 * data-report calls, and with this instance for splash events. init(Application) stores the
 * application and sets up error collection, LitePal, images and both plugins. init(Activity, ...)
 * then starts pay polling, OAID sync and plugin init, and marks the SDK initialised only when the
 * init register runs the callback. Many lifecycle and feature methods have empty bodies here.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.exception.SyFunctionException;
import com.torritor.sy.sdk.core.factory.AbstractSDKFactory;
import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorEvent;
import com.torritor.sy.sdk.core.fun.init.SdkInfo;
import com.torritor.sy.sdk.core.fun.init.SdkInfoCallback;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;
import com.torritor.sy.sdk.core.fun.splash.SplashEvent;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.fun.splash.config.SplashConfig;
import com.torritor.sy.sdk.core.fun.splash.impl.SplashScreenActivity;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.OpenGamePayPageListener;
import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.AppMarketFactory;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.CpsFactory;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

public abstract class AbstractSySDKFactory
        extends AbstractSDKFactory
        implements SdkFactory, ActivityLifecycle, InvocationHandler, SplashEvent {


    public final static String TAG = "sy-sdk";
    /**
     * Receives every call made on the proxy; it is built once in the constructor and never
     * replaced.
     */
    private final SDKInvocationHandler sdkInvocationHandler;
    protected boolean isDebug = false;
    /**
     * Volatile because it is written inside the init callback and read by getSDkInfo; it stays
     * false until initRegister runs that callback.
     */
    protected volatile boolean isInit = false;

    /**
     * Null until init(Application) runs, so application() returns null before then.
     */
    private Application application;

    /**
     * Once true, showSplash with a live app market skips the splash and calls finish directly; it
     * is never reset.
     */
    private volatile boolean appMarketAlreadyShowSplash = false;

    public AbstractSySDKFactory() {
        AppMarketFactory appMarketFactory = AppMarket.singleInstance();
        CpsFactory cpsFactory = Cps.singleInstance();
        // The app-market and CPS plugins are both registered under ActivityLifecycle and
        // DataReport, and this instance is registered as the SplashEvent receiver.
        sdkInvocationHandler = new SDKInvocationHandler.Builder(this, this, syAutoInstance)
                .register(ActivityLifecycle.class, appMarketFactory)
                .register(ActivityLifecycle.class, cpsFactory)
                .register(DataReport.class, cpsFactory)
                .register(DataReport.class, appMarketFactory)
                .registerEvent(SplashEvent.class, this)
                .build();

        // Registration happens in the constructor, before any init call.
        SyGlobalUtils.instance().register(this);

    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Every call on the proxy is routed here, so a proxied method may be served by the handler
        // rather than by this class's own method.
        return sdkInvocationHandler.invoke(proxy, method, args);
    }

    protected abstract DebugConfig getDebugConfig(UtilFactory factory);

    /**
     * Relative web paths for each page type; subclasses can override this to change or add
     * entries.
     */
    protected Map<WebUrlSuffix, String> makeWebUrlMap() {
        Map<WebUrlSuffix, String> map = new HashMap<>();
        map.put(WebUrlSuffix.LOGIN, "/h5sdk/client/v2/login");
        map.put(WebUrlSuffix.PAY, "/h5sdk/charge");
        map.put(WebUrlSuffix.VIP_WINDOW, "/h5sdk/apiYellowLogin/vip-customer?type=snmj");
        map.put(WebUrlSuffix.CUSTOMER, "/h5sdk/suspend");
        map.put(WebUrlSuffix.GIFT, "/h5sdk/apiYellowLogin/arrived");
        map.put(WebUrlSuffix.NEW_GAME, "/h5sdk/apiYellowLogin/newgames");
        map.put(WebUrlSuffix.PERSONAL, "/h5sdk/apiYellowLogin/personal");
        map.put(WebUrlSuffix.FLOAT_BALL_FUN, "/h5sdk/floatWindow");
        map.put(WebUrlSuffix.ANTI_ADDICTION, "/h5sdk/client/antiIndulged");
        map.put(WebUrlSuffix.BOX_ONE_KEY_LOGIN, "/h5sdk/box/login");
        return map;
    }


    /**
     * The lifecycle callbacks below have empty bodies here; the handler is also given the plugins
     * as ActivityLifecycle implementations.
     */
    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity context, Intent intent) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * {@inheritDoc}
     * 初始化全局
     */
    @Override
    public void init(Application application) {
        // Stored first so that application() already returns it during the steps that follow.
        this.application = application;
        //初始化错误收集
        try {
            // Error collection is set up before anything else; any exception is only printed, so
            // init carries on.
            sdkInvocationHandler.get(SyErrorEvent.class).syErrorInitApplication(application);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //调用父类方法
        super.init(application);
        // Runs after super.init and passes this instance as the UtilFactory used to build the
        // debug config.
        SyGlobalUtils.instance().setDebugConfig(getDebugConfig(this));

        Log.d(TAG, "init channelId =  " + base().channelId());
        LitePal.initialize(application);

        //初始化本地资源
        SyIMG.get().init(application);

        // Both plugins get the application here; their activity-level init happens later in
        // init(Activity, ...).
        AppMarket.singleInstance().initApplication(application);
        Cps.singleInstance().initApplication(application);

        Log.d(TAG, String.format("init: AppKey:%s\tAppName:%s", base().appKey(), base().appName()));
    }

    /**
     * 获取上下文
     */
    @Override
    public Application application() {
        return application;
    }

    @Override
    public void init(final Activity activity, SyInitConfig initConfig, InitCallback callback) {
        // Pay polling starts and the activity is stored before the OAID, market and CPS steps run.
        SyGlobalUtils.event().payStartPolling();
        SyGlobalUtils.instance().setActivity(activity);
        //同步OAID
        base().syncOAID(oaid -> sdkInvocationHandler.get(DataReport.class).activeForPermCheck(activity));
        //预留给应用市场
        AppMarket.init(activity);
        //预留给渠道服
        Cps.init(activity);

        //获取到OAID后激活渠道服
        base().syncOAID(oaid -> Cps.active(activity, this));

        //回调初始化
        Log.d(TAG, "init: callbackInvoke");
        // isInit is set only inside this callback, so getSDkInfo keeps failing until initRegister
        // invokes it.
        initRegister.invokeCallback(() -> {
            //设置初始化状态
            isInit = true;
            Log.d(TAG, "init: callback");
            callback.initFinish();
        });
    }

    @Override
    public void showSplash(Activity activity, final SplashFinish splashFinish) {
        // With a live market, the first call tries the market splash and returns if it is shown.
        // Otherwise it marks the attempt as made and falls through to the default splash. Every
        // later call just finishes. Without a live market, the default splash is shown on each
        // call.
        if (AppMarket.isLive()) {
            if (appMarketAlreadyShowSplash) {
                splashFinish.finish();
                return;
            }
            if (AppMarket.singleInstance().showSplashView(activity, splashFinish)) {
                appMarketAlreadyShowSplash = true;
                return;
            }
            // Set even when the market showed nothing, so the market splash is tried at most once.
            appMarketAlreadyShowSplash = true;
        }
        SplashScreenActivity.show(activity, getSplashConfig(), splashFinish);
    }

    @Override
    public void showSplashView(Activity activity) {
        // Uses a no-op finish, so the caller gets no signal when the splash ends.
        showSplash(activity, () -> {
        });
    }

    @Override
    public void showSplashView(Activity activity, SplashFinish splashFinish) {
        showSplash(activity, splashFinish);
    }

    /**
     * 获取闪屏控制配置
     *
     * @return 返回闪屏控制配置
     */
    protected abstract SplashConfig getSplashConfig();

    /**********************************登陆相关*********************************************/


    @Override
    public void login(final Activity activity) {
        // Login stops here with an exception until the privacy agreement has been accepted; login
        // has no throws clause, so the exception is unchecked.
        if (!UserProtocolActivity.agree(activity)) {
            throw new SyFunctionException("还未同意隐私协议");
        }
    }

    @Override
    public void initUserInfo(String token, String userId, String userName) {

    }

    @Override
    public void switchAccount(final Activity activity) {

    }

    @Override
    public void logout(boolean isPopupLogin, boolean isSwitchAccount) {

    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {

    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {

    }

    @Override
    public void setOpenGamePayPageListener(OpenGamePayPageListener listener) {

    }

    @Override
    public void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback) {

    }

    @Override
    public void cancellationAccount(RoleMessage message, CancellationAccountCallback callback) {

    }


    /**********************************支付相关*********************************************/
    @Override
    public void pay(final Activity activity, PayInfo payInfo, PayResultListener payResultListener) {

    }


    /**********************************上报相关*********************************************/


    @Override
    public void reportedData(Report report, RoleMessage message) {
        //如果需要覆盖APPKEY
        message.setAppKey(base().appKey());
        // The app key is always overwritten, but the access token and user id are set only when
        // logged in; message must not be null.
        if (config().isLogin()) {
            SyUserInfo userInfo = config().getUserInfo();
            message.setAccessToken(userInfo.getAccessToken());
            message.setUserId(userInfo.getUserId());
        }
    }


    /**********************************附加功能相关*********************************************/

    @Override
    public void getOAID(RequestOAIDCallback listener) {
        // The listener is handed straight to the base OAID sync.
        base().syncOAID(listener);
    }

    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        // The callback first receives a failure with an empty SdkInfo, and then the exception is
        // thrown, so the caller sees both.
        if (!isInit) {
            callback.loadMsg(false, new SdkInfo(), "还未初始化");
            throw new SyFunctionException("还未初始化，无法获取");
        }
    }

    @Override
    public void isVIP(CallbackListener<Boolean> listener) {

    }

    @Override
    public void exitApp(Activity activity) {

    }

    @Override
    public void exitAppForResult(Activity activity, AppExit.ExitCallback callback) {

    }

    @Override
    public void floatPopupDismiss() {

    }

    @Override
    public void floatPopupShow(Activity activity, boolean show) {

    }

    /**********************************激励广告相关*********************************************/

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams requestParams) {

    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams requestParams, OnInnerAdPlayFinishListener onInnerAdPlayFinishListener) {

    }

    /**********************************************************************/

    /**
     * 注册activity生命周期
     */
    @Override
    public void registerActivityLifecycle(FragmentActivity fragmentActivity) {
        // Passes the activity to the handler, which routes its lifecycle to the registered
        // ActivityLifecycle implementations.
        sdkInvocationHandler.registerLifecycle(fragmentActivity);
    }

    @Override
    public void setDebug(boolean debug) {
        // Only stored here; nothing in this class reads isDebug.
        isDebug = debug;
    }


    @Override
    public void showVIPWindows(Context context) {

    }
}
