/*
 * Replacement for the JsBridge library 1.0.4 (com.github.lzyzsd.jsbridge, served by JitPack only):
 * the client BridgeWebView installs. The library's script signals through yy:// URLs; those are
 * kept from loading. When a page finishes, the calls held until then reach the page.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    static final String SCHEME = "yy://";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(SCHEME)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.flushStartupMessages();
    }
}
