/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, a vendor AAR that is not served): only what
 * GroMorePlugin and GMAdManagerHolder use. No ad network is reached.
 */
package com.bytedance.msdk.api;

public class AdError {
    public static final int ERROR_CODE_NOT_INIT = 40001;
    public static final int ERROR_CODE_NOT_READY = 40002;

    public int code;
    public String message;
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
        this.thirdSdkErrorMessage = "";
    }

    public static String getMessage(int code) {
        switch (code) {
            case ERROR_CODE_NOT_INIT:
                return "sdk not initialized";
            case ERROR_CODE_NOT_READY:
                return "ad not ready";
            default:
                return "unknown error";
        }
    }
}
