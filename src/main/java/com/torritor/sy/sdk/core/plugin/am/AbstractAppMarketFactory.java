/*
 * Gives app market plugins a shared base: a protocol object, empty defaults for web activity
 * results, permissions, logout, reporting, account cancellation and account switching, and two
 * web-bridge observers for the login and pay pages. The login observer handles the
 * "normalThirdSdkLogin" JS call by asking AppMarket's single instance to log in on behalf of the
 * login fragment. The pay observer handles "registInnerPurchaseFunction" by passing the parsed pay
 * info to this factory's pay method. Two login callback fields are kept, and a preloaded callback
 * wins over the no-container one.
 */
package com.torritor.sy.sdk.core.plugin.am;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.plugin.AbstractExpendsFactory;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.AppMarketFactory;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.login.LoginFragment;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.login.WebViewLoginApi;
import com.torritor.sy.sdk.core.web.pay.PayFragment;

import java.lang.ref.WeakReference;

/**
 * 抽象应用市场工厂
 */
public abstract class AbstractAppMarketFactory extends AbstractExpendsFactory implements AppMarketFactory {

    /**
     * Log tag; thirdPay logs the raw bridge data under it.
     */
    public static final String TAG = "sy-app-market";

    /**
     * A new SyAmProtocol is built on every call rather than cached.
     */
    @Override
    public SyAmProtocol getProtocol() {
        return new SyAmProtocol();
    }

    /**
     * Set by preloadAppMarketLoginCallback; when non-null, getLoginCallback returns it ahead of
     * the no-container callback.
     */
    protected AppMarketLoginCallback loginCallback;
    /**
     * Fallback for getLoginCallback, used only while no callback has been preloaded.
     */
    protected NoContainerLoginCallback noContainerLoginCallback;

    /**
     * 提前预加载登录回调
     *
     * @param loginCallback 登录回调
     */
    @Override
    public void preloadAppMarketLoginCallback(AppMarketLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void setNoContainerLoginCallback(NoContainerLoginCallback noContainerLoginCallback) {
        this.noContainerLoginCallback = noContainerLoginCallback;
    }

    /**
     * 获取登录回调, 未预加载时使用无容器登录回调
     *
     * @return 应用市场登录回调
     */
    protected AppMarketLoginCallback getLoginCallback() {
        // The preloaded callback takes priority; if neither field is set the result is null, so
        // callers must handle a missing callback.
        if (loginCallback != null) {
            return loginCallback;
        }
        return this.noContainerLoginCallback;
    }

    @Override
    public AppMarketLoginWebBridgeObserver loginWebObserver(
            LoginFragment loginFragment,
            SDKWebView sdkWebView,
            WebViewLoginApi loginApi
    ) {
        return new AppMarketLoginWebBridgeObserver(loginFragment, loginApi);
    }

    @Override
    public AppMarketPayWebBridgeObserver payWebObserver(
            PayFragment payFragment,
            SDKWebView sdkWebView,
            ThirdPayResultListener resultListener
    ) {
        // Passing this factory lets the observer call back into this factory's pay method when the
        // page asks for a purchase.
        return new AppMarketPayWebBridgeObserver(
                payFragment,
                this,
                resultListener
        );
    }

    /**
     * Empty by default, so web activity and permission results are ignored unless a subclass
     * overrides these hooks.
     */
    @Override
    public void onWebActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onWebRequestPermissionsResult(FragmentActivity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public boolean isInvisible() {
        return true;
    }

    /**
     * Starts an activity through ActUtil and routes its result, with the same activity and request
     * code, into onActivityResult, so results reach the factory without the activity's own result
     * override.
     */
    protected void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        ActUtil.startActivityForResult(activity, intent, requestCode, (resultCode, data) -> {
            onActivityResult(activity, requestCode, resultCode, data);
        });
    }

    @Override
    public String channelIntercept() {
        return null;
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {

    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
    }

    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback callback) {

    }

    /**
     * Returns false without touching the activity or calling finish.
     */
    @Override
    public boolean showSplashView(Activity activity, SplashFinish finish) {
        return false;
    }

    @Override
    public void switchAccountYes() {

    }

    /**
     * 登录页中触发应用市场登录的桥接
     */
    public static class AppMarketLoginWebBridgeObserver implements WebBridgeObserver {
        /**
         * Held weakly so the observer does not keep the fragment alive; both handlers return early
         * once it has been collected.
         */
        private final WeakReference<LoginFragment> fragmentWeak;
        private final WebViewLoginApi loginApi;

        public AppMarketLoginWebBridgeObserver(LoginFragment fragment, WebViewLoginApi loginApi) {
            fragmentWeak = new WeakReference<>(fragment);
            this.loginApi = loginApi;
        }

        /**
         * 触发第三方登录, 无容器登录模式下不处理
         *
         * @param context context
         */
        @SyHandler(value = "normalThirdSdkLogin")
        public void thirdLogin(Context context) {
            // No fragment means the page is gone, so the call is dropped.
            LoginFragment fragment = fragmentWeak.get();
            if (fragment == null) {
                return;
            }
            // Reads the launch bean from the fragment arguments, with a fresh bean given as the
            // default when none is stored.
            LoginActivityBean loginActivityBean = ActUtil.getSerializable(LoginActivityBean.class, fragment.getArguments(), new LoginActivityBean());
            // In no-container login mode this bridge call is ignored.
            if (loginActivityBean.getLoginMode() == LoginActivityBean.LoginMode.NO_CONTAINER_LOGIN) {
                return;
            }
            // Only when login returns true is the fragment closed, with result LOGIN_NO_CALLBACK
            // and mode NO_CALLBACK; on false the login page stays open. The login result is
            // delivered to the fragment's amLoginCallback.
            if (AppMarket.singleInstance().login(fragment.getActivity(), LoginType.NORMAL, fragment::amLoginCallback)) {
                fragment.setResult(LoginRegisterActivity.LOGIN_NO_CALLBACK, new LoginActivityBean().setLoginMode(LoginActivityBean.LoginMode.NO_CALLBACK));
                fragment.finish();
            }
        }
    }

    /**
     * 支付页中触发应用市场支付的桥接
     */
    public static class AppMarketPayWebBridgeObserver implements WebBridgeObserver {
        /**
         * Weak reference, so a collected pay fragment makes thirdPay do nothing.
         */
        private final WeakReference<PayFragment> payFragmentWeak;
        private final AppMarketFactory appMarketFactory;
        private final ThirdPayResultListener thirdPayResultListener;

        public AppMarketPayWebBridgeObserver(PayFragment payFragment, AppMarketFactory appMarketFactory, ThirdPayResultListener thirdPayResultListener) {
            payFragmentWeak = new WeakReference<>(payFragment);
            this.appMarketFactory = appMarketFactory;
            this.thirdPayResultListener = thirdPayResultListener;
        }

        /**
         * 调起第三方支付接口
         *
         * @param thirdPayInfo 参数信息
         * @param data         原始数据
         */
        @SyHandler(value = "registInnerPurchaseFunction")
        public void thirdPay(@ToJson ThirdPayInfo thirdPayInfo, @DataBody String data) {
            if (payFragmentWeak.get() == null) {
                return;
            }
            Log.d(TAG, "thirdPay: " + data);
            // Uses the fragment's activity as the host for the factory's pay call; results go to
            // the listener given at construction.
            appMarketFactory.pay(payFragmentWeak.get().getActivity(), thirdPayInfo, thirdPayResultListener);

        }
    }

}
