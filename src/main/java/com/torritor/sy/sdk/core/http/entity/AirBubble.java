/*
 * Holds one bubble's display settings as parsed from JSON keys such as text_color and show_begin,
 * with chainable setters that return the same object. toMD5 folds the display fields into one
 * digest, so two instances can be compared by content without checking each field. getLoopSection
 * turns the per-show time plus the gap between shows into one cycle length in milliseconds.
 * toString gives a readable dump that formats both dates through Utils.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;
import com.torritor.sy.sdk.core.utils.Utils;

import java.util.Date;

public class AirBubble {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("text")
    private String text;
    @SerializedName("text_color")
    private String textColor;
    @SerializedName("bg_color")
    private String backgroundColor;
    @SerializedName("show_begin")
    private Date showBegin;
    @SerializedName("show_end")
    private Date showEnd;
    @SerializedName("single_time")
    private Integer singleShowTime;
    @SerializedName("count")
    private Integer showCount;
    @SerializedName("interval_time")
    private Integer intervalTime;
    @SerializedName("updated_at")
    private String updatedAt;

    public Integer getId() {
        return id;
    }

    public AirBubble setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public AirBubble setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * The string covers text through intervalTime but leaves out id and name, so renaming a bubble
     * does not change its digest. Null fields enter as the word null, and Dates enter through
     * Date.toString, which depends on the default time zone. intervalTime comes last, after
     * updatedAt, so reordering or adding a field changes every digest.
     */
    public String toMD5() {
        return Utils.md5(
                text + ", " + textColor + ", " + backgroundColor + ", " + showBegin
                        + ", " + showEnd + ", " + singleShowTime + ", " + showCount
                        + ", " + updatedAt + ", " + intervalTime
        );
    }

    /**
     * Both values must be non-null, since unboxing a null Integer throws NullPointerException. The
     * sum is taken in int and then widened by the 1000L factor, e.g. singleShowTime 5 and
     * intervalTime 10 give 15 * 1000 = 15000.
     */
    public long getLoopSection() {
        return (singleShowTime + intervalTime) * 1000L;
    }

    public String getText() {
        return text;
    }

    public AirBubble setText(String text) {
        this.text = text;
        return this;
    }

    public String getTextColor() {
        return textColor;
    }

    public AirBubble setTextColor(String textColor) {
        this.textColor = textColor;
        return this;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public AirBubble setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public Date getShowBegin() {
        return showBegin;
    }

    public AirBubble setShowBegin(Date showBegin) {
        this.showBegin = showBegin;
        return this;
    }

    public Date getShowEnd() {
        return showEnd;
    }

    public AirBubble setShowEnd(Date showEnd) {
        this.showEnd = showEnd;
        return this;
    }

    public Integer getSingleShowTime() {
        return singleShowTime;
    }

    public AirBubble setSingleShowTime(Integer singleShowTime) {
        this.singleShowTime = singleShowTime;
        return this;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public AirBubble setShowCount(Integer showCount) {
        this.showCount = showCount;
        return this;
    }

    public Integer getIntervalTime() {
        return intervalTime;
    }

    public AirBubble setIntervalTime(Integer intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public AirBubble setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    /**
     * Unlike toMD5, this omits id and name and places updatedAt last.
     */
    @Override
    public String toString() {
        return "AirBubble{" +
                "text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", showBegin=" + Utils.date(showBegin).format() +
                ", showEnd=" + Utils.date(showEnd).format() +
                ", singleShowTime=" + singleShowTime +
                ", showCount=" + showCount +
                ", intervalTime=" + intervalTime +
                ", updatedAt=" + "'" + updatedAt + '\'' +
                '}';
    }
}
