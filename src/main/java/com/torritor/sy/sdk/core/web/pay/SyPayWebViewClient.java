/*
 * Hands URLs from an SDK web view to outside apps when they start with the Utils.wpK(),
 * Utils.aliPStr2() or Utils.qaqaq() prefix, using an ACTION_VIEW intent started from the
 * application Context. Both shouldOverrideUrlLoading overloads and onLoadResource go through
 * thirdUrlInvoke, and a true result means the WebView must not load the URL itself. After a
 * Utils.wpK() URL is launched, the order frame is closed through the CallApi given at
 * construction. onLoadResource also sends ".apk" resources to a fixed browser activity and passes
 * everything else to the base client.
 */
package com.torritor.sy.sdk.core.web.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.SyBaseWebViewClient;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * 用于WebView的URL处理等
 */
public class SyPayWebViewClient extends SyBaseWebViewClient {

    /**
     * Used for its Context when showing toasts and for stopLoading in onLoadResource.
     */
    private final SDKWebView webView;
    /**
     * The only call made on it is closeOrderFrame("1"), after a Utils.wpK() launch.
     */
    private final WebFragment.CallApi callApi;

    public SyPayWebViewClient(SDKWebView webView,WebFragment.CallApi callApi) {
        super(webView);
        this.webView=webView;
        this.callApi = callApi;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Below N only this deprecated string overload is called, so the scheme handling runs here
        // before falling back to the base client.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if(thirdUrlInvoke(view,url)){
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view,url);
    }

    /**
     * From N upward this overload runs the prefix check, and the string overload skips it there.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if(thirdUrlInvoke(view,url)){
            return true;
        }
        return super.shouldOverrideUrlLoading(view,request);
    }

    /**
     * Returns true when the URL was launched outside, or when it must still count as handled. For
     * example, a Utils.qaqaq() URL with no app to take it makes startActivity throw, shows a toast
     * and returns false, so the caller falls back to the base client.
     */
    private boolean thirdUrlInvoke(WebView view, String url) {
        if (url.startsWith(Utils.wpK()) || url.startsWith(Utils.aliPStr2()) ||
                url.startsWith(Utils.qaqaq())){
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is required because the intent is started from the application Context
                // rather than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                SyGlobalUtils.syUtil().application().startActivity(intent);
                if (url.startsWith(Utils.wpK())) {
                    callApi.closeOrderFrame("1");
                }
                return true;
            }catch (Exception e){
                Log.e(TAG, "支付调起异常", e);
                if (url.startsWith(Utils.qaqaq())) {
                    Toast.makeText(webView.getContext(), "未安装QQ，请检查", Toast.LENGTH_SHORT).show();
                    return false;
                }else if (url.startsWith(Utils.aliPStr())){
                    return true;
                }
                Toast.makeText(webView.getContext(), "无法打开超链接，请检查是否安装对应app", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Resources with the Utils.wpK() prefix are launched here directly, not through
        // thirdUrlInvoke, and the web view's load is stopped once the launch succeeds.
        if(url.startsWith(Utils.wpK())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                SyGlobalUtils.syUtil().application().startActivity(intent);
                webView.stopLoading();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(webView.getContext(), "未安装微信，请检查", Toast.LENGTH_SHORT).show();
            }
        }else{
            // The result only decides whether the later branches run; a handed-off resource never
            // reaches super.
            if(thirdUrlInvoke(view,url)){
                Log.d(TAG, "onLoadResource: to pay");
            }else if(url.endsWith(".apk")){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The explicit class name ties the intent to that one browser. If it is absent,
                // the exception is caught and the .apk is not opened.
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                try {
                    SyGlobalUtils.syUtil().application().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }else{
                super.onLoadResource(view,url);
            }
        }
    }
}
