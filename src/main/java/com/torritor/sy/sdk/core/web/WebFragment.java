/*
 * Hosts a bridged web page inside a fragment. Subclasses supply the URL through webUrl and add
 * their own bridge setup in loadBefore; onViewCreated calls both after the shared settings and
 * bridge objects are ready. The page reaches native code through the methods tagged with SyHandler
 * names. Native code calls into the page through the CallApi and WebFragmentLifeCycleApi instances
 * taken from the web view, the latter mirroring onStart, onResume, onPause and onStop. The
 * isSkip2Alipay flag links openUrl to onResume, so the page is told once when the user comes back
 * from such a link.
 */
package com.torritor.sy.sdk.core.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.register.SyRegisterException;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.web.third.SyWebRoleEntity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * web 容器完成
 *
 */
public abstract class WebFragment extends SyBaseFragment implements WebBridgeObserver {
    public static final String META_DATA_SY_WEB_AGREE_ACTIVITY_FINISH = "SY_WEB_AGREE_ACTIVITY_FINISH";
    public static final String TAG = "sy-web-view";
    protected SDKWebView webView;
    protected CallApi callApi;
    /**
     * Held weakly; getLoadingFragment creates a new LoadingFragment whenever Utils.isEmpty reports
     * this reference empty.
     */
    private WeakReference<LoadingFragment> loadingFragmentRef;
    protected WebFragmentLifeCycleApi webFragmentLifeCycleApi;

    private boolean isSkip2Alipay = false;

    /**
     * An empty result makes onViewCreated finish the fragment without loading anything or showing
     * the loading overlay.
     */
    protected abstract String webUrl();

    /**
     * Runs after callApi and webFragmentLifeCycleApi exist and before loadUrl, so handlers and
     * call objects set up here are ready when the page starts.
     */
    protected abstract void loadBefore(SDKWebView webView, CallApi callApi);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sy_fragment_web_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.syWebView);
        webView.setDebug(false);
        webView.setDrawingCacheEnabled(true);
        // The view is hidden only when the app market is live, supports a third platform and
        // reports itself invisible; any other combination shows it.
        webView.setVisibility(AppMarket.isLive() && AppMarket.config().isSupportThirdPlatform() && AppMarket.singleInstance().isInvisible() ?
                View.INVISIBLE : View.VISIBLE
        );
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Registration and both create calls come before loadBefore, so subclasses receive a
        // working callApi and can register further observers on the same view.
        webView.register(this);
        callApi = webView.create(CallApi.class);
        webFragmentLifeCycleApi = webView.create(WebFragmentLifeCycleApi.class);
        this.loadBefore(webView, callApi);
        this.loadConfig(webView, callApi);
        String url = webUrl();
        Log.d(TAG, "loadUrl: " + url);
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "加载的链接为空！");
            this.finish();
            return;
        }
        // The overlay is added before loading and removed by the page-finished listener, which
        // looks it up again through getLoadingFragment instead of keeping its own reference.
        this.add(this.getLoadingFragment());
        webView.setPageLoadFinishListener(() -> this.remove(this.getLoadingFragment()));
        webView.loadUrl(url);
    }

    private void loadConfig(SDKWebView webView, CallApi callApi) {
        SyGlobalUtils.event().boxInitRegisterWebView(this, webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        SyGlobalUtils.event().boxOnResume(getActivity());
        webFragmentLifeCycleApi.onResume();
        // Only the first resume after openUrl met a matching link reports the return to the page;
        // clearing the flag keeps later resumes from repeating the call.
        if (isSkip2Alipay) {
            callApi.backGameFromAliPay();
            isSkip2Alipay = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        webFragmentLifeCycleApi.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        webFragmentLifeCycleApi.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        webFragmentLifeCycleApi.onStop();
    }

    public LoadingFragment getLoadingFragment() {
        if (Utils.isEmpty(loadingFragmentRef)) {
            loadingFragmentRef = new WeakReference<>(new LoadingFragment());
        }
        return loadingFragmentRef.get();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SyHandler("registReturnGameFunction")
    protected void closeListener() {
        finish();
    }

    @SyHandler("registQuitGameFunction")
    protected void exitApp() {
        // If logout throws, the exception is only printed and finish is skipped, so the fragment
        // stays open.
        try {
            Log.d(TAG, "退出游戏到登录界面");
            SyGlobalUtils.event().logout(false, true);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SyHandler("gameOpenDownloads")
    public void openUrl(String data) {
        Log.d(TAG, "openUrl: " + data);
        try {
            JSONObject obj = new JSONObject(data);
            String url = obj.getString("gameUrl");
            if (url.contains("alipays")) {
                isSkip2Alipay = true;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves the view action, browsable category and URI
            // as the only things that choose the target.
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "请求链接错误: " + e.getMessage());
        }
    }

    @SyHandler("notifyRemindReadArticleId")
    public void notifyRemindReadArticleId(String articleId) {
        SyGlobalUtils.event().notifyRemindReadArticleId(articleId);
    }

    /**
     * These getters hand values from SyGlobalUtils.syUtil() straight back to the calling page as
     * strings.
     */
    @SyHandler("getOutNetIp")
    public String getOutNetIp() {
        return SyGlobalUtils.syUtil().outerNetIp();
    }

    @SyHandler("syGetOaid")
    public String getOaid() {
        return SyGlobalUtils.syUtil().oaid();
    }

    @SyHandler("syGetLocalUuid")
    public String getUuid() {
        return SyGlobalUtils.syUtil().localUUID();
    }

    @SyHandler("syGetAppKey")
    public String getAppKeyString() {
        return SyGlobalUtils.syUtil().appKey();
    }

    /**
     * Receives throwables reported by the bridge for this registered observer and only prints
     * them.
     */
    @SyRegisterException
    public void syHandlerThrow(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Calls from native code into the page, each bound to the page-side name in its SyCallHandler
     * annotation; this class sends backGameFromAliPay from onResume.
     */
    public interface CallApi {
        @SyCallHandler("closeOrderFrame")
        void closeOrderFrame(String result);

        @SyCallHandler("transferRoleInfo")
        void sendRoleMessage(SyWebRoleEntity entity);

        @SyCallHandler("transferVoucherData")
        void transferVoucherData(String result);

        /**
         * 关闭支付宝支付的页面，返回游戏
         */
        @SyCallHandler("backGameFromliPa")
        public abstract void backGameFromAliPay();
    }

    /**
     * Lifecycle notifications pushed to the page; this class sends the start, resume, pause and
     * stop calls from the matching fragment callbacks.
     */
    public interface WebFragmentLifeCycleApi {
        @SyCallHandler("WebFragmentOnCreate")
        public void onCreate();

        @SyCallHandler("WebFragmentOnCreateView")
        public void onCreateView();

        @SyCallHandler("WebFragmentOnResume")
        public void onResume();

        @SyCallHandler("WebFragmentOnPause")
        public void onPause();

        @SyCallHandler("WebFragmentOnStart")
        public void onStart();

        @SyCallHandler("WebFragmentOnStop")
        public void onStop();

    }

}
