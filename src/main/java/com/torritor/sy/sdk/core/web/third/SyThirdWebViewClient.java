package com.torritor.sy.sdk.core.web.third;

import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.pay.SyPayWebViewClient;

/**
 * {@link ThirdWebFragment} 中的 WebViewClient
 */
public class SyThirdWebViewClient extends SyPayWebViewClient {

    /**
     * @param webView 提供WebView的实现
     * @param callApi 业务层API
     */
    public SyThirdWebViewClient(SDKWebView webView, WebFragment.CallApi callApi) {
        // All URL and payment handling comes from SyPayWebViewClient; this subclass only gives
        // ThirdWebFragment its own client type.
        super(webView, callApi);
    }
}
