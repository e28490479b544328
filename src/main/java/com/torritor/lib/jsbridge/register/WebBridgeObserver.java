package com.torritor.lib.jsbridge.register;

/**
 * Marks an object whose @SyHandler methods SyBridge registers on a web view.
 */
public interface WebBridgeObserver {
}
