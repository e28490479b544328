/*
 * Keeps a single process-wide record of the sum, activity and bubble identifiers and names,
 * reached through getInstance and filled by chainable setters. Because every caller shares the
 * same object, a value set by one part of the program stays visible to all others until it is
 * overwritten.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FloatReportMessage implements Serializable {
    /**
     * volatile makes a fully constructed instance visible to other threads once getInstance
     * publishes it.
     */
    private static volatile FloatReportMessage instance;
    private FloatReportMessage() {

    }
    /**
     * The outer null check skips locking after the first call; the inner check under the class
     * lock stops two threads that both saw null from creating two instances.
     */
    public static FloatReportMessage getInstance() {
        if (instance == null) {
            synchronized (FloatReportMessage.class) {
                if (instance == null) {
                    instance = new FloatReportMessage();
                }
            }
        }
        return instance;
    }
    @SerializedName("sum_id")
    private Integer sumId;
    @SerializedName("sum_name")
    private String sumName;
    @SerializedName("activity_id")
    private Integer activityId;
    @SerializedName("activity_name")
    private String activityName;
    @SerializedName("bubble_id")
    private Integer bubbleId;
    /**
     * bubbleName is read from and written to the JSON key exit_account.
     */
    @SerializedName("exit_account")
    private String bubbleName;

    public Integer getSumId() {
        return sumId;
    }

    public FloatReportMessage setSumId(Integer sumId) {
        this.sumId = sumId;
        return this;
    }

    public String getSumName() {
        return sumName;
    }

    public FloatReportMessage setSumName(String sumName) {
        this.sumName = sumName;
        return this;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public FloatReportMessage setActivityId(Integer activityId) {
        this.activityId = activityId;
        return this;
    }

    public String getActivityName() {
        return activityName;
    }

    public FloatReportMessage setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public Integer getBubbleId() {
        return bubbleId;
    }

    public FloatReportMessage setBubbleId(Integer bubbleId) {
        this.bubbleId = bubbleId;
        return this;
    }

    public String getBubbleName() {
        return bubbleName;
    }

    public FloatReportMessage setBubbleName(String bubbleName) {
        this.bubbleName = bubbleName;
        return this;
    }
}
