package com.torritor.lib.jsbridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Reports page progress to SyWebView, which holds Java -> JS calls until it reaches 100.
 */
public class SyWebChromeClient extends WebChromeClient {

    private final SyWebView webView;

    public SyWebChromeClient(SyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Every progress step is forwarded, not only 100, so SyWebView alone decides when held
        // calls go out.
        webView.onPageLoadProgress(newProgress);
    }
}
