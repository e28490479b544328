/*
 * Sets the contract shared by the channel and CPS plugins: activity lifecycle callbacks, receiving
 * the UtilFactory, a two-step init with a timeout, optional web bridge observers for the login and
 * pay pages, and an application-level init hook. AbstractExpendsFactory supplies defaults for all
 * of these except initApplication.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;

import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.LoadUtilFactory;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayResultListener;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.login.LoginFragment;
import com.torritor.sy.sdk.core.web.login.WebViewLoginApi;
import com.torritor.sy.sdk.core.web.pay.PayFragment;

public interface SdkExpendFactory extends ActivityLifecycle, LoadUtilFactory {
    /**
     * 初始化一个占位，该方法会被首先调用，之后会调用 {@link #init(Activity, InitCallback)}；
     * 调用时并不保证所有的实现类都已经完成注册，实现者需要考虑该问题.
     */
    void init(Activity activity);

    /**
     * Must call the callback when done; AppMarket.init and Cps.init use that call to finish their
     * registered init events.
     */
    void init(Activity activity, InitCallback initCallback);

    /**
     * 整个初始化过程过多久会超时
     */
    long initLazyWaitTimeOut();

    /**
     * AbstractExpendsFactory returns null here to mean that no observer is added.
     */
    WebBridgeObserver loginWebObserver(LoginFragment loginFragment, SDKWebView syWebView, WebViewLoginApi msgObj);

    WebBridgeObserver payWebObserver(PayFragment payFragment, SDKWebView syWebView, ThirdPayResultListener listener);

    void initApplication(Application application);
}
