/*
 * Unchecked FxSdkException for errors between the SDK and its API, built from a message only.
 */
package com.torritor.fx.sdk.core.exception;

/**
 *
 *  <b>Description:</b><br>
 * sdk与api 之间的报错
 */
public class FxSdkApiException extends FxSdkException {

    public FxSdkApiException(String message) {
        super(message);
    }

}
