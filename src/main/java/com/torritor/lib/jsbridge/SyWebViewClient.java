/*
 * WebViewClient for SyWebView that forwards page start and finish to the view's hooks and logs
 * traffic and errors under the "chrome-log" tag. Each override calls the BridgeWebViewClient
 * version first, so the bridge's own handling runs before the view is told. Request URLs are
 * logged only when the view is in debug mode, while load and HTTP errors are always logged.
 */
package com.torritor.lib.jsbridge;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class SyWebViewClient extends BridgeWebViewClient {
    public static final String TAG = "chrome-log";

    /**
     * Kept with its own type so shouldInterceptRequest can read isDebug without casting the
     * callback's view.
     */
    private final SyWebView webView;

    public SyWebViewClient(SyWebView webView) {
        super(webView);
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The cast relies on this client being attached only to a SyWebView, which the constructor
        // requires.
        super.onPageStarted(view, url, favicon);
        ((SyWebView)view).onPageLoadStart(url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ((SyWebView)view).onPageLoadFinish(url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        if (webView.isDebug()) {
            Log.d(TAG, String.format("HTTP:[%s]: %s", request.getMethod(), request.getUrl()));
        }
        // Returns the base result unchanged, so logging never alters the response.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.e(TAG, String.format("onReceivedError:[%d]%s [msg]%s", errorCode, failingUrl, description));
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // TargetApi does not guard at run time; WebResourceError's getters need API 23, so older
        // devices skip the log line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e(TAG, String.format("onReceivedError:[%d]%s [msg]%s", error.getErrorCode(), request.getUrl(), error.getDescription()));
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Logs the HTTP status code, the request URL and the server's reason phrase.
        Log.e(TAG, String.format("onReceivedHttpError:[%d]%s [msg]%s", errorResponse.getStatusCode(), request.getUrl(), errorResponse.getReasonPhrase()));
    }
}
