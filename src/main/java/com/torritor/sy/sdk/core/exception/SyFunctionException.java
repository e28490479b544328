package com.torritor.sy.sdk.core.exception;

/**
 * Thrown by the core factory to refuse a call; the proxy then does not pass the call on to the
 * modules.
 */
public class SyFunctionException extends RuntimeException {

    /**
     * Carries a message only; there is no constructor that wraps a cause.
     */
    public SyFunctionException(String message) {
        super(message);
    }
}
