package com.torritor.lib.jsbridge.proxy;

/**
 * Receives the page's answer to a Java -> JS call.
 */
public interface CallMethodResultListener {
    /**
     * Called with the page's reply as text; its format is whatever the page sends.
     */
    void invoke(String result);
}
