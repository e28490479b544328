/*
 * Drives a text bubble beside the float ball. checkAirBubbleStatus may be called from any thread.
 * It runs updateDisplay under the object's lock to decide whether now falls in a display period,
 * and reports the outcome to the TimeCheckListener. It then posts a UI task that asks the float
 * view to show the bubble, or removes it. The float view calls showAirBubbles with its position,
 * and calls updateLocation, innerDismiss and dismiss as it is dragged or removed.
 */
package com.torritor.sy.sdk.core.fun.floatball.popup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.http.entity.AirBubble;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

/**
 * 悬浮球旁的文字气泡。按 {@link AirBubble} 的配置：在 show_begin 到 show_end 之间，每次显示 single_time 秒，
 * 两次之间隔 interval_time 秒，一共显示 count 次（count 为空或 0 时不限）。已显示次数按配置的 md5 保存在本地，
 * 配置变了重新计数。
 */
public class AirBubblesConfig {
    private static final String TAG = "sy-float-bubble";
    public static final String SP_NAME = "sy-air-bubble-cache";
    private final Context context;
    private final ActionFloatView floatView;
    /**
     * Volatile because setConfig writes it under the lock, while checkAirBubbleStatus and
     * showAirBubbles read it without the lock.
     */
    private volatile AirBubble airBubble;
    /**
     * The md5 of the current config, also used as the SharedPreferences key for its shown count.
     */
    private String bubbleMd5;
    private WindowManager windowManager;
    private TimeCheckListener timeCheckListener;
    private View.OnClickListener onClickListener;
    /**
     * 气泡窗口，及其所在的 WindowManager
     */
    private TextView bubbleView;
    /**
     * The manager the view was actually added to. Moves and removal go to the same manager even if
     * setConfig later passes another.
     */
    private WindowManager addedWindowManager;
    /**
     * 本次显示开始的时间，0 表示不在显示期内
     */
    private long displayStart = 0;
    /**
     * Start time of the latest display, kept after the display ends so the interval to the next
     * one can be measured. 0 lets the next check start a display at once.
     */
    private long lastDisplayStart = 0;
    private int shownCount = 0;
    /**
     * 悬浮球拖动或移除时暂不显示，等悬浮球再次调用 showAirBubbles
     */
    private volatile boolean suppressed = false;

    public AirBubblesConfig(Context context, ActionFloatView floatView) {
        this.context = context;
        this.floatView = floatView;
    }

    /**
     * 气泡状态检查的监听
     */
    public interface TimeCheckListener {
        /**
         * 每次检查（约每秒一次，在后台线程）后调用
         *
         * @param airBubble 气泡配置
         * @param display   当前是否处于显示期
         */
        void onTimeCheck(AirBubble airBubble, boolean display);
    }

    public synchronized void setConfig(AirBubble airBubble, WindowManager windowManager) {
        this.windowManager = windowManager;
        this.airBubble = airBubble;
        String md5 = airBubble != null ? airBubble.toMD5() : null;
        // The same md5 keeps the running counters. A changed config resets timing and reloads its
        // saved count: for example, a saved 3 with count 3 means the limit is already used up. A
        // null config clears airBubble but leaves the counters.
        if (md5 != null && !md5.equals(bubbleMd5)) {
            bubbleMd5 = md5;
            displayStart = 0;
            lastDisplayStart = 0;
            shownCount = sp().getInt(md5, 0);
            Log.d(TAG, "setConfig: " + airBubble + " 已显示 " + shownCount + " 次");
        }
    }

    /**
     * 登录后：下一次检查即开始新的显示（次数未满时）
     */
    public synchronized void onLoginCheck() {
        // Applies only when no display is running. Resetting lastDisplayStart makes
        // updateDisplay's due test pass on the next check, still subject to the count limit.
        if (displayStart == 0) {
            lastDisplayStart = 0;
        }
    }

    public void setTimeCheckListener(TimeCheckListener timeCheckListener) {
        this.timeCheckListener = timeCheckListener;
    }

    /**
     * 按时间检查气泡应显示还是隐藏，可在任意线程调用
     */
    public void checkAirBubbleStatus() {
        AirBubble bubble = airBubble;
        if (bubble == null) {
            return;
        }
        boolean display = updateDisplay(bubble, System.currentTimeMillis());
        TimeCheckListener listener = timeCheckListener;
        if (listener != null) {
            listener.onTimeCheck(bubble, display);
        }
        // Adding and removing the view go through WindowManager, so they run on the UI thread.
        // display was computed before posting.
        SyHandler.getUi().post(() -> {
            if (display) {
                // Shown only if not already visible, not suppressed by a drag or removal, and the
                // float view is still attached to a window.
                if (!isShow() && !suppressed && floatView.getParent() != null) {
                    floatView.showAirBubbles();
                }
            } else if (isShow()) {
                removeBubble();
            }
        });
    }

    private synchronized boolean updateDisplay(AirBubble bubble, long now) {
        // Before show_begin, after show_end, or without single_time, any running display ends. A
        // null begin or end leaves that side open.
        if ((bubble.getShowBegin() != null && now < bubble.getShowBegin().getTime())
                || (bubble.getShowEnd() != null && now > bubble.getShowEnd().getTime())
                || bubble.getSingleShowTime() == null) {
            displayStart = 0;
            return false;
        }
        if (displayStart > 0) {
            // Example: single_time 5 and a start at t ms. Checks before t+5000 return true; the
            // first check at or after t+5000 ends the display.
            if (now - displayStart < bubble.getSingleShowTime() * 1000L) {
                return true;
            }
            displayStart = 0;
            return false;
        }
        Integer count = bubble.getShowCount();
        // A null or 0 count means unlimited. Example: count 3 with shownCount 3 blocks new
        // displays, but a running one above still runs to its end.
        if (count != null && count > 0 && shownCount >= count) {
            return false;
        }
        boolean due = lastDisplayStart == 0
                || (bubble.getIntervalTime() != null && now - lastDisplayStart >= bubble.getLoopSection());
        if (!due) {
            return false;
        }
        displayStart = now;
        lastDisplayStart = now;
        // Starting a display clears suppression, so the posted task can show it even if the ball
        // was dragged during the previous one.
        suppressed = false;
        shownCount++;
        if (bubbleMd5 != null) {
            // The count is saved under the config's md5 each time a display starts, so the limit
            // survives restarts.
            sp().edit().putInt(bubbleMd5, shownCount).apply();
        }
        return true;
    }

    public boolean isShow() {
        return bubbleView != null;
    }

    public void setOnclickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 在悬浮球旁显示气泡（处于显示期时），已显示则移到新位置
     *
     * @param x 悬浮球中心相对屏幕中心的 x
     * @param y 悬浮球中心相对屏幕中心的 y
     */
    public void showAirBubbles(WindowManager windowManager, int x, int y) {
        suppressed = false;
        AirBubble bubble = airBubble;
        WindowManager wm = windowManager != null ? windowManager : this.windowManager;
        // displayStart 0 means no display is running, so the window is added only during a display
        // period.
        if (bubble == null || wm == null || displayStart == 0) {
            return;
        }
        if (bubbleView == null) {
            bubbleView = createView(bubble);
            addedWindowManager = wm;
            // addView can throw, for example when the window token is gone. The fields are reset
            // so a later call can retry.
            try {
                wm.addView(bubbleView, layoutParams(x, y));
            } catch (RuntimeException e) {
                Log.w(TAG, "showAirBubbles: ", e);
                bubbleView = null;
                addedWindowManager = null;
            }
        } else {
            addedWindowManager.updateViewLayout(bubbleView, layoutParams(x, y));
        }
    }

    /**
     * 跟随悬浮球移动
     */
    public void updateLocation(Activity activity, int x, int y) {
        if (bubbleView != null) {
            addedWindowManager.updateViewLayout(bubbleView, layoutParams(x, y));
        }
    }

    /**
     * 悬浮球拖动或移除时先收起气泡，显示期不变
     */
    public void innerDismiss(WindowManager windowManager) {
        // suppressed stops the posted check from re-showing the bubble until showAirBubbles or a
        // new display start clears it. displayStart is untouched, so the period keeps counting
        // down.
        suppressed = true;
        removeBubble();
    }

    /**
     * 结束本次显示并收起气泡
     */
    public void dismiss(WindowManager windowManager) {
        synchronized (this) {
            // The lock is taken because updateDisplay reads and writes displayStart under the same
            // lock.
            displayStart = 0;
        }
        removeBubble();
    }

    /**
     * 气泡显示时点击了悬浮球：结束本次显示
     */
    public synchronized void clickFloat() {
        // With displayStart 0, the next check returns false unless a new display is due, and its
        // posted task removes the visible bubble.
        displayStart = 0;
    }

    private void removeBubble() {
        if (bubbleView == null) {
            return;
        }
        try {
            // Removing a view that is no longer attached throws IllegalArgumentException. It is
            // logged, and the fields are cleared anyway.
            addedWindowManager.removeView(bubbleView);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "removeBubble: ", e);
        }
        bubbleView = null;
        addedWindowManager = null;
    }

    private TextView createView(AirBubble bubble) {
        TextView view = new TextView(context);
        view.setText(bubble.getText());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(parseColor(bubble.getTextColor(), Color.WHITE));
        view.setMaxWidth(dp(200));
        view.setPadding(dp(10), dp(6), dp(10), dp(6));
        GradientDrawable background = new GradientDrawable();
        // The default background is black with 0xCC alpha. A missing or malformed color string
        // falls back to it.
        background.setColor(parseColor(bubble.getBackgroundColor(), 0xCC000000));
        background.setCornerRadius(dp(12));
        view.setBackground(background);
        view.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        return view;
    }

    /**
     * 气泡放在悬浮球朝屏幕内的一侧
     */
    private WindowManager.LayoutParams layoutParams(int x, int y) {
        // The bubble is measured first so its width is known for the offset below.
        bubbleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = bubbleView.getMeasuredWidth();
        int ballSize = (int) SyGlobalUtils.syUtil().dimension(R.dimen.sy_float_ball_size);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        int offset = ballSize / 2 + width / 2;
        // Example: ball size 48 and bubble width 100 give offset 74. A ball at x -300 puts the
        // bubble at -226, toward the centre; a ball at x 300 puts it at 226. x 0 counts as the
        // left side.
        params.x = x <= 0 ? x + offset : x - offset;
        params.y = y;
        return params;
    }

    private SharedPreferences sp() {
        return SyGlobalUtils.syUtil().activity().sp(SP_NAME);
    }

    private int dp(int dp) {
        // Converts dp to pixels by the display density, truncating toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static int parseColor(String color, int def) {
        try {
            // A null color returns the default directly. A malformed string makes parseColor throw
            // IllegalArgumentException, which also yields the default.
            return color == null ? def : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }
}
