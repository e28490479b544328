package com.torritor.sy.sdk.core.plugin.am;

/**
 * The market an APK is built for, chosen by its SDK status meta-data (1: none).
 */
public enum AppMarketType {
    NONE(1),
    YYB(2);

    private final int sdkStatus;

    AppMarketType(int sdkStatus) {
        this.sdkStatus = sdkStatus;
    }

    /**
     * An unknown status counts as no market.
     */
    public static AppMarketType select(int sdkStatus) {
        for (AppMarketType type : values()) {
            if (type.sdkStatus == sdkStatus) {
                return type;
            }
        }
        // Any status that matches no constant, such as 0 or 3, gives NONE.
        return NONE;
    }

    /**
     * Query appended to the login page URL (which has no "?" yet); empty for no market.
     */
    public String getUrlParam() {
        // YYB gives "?sdk_id=2"; NONE adds nothing, so the URL stays unchanged.
        return this == NONE ? "" : "?sdk_id=" + sdkStatus;
    }
}
