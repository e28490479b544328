package com.torritor.sy.sdk.core.fun.floatball;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.fun.floatball.popup.AirBubblesConfig;
import com.torritor.sy.sdk.core.http.entity.AirBubble;

/**
 * Float ball events that other modules can call: show switch, icon refresh, remind article and air
 * bubbles.
 */
public interface FloatBallEvent extends SyEventCallback {
    /**
     * 更新悬浮球开关
     *
     * @param isShow 是否显示悬浮球
     */
    void floatShowEnable(boolean isShow);

    /**
     * 设置悬浮球是否显示
     *
     * @param isShow 是否显示悬浮球
     */
    void setFloatShowStatus(boolean isShow);

    /**
     * 通知更新状态
     */
    void notifyFloatStatusCheck();

    /**
     * 获取活动悬浮球配置
     *
     * @return
     */
    ActiveConfig getActiveFloatConfig();

    /**
     * 通知更新文章id
     *
     * @param articleId
     */
    void notifyRemindReadArticleId(String articleId);

    /**
     * 设置气泡配置
     *
     * @param airBubblesConfig 气泡配置
     */
    void setAirBubblesConfig(AirBubble airBubblesConfig);

    /**
     * 检查气泡状态（气泡的显示时间检查）
     */
    void floatCheckAirBubbles();

    /**
     * 获取气泡配置
     *
     * @return
     */
    AirBubble floatAirBubblesConfig();

    /**
     * 显示气泡
     */
    void floatAirBubblesShow();

    /**
     * 隐藏气泡
     */
    void floatAirBubblesDismiss();

    /**
     * 设置气泡检查时间监听
     *
     * @param timeCheckListener 时间监听
     */
    void floatAirBubblesTimeListener(AirBubblesConfig.TimeCheckListener timeCheckListener);
}
