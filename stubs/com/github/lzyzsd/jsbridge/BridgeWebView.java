/*
 * Replacement for the JsBridge library 1.0.4 (com.github.lzyzsd.jsbridge, served by JitPack only),
 * written from the calls SyWebView, SyWebViewClient, SyBridge and SyWeb make. The library's
 * WebViewJavascriptBridge.js is not run: no JavaScript runs under Robolectric. What stays is the
 * Java side of the bridge: handlers registered by name; Java -> JS calls held until the first page
 * finishes, then delivered to the page with their callbacks kept until the page answers; and the
 * page side, played by a stand-in for the page's script (the "page side" members below).
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BridgeWebView extends WebView {

    /**
     * The page side of every bridge view (the part the library's script plays in a real page).
     */
    public interface Page {
        /**
         * The view is about to load url; right after this the WebView records it (its shadow's
         * last loaded URL under Robolectric).
         */
        void onLoadUrl(BridgeWebView view, String url);

        /** A Java -> JS call reached the page; answer it with answerFromPage when it has a callbackId. */
        void onMessage(BridgeWebView view, Message message);
    }

    private static volatile Page page;

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /** Calls made before the first page finished; null once it has. */
    private List<Message> startupMessage = new ArrayList<>();
    /** Calls that reached the page while no Page is set, until takePageMessages. */
    private final List<Message> pageInbox = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(generateBridgeWebViewClient());
    }

    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            synchronized (messageHandlers) {
                messageHandlers.put(handlerName, handler);
            }
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = null;
        if (callBack != null) {
            synchronized (responseCallbacks) {
                // Ids here are JAVA_CB_ and a counter, as in JAVA_CB_3; the library's ids also
                // carry an underscore and the thread time.
                callbackId = "JAVA_CB_" + (++uniqueId);
                responseCallbacks.put(callbackId, callBack);
            }
        }
        queueMessage(new Message(handlerName, data, callbackId));
    }

    private void queueMessage(Message message) {
        synchronized (this) {
            if (startupMessage != null) {
                startupMessage.add(message);
                return;
            }
        }
        dispatchMessage(message);
    }

    /**
     * As in the library, a message is handed to the page only on the main thread; elsewhere it is
     * lost (its callback stays registered and is never answered).
     */
    void dispatchMessage(Message message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        Page p = page;
        if (p != null) {
            // In this stub the message goes to the Page object, while the library loads a
            // javascript: URL into the view to hand it over.
            p.onMessage(this, message);
        } else {
            synchronized (pageInbox) {
                pageInbox.add(message);
            }
        }
    }

    /** Called when a page finished: the held calls go to the page, later ones go at once. */
    void flushStartupMessages() {
        List<Message> held;
        synchronized (this) {
            held = startupMessage;
            startupMessage = null;
        }
        if (held != null) {
            for (Message m : held) {
                dispatchMessage(m);
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        // The library's BridgeWebView keeps WebView's own loadUrl; this stub tells the Page first.
        notifyLoad(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        notifyLoad(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    private void notifyLoad(String url) {
        Page p = page;
        if (p != null) {
            p.onLoadUrl(this, url);
        }
    }

    // ---- page side ----

    /** Sets (or clears, with null) the page side of every bridge view. */
    public static void setPage(Page p) {
        page = p;
    }

    /**
     * The page calls the handler registered under handlerName with data; the handler's answer
     * reaches onAnswer (if given), on whatever thread the handler answers. False when no handler
     * has that name.
     */
    public boolean callFromPage(String handlerName, String data, final CallBackFunction onAnswer) {
        BridgeHandler handler;
        synchronized (messageHandlers) {
            handler = messageHandlers.get(handlerName);
        }
        if (handler == null) {
            return false;
        }
        handler.handler(data, answer -> {
            if (onAnswer != null) {
                onAnswer.onCallBack(answer);
            }
        });
        return true;
    }

    /** The page answers the Java -> JS call that carried callbackId. False when none waits for it. */
    public boolean answerFromPage(String callbackId, String data) {
        CallBackFunction callBack;
        synchronized (responseCallbacks) {
            callBack = callbackId == null ? null : responseCallbacks.remove(callbackId);
        }
        if (callBack == null) {
            return false;
        }
        callBack.onCallBack(data);
        return true;
    }

    /** The calls that reached the page while no Page was set, in order; they are removed. */
    public List<Message> takePageMessages() {
        synchronized (pageInbox) {
            List<Message> list = new ArrayList<>(pageInbox);
            pageInbox.clear();
            return list;
        }
    }

    /** The names of the handlers registered on this view. */
    public Set<String> getHandlerNames() {
        synchronized (messageHandlers) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(messageHandlers.keySet()));
        }
    }
}
