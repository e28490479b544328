package com.torritor.sy.sdk.core.http.converter.gson;

import java.io.IOException;

/**
 * Thrown by the response converter when Gson cannot read a body; carries the raw body text.
 * An IOException, so that Call.execute() callers catch it with the other transport errors.
 */
public class RespJsonSyntaxException extends IOException {

    private final String responseBody;

    public RespJsonSyntaxException(String responseBody, Throwable cause) {
        // The message is taken from cause, so cause must not be null.
        super(cause.getMessage(), cause);
        this.responseBody = responseBody;
    }

    /**
     * This is the full raw body text as received, and it may be empty.
     */
    public String getResponseBody() {
        return responseBody;
    }
}
