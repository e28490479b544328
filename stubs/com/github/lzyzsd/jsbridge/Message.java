/*
 * Replacement for the JsBridge library 1.0.4 (com.github.lzyzsd.jsbridge, served by JitPack only):
 * one Java -> JS call as it reaches the page. callbackId is null when the Java side wants no answer.
 */
package com.github.lzyzsd.jsbridge;

public class Message {
    private final String handlerName;
    private final String data;
    private final String callbackId;

    public Message(String handlerName, String data, String callbackId) {
        this.handlerName = handlerName;
        this.data = data;
        this.callbackId = callbackId;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getData() {
        return data;
    }

    public String getCallbackId() {
        return callbackId;
    }

    @Override
    public String toString() {
        return handlerName + "(" + data + ")" + (callbackId == null ? "" : " #" + callbackId);
    }
}
