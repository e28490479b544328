package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of SyApi.checkThirdSDK: platform switches, notch flag, float bubble and login (box) type.
 */
public class SdkConfig {

    /**
     * All fields are boxed, so a key missing from the reply stays null.
     */
    @SerializedName("os")
    private String os;
    /**
     * 1: the screen has a notch.
     */
    @SerializedName("screen_bangs")
    private Integer screenBangs;
    @SerializedName("air_bubble")
    private AirBubble airBubble;
    /**
     * Index of LoginType.
     */
    @SerializedName("login_type")
    private Integer loginType;
    @SerializedName("box_status")
    private Integer boxStatus;
    /**
     * true: ySdkDayStatus decides the third platform switch, else ySdkStatus (0 means on).
     */
    @SerializedName("use_ysdk_day_status")
    private Boolean useYSdkDayStatus;
    @SerializedName("ysdk_day_status")
    private Integer ySdkDayStatus;
    @SerializedName("ysdk_status")
    private Integer ySdkStatus;

    public String getOs() {
        return os;
    }

    public Integer getScreenBangs() {
        return screenBangs;
    }

    public AirBubble getAirBubble() {
        return airBubble;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public Integer getBoxStatus() {
        return boxStatus;
    }

    /**
     * This may return null, and unboxing it directly throws a NullPointerException.
     */
    public Boolean getUseYSdkDayStatus() {
        return useYSdkDayStatus;
    }

    /**
     * Gson parses by SerializedName, so renaming these getters does not affect parsing.
     */
    public Integer getySdkDayStatus() {
        return ySdkDayStatus;
    }

    public Integer getySdkStatus() {
        return ySdkStatus;
    }
}
