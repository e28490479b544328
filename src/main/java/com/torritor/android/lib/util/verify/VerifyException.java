package com.torritor.android.lib.util.verify;

/**
 * Thrown by Verify when a request is not fit to be sent; the message names the faulty field.
 */
public class VerifyException extends Exception {
    /**
     * Holds the same text as getMessage().
     */
    private final String errorMsg;

    public VerifyException(String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
