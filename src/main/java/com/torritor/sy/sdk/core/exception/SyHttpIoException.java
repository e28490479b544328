package com.torritor.sy.sdk.core.exception;

import java.io.IOException;

/**
 * A request that failed or got an answer the SDK cannot use.
 */
public class SyHttpIoException extends IOException {

    /**
     * This is an IOException, so callers that handle IO errors catch it too.
     */
    public SyHttpIoException(String message) {
        super(message);
    }

    public SyHttpIoException(Throwable cause) {
        super(cause);
    }
}
