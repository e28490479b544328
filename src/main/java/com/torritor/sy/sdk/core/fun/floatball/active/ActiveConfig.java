/*
 * Holds the activity float-ball state in volatile fields, so writes from one thread are seen by
 * readers on another. The icon is swapped only while show is true and iconUrl is non-empty.
 * clearStatus resets click and icon for a new round but leaves show as it was.
 */
package com.torritor.sy.sdk.core.fun.floatball.active;

import android.text.TextUtils;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * 活动悬浮球的状态：是否展示活动图标、图标地址、是否已点击过
 */
public class ActiveConfig {
    private volatile boolean show;
    private volatile String iconUrl;
    private volatile boolean click;

    public ActiveConfig(UtilFactory utilFactory) {
    }

    /**
     * @return 活动开启且有图标时，悬浮球换成活动图标
     */
    public boolean isChangeIcon() {
        return show && !TextUtils.isEmpty(iconUrl);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * @return 活动图标是否已经点击过（点击过后按普通悬浮球处理）
     */
    public boolean isClick() {
        return click;
    }

    public void setOnclick() {
        this.click = true;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * 新一轮活动：清除图标和点击状态
     */
    public void clearStatus() {
        this.click = false;
        this.iconUrl = null;
    }
}
