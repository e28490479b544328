/*
 * Replacement for the JsBridge library 1.0.4 (com.github.lzyzsd.jsbridge, served by JitPack only):
 * the answer to a bridge call, in either direction.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
