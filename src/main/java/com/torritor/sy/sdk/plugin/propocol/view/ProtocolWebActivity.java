/*
 * Displays one web page. skip puts the URL into an Intent extra under url and starts the activity.
 * onCreate loads that URL into a WebView found by resource name, and the close button finishes the
 * activity.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

/**
 * 协议h5界面
 *
 */
public class ProtocolWebActivity extends Activity {

    public static void skip(Context context, String url) {
        Intent intent = new Intent(context, ProtocolWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by name at runtime rather than through R
        // constants.
        setContentView(getResources().getIdentifier(
                "iyw_lib_view_protocol_web", "layout", getPackageName()));

        WebView mWebView = findViewById(getResources().getIdentifier(
                "yw_mi_web_view", "id", getPackageName()));
        ImageButton mBtnClose = findViewById(getResources().getIdentifier(
                "mi_btn_close", "id", getPackageName()));
        // Loading the URL in the same view and returning true keeps link navigation inside this
        // WebView instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.w("sy-ProtocolWebActivity", "wxProtocolPrivate1: "+"\n" + url);
                view.loadUrl(url);// 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                return true;// 返回true
            }
        });

        // If the extras are missing, the resulting exception is caught and the activity finishes
        // instead of staying on an empty page.
        try {
            Bundle bundle = getIntent().getExtras();
            String url = bundle.getString("url");
            Log.w("sy-ProtocolWebActivity", "wxProtocolPrivate:"+"\n" + url);
            mWebView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        mBtnClose.setOnClickListener((v) -> {
            finish();
        });
    }
}
