/*
 * Plain value object: the constructor sets all three final fields and the getters only return
 * them, so a held call keeps the name, data and callback it was made with.
 */
package com.torritor.lib.jsbridge.proxy;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * A Java -> JS call held until the page has loaded.
 */
public class CallHandlerBean {
    private final String handlerName;
    private final String data;
    private final CallBackFunction callBack;

    public CallHandlerBean(String handlerName, String data, CallBackFunction callBack) {
        this.handlerName = handlerName;
        this.data = data;
        this.callBack = callBack;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getData() {
        return data;
    }

    public CallBackFunction getCallBack() {
        return callBack;
    }
}
