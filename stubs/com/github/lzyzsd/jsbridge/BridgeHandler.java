/*
 * Replacement for the JsBridge library 1.0.4 (com.github.lzyzsd.jsbridge, served by JitPack only):
 * a handler the Java side registers under a name for the page to call.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
