/*
 * Request body for reporting an activity display event: the event name, device id, device name, OS
 * and system version, app key, user id and two free-form extra data strings, each sent under its
 * SerializedName key. Every setter returns the object, so a caller can build the whole request in
 * one chained expression.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyReportActivityShowReq {

    /**
     * clientExtraData and extraData are separate fields with separate keys, client_extra_data and
     * extra_data; setting one does not fill the other.
     */
    @SerializedName("client_extra_data")
    private String clientExtraData;
    @SerializedName("event")
    private String event;
    @SerializedName("device_id")
    private String deviceId;
    /**
     * The wire key is the lowercase appkey, not app_key, though the field is appKey.
     */
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("os")
    private String os;
    @SerializedName("system_version")
    private String systemVersion;
    /**
     * userId is a String here, so a numeric user id must be converted before it is set.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("extra_data")
    private String extraData;

    public String getClientExtraData() {
        return clientExtraData;
    }

    public SyReportActivityShowReq setClientExtraData(String clientExtraData) {
        this.clientExtraData = clientExtraData;
        return this;
    }

    public String getEvent() {
        return event;
    }

    public SyReportActivityShowReq setEvent(String event) {
        this.event = event;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public SyReportActivityShowReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public SyReportActivityShowReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public SyReportActivityShowReq setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getOs() {
        return os;
    }

    public SyReportActivityShowReq setOs(String os) {
        this.os = os;
        return this;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public SyReportActivityShowReq setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public SyReportActivityShowReq setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getExtraData() {
        return extraData;
    }

    public SyReportActivityShowReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }
}
