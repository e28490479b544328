/*
 * Gives plugin factories a base class in which every lifecycle hook does nothing, the callback
 * form of init finishes at once, and both web bridge hooks return no observer. The helper
 * accessors forward to the UtilFactory passed to setUtilFactory, so that call must come before any
 * accessor is used. Subclasses override only the hooks they need.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayResultListener;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.gson.GsonFactory;
import com.torritor.sy.sdk.core.utils.perm.PermissionFactory;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.login.LoginFragment;
import com.torritor.sy.sdk.core.web.login.WebViewLoginApi;
import com.torritor.sy.sdk.core.web.pay.PayFragment;

public abstract class AbstractExpendsFactory implements SdkExpendFactory {
    /**
     * Set only by setUtilFactory and null until then, so every forwarding accessor below depends
     * on that call coming first.
     */
    protected UtilFactory utilFactory;

    @Override
    public void setUtilFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * Reports completion at once through the callback, so a subclass with no asynchronous setup
     * needs no override; the callback must not be null.
     */
    @Override
    public void init(Activity activity, InitCallback initCallback) {
        initCallback.initFinish();
    }

    /**
     * Each accessor from here on forwards to the matching UtilFactory method and keeps no cached
     * copy.
     */
    public Application application() {
        return utilFactory.application();
    }

    public WebRequestFactory http() {
        return utilFactory.http();
    }

    public PermissionFactory perm() {
        return utilFactory.perm();
    }

    public BaseMessageFactory base() {
        return utilFactory.base();
    }

    public GsonFactory gson() {
        return utilFactory.gson();
    }

    public ConfigFactory config() {
        return utilFactory.config();
    }

    public SyActivityFactory activity() {
        return utilFactory.activity();
    }

    @Override
    public void init(Activity activity) {

    }

    /**
     * Default time before the whole initialisation counts as timed out: 5 * 1000 = 5000
     * milliseconds.
     */
    @Override
    public long initLazyWaitTimeOut() {
        return 5 * 1000;
    }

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
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Null means this factory adds no observer to the login web page; payWebObserver below does
     * the same for the pay page.
     */
    @Override
    public WebBridgeObserver loginWebObserver(LoginFragment loginFragment, SDKWebView webView, WebViewLoginApi msgObj) {
        return null;
    }

    @Override
    public WebBridgeObserver payWebObserver(PayFragment payFragment, SDKWebView webView, ThirdPayResultListener listener) {
        return null;
    }
}
