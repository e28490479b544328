/*
 * Unchecked, so SDK methods can throw it without declaring it; the constructors take a message, a
 * message and cause, or a cause.
 */
package com.torritor.sy.sdk.core.exception;

/**
 * Unchecked error of the SDK.
 */
public class SyException extends RuntimeException {

    public SyException(String message) {
        super(message);
    }

    public SyException(String message, Throwable cause) {
        super(message, cause);
    }

    public SyException(Throwable cause) {
        super(cause);
    }
}
