package com.torritor.lib.jsbridge.proxy;

/**
 * Handles the page's data for a registered handler; the returned text is the answer to the page.
 */
public interface RegisterMethodResultListener {
    /**
     * The page's data arrives as raw text; any JSON parsing is up to the implementation.
     */
    String invoke(String data);
}
