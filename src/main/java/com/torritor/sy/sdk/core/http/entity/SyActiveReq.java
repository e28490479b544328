/*
 * Carries the activation report as a Gson-mapped object: each field's @SerializedName gives its
 * JSON key, and each setter stores one value and returns the same instance, so a caller can build
 * the whole request in one chained expression. Unset String fields stay null. The boolean istablet
 * always has a value, which is false unless setTablet(true) is called.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Request of LogApi.active (sdk activation); the keys follow the page's attribute report.
 */
public class SyActiveReq {

    /**
     * Sent under the key what; the string is passed through exactly as given, with no check or
     * default applied in this class.
     */
    @SerializedName("what")
    private String what;
    @SerializedName("appid")
    private String appId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("bundleid")
    private String bundleId;
    @SerializedName("channelid")
    private String channelId;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("devicetype")
    private String deviceType;
    @SerializedName("inip")
    private String inIp;
    /**
     * Primitive, so unlike every other field here it can never be null; it is written as false
     * whenever setTablet is not called.
     */
    @SerializedName("istablet")
    private boolean tablet;
    @SerializedName("network")
    private String network;
    @SerializedName("op")
    private String op;
    @SerializedName("osversion")
    private String osVersion;
    @SerializedName("wifiname")
    private String wifiName;
    /**
     * android_id and android_id2 are separate keys, and the class does not relate the two values,
     * so a caller fills each one on its own.
     */
    @SerializedName("android_id")
    private String androidId;
    @SerializedName("idfv")
    private String idfv;
    @SerializedName("mac")
    private String mac;
    @SerializedName("os")
    private String os;
    @SerializedName("oaid")
    private String oaid;
    @SerializedName("android_uuid")
    private String androidUuid;
    @SerializedName("imei")
    private String imei;
    @SerializedName("jh_channel")
    private String jhChannel;
    @SerializedName("android_id2")
    private String androidId2;
    @SerializedName("appkey")
    private String appKey;
    /**
     * extra_data is a plain String, so any structured extra data has to be turned into text by the
     * caller before setExtraData.
     */
    @SerializedName("extra_data")
    private String extraData;

    /**
     * Every setter in this class follows this pattern: it assigns and then returns this. Calls
     * therefore chain, and if a field is set twice the last call wins.
     */
    public SyActiveReq setWhat(String what) {
        this.what = what;
        return this;
    }

    public SyActiveReq setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SyActiveReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SyActiveReq setBundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    public SyActiveReq setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public SyActiveReq setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public SyActiveReq setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public SyActiveReq setInIp(String inIp) {
        this.inIp = inIp;
        return this;
    }

    public SyActiveReq setTablet(boolean tablet) {
        this.tablet = tablet;
        return this;
    }

    public SyActiveReq setNetwork(String network) {
        this.network = network;
        return this;
    }

    public SyActiveReq setOp(String op) {
        this.op = op;
        return this;
    }

    public SyActiveReq setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public SyActiveReq setWifiName(String wifiName) {
        this.wifiName = wifiName;
        return this;
    }

    public SyActiveReq setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public SyActiveReq setIdfv(String idfv) {
        this.idfv = idfv;
        return this;
    }

    public SyActiveReq setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public SyActiveReq setOs(String os) {
        this.os = os;
        return this;
    }

    public SyActiveReq setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public SyActiveReq setAndroidUuid(String androidUuid) {
        this.androidUuid = androidUuid;
        return this;
    }

    public SyActiveReq setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public SyActiveReq setJhChannel(String jhChannel) {
        this.jhChannel = jhChannel;
        return this;
    }

    public SyActiveReq setAndroidId2(String androidId2) {
        this.androidId2 = androidId2;
        return this;
    }

    public SyActiveReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyActiveReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }
}
