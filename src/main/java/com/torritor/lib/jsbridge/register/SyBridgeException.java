/*
 * Unchecked exception used by the bridge for registration errors, bad parameters and wrapped
 * invocation failures. The observer-and-method constructor prefixes its message with the observer
 * class name and method name.
 */
package com.torritor.lib.jsbridge.register;

import java.lang.reflect.Method;
import java.util.Locale;

public class SyBridgeException extends RuntimeException {
    public SyBridgeException() {
    }

    public SyBridgeException(WebBridgeObserver webBridgeObserver, Method method, String message) {
        super(String.format(Locale.CHINA, "方法 %s#%s：%s", webBridgeObserver.getClass().getName(), method.getName(), message));
    }

    public SyBridgeException(String message) {
        super(message);
    }

    public SyBridgeException(String message, Throwable cause) {
        super(message, cause);
    }

    public SyBridgeException(Throwable cause) {
        super(cause);
    }
}
