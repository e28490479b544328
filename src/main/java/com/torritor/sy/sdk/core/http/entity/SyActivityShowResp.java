/*
 * Holds an activity display response parsed from JSON: which activity and overall switch it
 * belongs to, the float background and flash flag, the float type, and timing and online-time
 * values. Every numeric field is an Integer, so a key the JSON omits stays null rather than
 * becoming 0. Every setter returns the object, so fields can be set in one chain.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SyActivityShowResp implements Serializable {


    /**
     * The activity value is separate from activityId and has its own JSON key; unboxing it without
     * a null check throws when the key is missing.
     */
    @SerializedName("activity")
    private Integer activity;
    /**
     * 活动id
     */
    @SerializedName("activity_id")
    private Integer activityId;
    /**
     * 活动背景
     */
    @SerializedName("float_background")
    private String floatBackground;
    /**
     * 活动是否闪烁
     */
    @SerializedName("flash")
    private Integer flash;
    /**
     * 总开关id
     */
    @SerializedName("sum_id")
    private Integer sumId;
    /**
     * activityName, sumName and sumId use the same JSON keys as the matching fields in
     * FloatReportMessage, so these values can be copied across field by field.
     */
    @SerializedName("activity_name")
    private String activityName;
    @SerializedName("sum_name")
    private String sumName;
    /**
     * floatType is an Integer code whose values are not checked here; any number the JSON carries
     * is kept as is.
     */
    @SerializedName("float_type")
    private Integer floatType;
    @SerializedName("timing")
    private Integer timing;
    /**
     * roleOnlineTime and targetOnlineTime are both nullable Integers; compare them only after
     * checking each for null.
     */
    @SerializedName("role_online_time")
    private Integer roleOnlineTime;
    @SerializedName("target_online_time")
    private Integer targetOnlineTime;

    public Integer getActivity() {
        return activity;
    }

    public SyActivityShowResp setActivity(Integer activity) {
        this.activity = activity;
        return this;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public SyActivityShowResp setActivityId(Integer activityId) {
        this.activityId = activityId;
        return this;
    }

    public String getFloatBackground() {
        return floatBackground;
    }

    public SyActivityShowResp setFloatBackground(String floatBackground) {
        this.floatBackground = floatBackground;
        return this;
    }

    public Integer getFlash() {
        return flash;
    }

    public SyActivityShowResp setFlash(Integer flash) {
        this.flash = flash;
        return this;
    }

    public Integer getSumId() {
        return sumId;
    }

    public SyActivityShowResp setSumId(Integer sumId) {
        this.sumId = sumId;
        return this;
    }

    public String getActivityName() {
        return activityName;
    }

    public SyActivityShowResp setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public String getSumName() {
        return sumName;
    }

    public SyActivityShowResp setSumName(String sumName) {
        this.sumName = sumName;
        return this;
    }

    public Integer getFloatType() {
        return floatType;
    }

    public SyActivityShowResp setFloatType(Integer floatType) {
        this.floatType = floatType;
        return this;
    }

    public Integer getTiming() {
        return timing;
    }

    public SyActivityShowResp setTiming(Integer timing) {
        this.timing = timing;
        return this;
    }

    public Integer getRoleOnlineTime() {
        return roleOnlineTime;
    }

    public SyActivityShowResp setRoleOnlineTime(Integer roleOnlineTime) {
        this.roleOnlineTime = roleOnlineTime;
        return this;
    }

    public Integer getTargetOnlineTime() {
        return targetOnlineTime;
    }

    public SyActivityShowResp setTargetOnlineTime(Integer targetOnlineTime) {
        this.targetOnlineTime = targetOnlineTime;
        return this;
    }
}
