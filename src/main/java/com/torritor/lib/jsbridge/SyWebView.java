/*
 * Bridge WebView that holds JavaScript handler calls until the page reports full progress, then
 * replays them in the order they were made. callHandler either forwards a call at once, when
 * loadFinish is set, or queues it as a CallHandlerBean. SyWebViewClient reports each page start
 * through onPageLoadStart, which clears the flag so calls made during the next navigation are
 * queued again. Progress 100 in onPageLoadProgress sets the flag and drains the queue. The create
 * and register overloads hand this view to SyWeb and SyBridge, with a new null-serializing Gson
 * unless one is passed in.
 */
package com.torritor.lib.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torritor.lib.jsbridge.proxy.CallHandlerBean;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.lib.jsbridge.register.SyBridge;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;

import java.util.concurrent.ConcurrentLinkedQueue;

public class SyWebView extends BridgeWebView {
    public static final String TAG = "手游WebView";

    private boolean isDebug = false;
    /**
     * Volatile so a write made by the page callbacks is seen by callHandler on any thread.
     */
    private volatile boolean loadFinish = false;

    /**
     * Each view's own calls, held until its page has loaded.
     */
    public final ConcurrentLinkedQueue<CallHandlerBean> callHandlerQueue = new ConcurrentLinkedQueue<>();

    public SyWebView(Context context) {
        super(context);
        init(context);
    }

    public SyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    protected void init(Context context) {
        //设置背景
        setBackgroundColor(Color.TRANSPARENT);
        if (getBackground() != null) {
            getBackground().setAlpha(0);
        }
        WebSettings webSettings = this.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // Mixed content mode and third-party cookies are set only from API 21; older versions keep
        // their defaults.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        // 解决漏洞
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
            try {
                removeJavascriptInterface("searchBoxJavaBridge_");
                removeJavascriptInterface("accessibility");
                removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The typed overloads are used so that page start and progress are reported back to this
        // view.
        setWebViewClient(new SyWebViewClient(this));
        setWebChromeClient(new SyWebChromeClient(this));
    }

    @Override
    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new SyWebViewClient(this);
    }

    public void setWebViewClient(SyWebViewClient client) {
        super.setWebViewClient(client);
    }

    /**
     * SyWebViewClient is the shown client that calls onPageLoadStart; another client set here
     * would not clear loadFinish on navigation.
     */
    @Deprecated
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
    }

    public void setWebChromeClient(SyWebChromeClient client) {
        super.setWebChromeClient(client);
    }

    @Deprecated
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    protected void onPageLoadStart(String url, Bitmap favicon) {
        // Cleared on every page start, so calls made while a new page loads wait in the queue.
        loadFinish = false;
    }

    protected void onPageLoadProgress(int progress) {
        // Only exactly 100 counts; lower progress values leave the flag and the queue unchanged.
        if (100 == progress) {
            if (isDebug) {
                Log.d(TAG, "onProgressChanged: 加载完成(100)");
            }
            loadFinish = true;

            // Drains right after the flag is set, so the held calls run before they can be
            // overtaken by later direct calls.
            consumeQueue();
        }
    }

    protected void onPageLoadFinish(String url) {

    }

    @Override
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        // Example: callHandler("a") and callHandler("b") made before progress 100 are queued; at
        // 100 they run a then b, and calls made after that go straight to the bridge.
        if (loadFinish) {
            // 直接执行
            super.callHandler(handlerName, data, callBack);
            if (isDebug) {
                Log.d(TAG, String.format("callHandler: 直接执行事件:%s(%s)", handlerName, data));
            }
        } else {
            // 放到队列
            callHandlerQueue.add(new CallHandlerBean(handlerName, data, callBack));
            if (isDebug) {
                Log.d(TAG, String.format("callHandler: 新增事件:%s(%s)", handlerName, data));
            }
        }
    }

    /**
     * 消费队列
     */
    private synchronized void consumeQueue() {
        // Polls until the queue is empty; synchronized keeps two drains from interleaving, and
        // super.callHandler goes straight to the base bridge instead of back through the queue
        // check.
        while (true) {
            CallHandlerBean callHandlerBean = callHandlerQueue.poll();
            if (callHandlerBean == null) {
                return;
            }

            if (isDebug) {
                Log.d(TAG, String.format("消费事件: %s(%s)", callHandlerBean.getHandlerName(), callHandlerBean.getData()));
            }

            super.callHandler(callHandlerBean.getHandlerName(), callHandlerBean.getData(), callHandlerBean.getCallBack());
        }
    }

    public <T> T create(Class<T> service) {
        // Each call builds a new Gson that also writes null fields.
        return create(service, new GsonBuilder().serializeNulls().create());
    }

    public <T> T create(Class<T> service, Gson gson) {
        return SyWeb.create(this, service, gson);
    }

    public void register(WebBridgeObserver observer) {
        // Registers with no exception listener.
        register(new GsonBuilder().serializeNulls().create(), observer, null);
    }

    public void register(WebBridgeObserver observer, SyBridge.SyBridgeExceptionListener exceptionListener) {
        register(new GsonBuilder().serializeNulls().create(), observer, exceptionListener);
    }

    public void register(Gson gson, WebBridgeObserver observer, SyBridge.SyBridgeExceptionListener exceptionListener) {
        SyBridge.register(this, gson, observer, exceptionListener);
    }
}
