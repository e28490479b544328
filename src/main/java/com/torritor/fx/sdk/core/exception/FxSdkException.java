/*
 * Base unchecked exception of the SDK, so callers need not declare it; each constructor passes its
 * message and cause straight to RuntimeException.
 */
package com.torritor.fx.sdk.core.exception;

/**
 *  <b>Description:</b><br>
 * SDK内部异常等
 */
public class FxSdkException extends RuntimeException {

    public FxSdkException() {
        super();

    }

    public FxSdkException(String message) {
        super(message);
    }

    public FxSdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public FxSdkException(Throwable cause) {
        super(cause);
    }

}
