/*
 * Serves WebView resource requests in a fixed order. A request that the cloud-app event handler
 * claims gets that handler's response. Every other request goes to a local resource cache, whose
 * fallback is the inherited jsbridge client behaviour.
 */
package com.torritor.sy.sdk.core.web;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.torritor.android.util.lib.web.cache.WebResCache;
import com.torritor.lib.jsbridge.SyWebViewClient;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 基础WebView Client 处理WebView 的基础处理
 */
public class SyBaseWebViewClient extends SyWebViewClient {

    public static final String TAG = "sy-web-view-client";

    //本地缓存网页请求中公共资源
    private final WebResCache webResCache = new WebResCache();

    public SyBaseWebViewClient(SDKWebView webView) {
        super(webView);
        webResCache.setRule(Pattern.compile("(?=http[s]?://).*ttf"));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        // The cloud check runs before the cache lookup, so a request the handler claims is never
        // answered from the cache.
        if(SyGlobalUtils.event().cloudAppWebUrlIsIntercept(request)){
            Log.d(TAG, "shouldInterceptRequest: 使用云挂机资源");
            return SyGlobalUtils.event().cloudAppWebUrlIntercept(request);
        }
        //其余请求交给 webResCache，未命中缓存时走父类处理
        return webResCache.load(view.getContext(), request, () -> {
            return super.shouldInterceptRequest(view, request);
        });
    }

    private WebResourceResponse erudaJs(WebResourceRequest request) {
        try {
            InputStream inputStream = SyGlobalUtils.syUtil().getAssetsInputStream("eruda.js");
            return new WebResourceResponse("application/signed-exchange", "utf-8", 200, "js", new HashMap<>(), inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
