/*
 * Manages a small label window near the bottom of the screen that serves as a drop zone while the
 * ball is dragged. The first changeXY call adds the label through the activity's window manager.
 * Later calls test whether the finger lies inside it and, when that changes, swap the text and
 * colour and record the selection. dismiss removes the window but keeps the selection, so the
 * caller can read isSelectDismiss after release and must reset it itself. The static field holds
 * one instance tied to one activity; asking for another activity dismisses and replaces it.
 */
package com.torritor.sy.sdk.core.fun.floatball.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 拖动悬浮球时屏幕底部出现的隐藏区域，把球拖进去松手即隐藏悬浮球
 */
public class FloatMoveHidePrompt {
    private static final String TAG = "sy-float-hide-prompt";
    private static final int NORMAL_COLOR = 0x99000000;
    private static final int SELECT_COLOR = 0xE6E53935;
    private static FloatMoveHidePrompt current;

    /**
     * Weak, so a finished activity can be collected while this prompt is held; changeXY stops once
     * the activity is gone or finishing.
     */
    private final WeakReference<Activity> activity;
    private IBinder token;
    private WindowManager windowManager;
    private TextView view;
    private boolean selectDismiss = false;

    private FloatMoveHidePrompt(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * @return 该 Activity 的隐藏区域，换了 Activity 时重新创建
     */
    public static synchronized WeakReference<FloatMoveHidePrompt> instanceWr(Activity activity) {
        if (activity == null) {
            // A null activity yields an empty reference, so callers must check get() for null.
            return new WeakReference<>(null);
        }
        if (current == null || current.activity.get() != activity) {
            if (current != null) {
                current.dismiss();
            }
            current = new FloatMoveHidePrompt(activity);
        }
        return new WeakReference<>(current);
    }

    /**
     * @param token 隐藏区域所依附的窗口，为 null 时依附 Activity 的窗口
     */
    public void setToken(IBinder token) {
        this.token = token;
    }

    /**
     * 悬浮球拖动中：显示隐藏区域，并判断手指是否落在区域内
     *
     * @param moveX 悬浮球当前位置 x
     * @param rawX  手指在屏幕上的 x
     * @param rawY  手指在屏幕上的 y
     */
    public void changeXY(float moveX, float rawX, float rawY) {
        Activity currentActivity = activity.get();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        if (view == null) {
            show(currentActivity);
        }
        boolean hit = false;
        // Width is zero until the label has been laid out, as right after the first show, so that
        // call never counts as a hit.
        if (view.getWidth() > 0) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Bounds are inclusive, and the finger, not the ball, is tested against the label's
            // screen rectangle.
            hit = rawX >= location[0] && rawX <= location[0] + view.getWidth()
                    && rawY >= location[1] && rawY <= location[1] + view.getHeight();
        }
        // The background and text are rebuilt only when the hit state flips, not on every move.
        if (hit != selectDismiss) {
            selectDismiss = hit;
            applyStyle();
        }
    }

    private void show(Activity activity) {
        view = new TextView(activity);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        int padding = dp(activity, 16);
        view.setPadding(padding, padding, padding, padding);
        applyStyle();

        // Not focusable and not touchable, so touches pass through the label and the drag is not
        // interrupted.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.token = token;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With bottom gravity, y lifts the label 48 dp above the bottom edge.
        params.y = dp(activity, 48);
        windowManager = activity.getWindowManager();
        windowManager.addView(view, params);
    }

    private void applyStyle() {
        if (view == null) {
            return;
        }
        view.setText(selectDismiss ? "松手隐藏悬浮球" : "拖到这里隐藏悬浮球");
        GradientDrawable background = new GradientDrawable();
        background.setColor(selectDismiss ? SELECT_COLOR : NORMAL_COLOR);
        background.setCornerRadius(dp(view.getContext(), 8));
        view.setBackground(background);
    }

    /**
     * 隐藏区域消失（松手时），是否选中隐藏保持不变
     */
    public void dismiss() {
        if (view == null) {
            return;
        }
        try {
            windowManager.removeView(view);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "dismiss: ", e);
        }
        view = null;
        windowManager = null;
    }

    public boolean isSelectDismiss() {
        return selectDismiss;
    }

    public void setSelectDismiss(boolean selectDismiss) {
        this.selectDismiss = selectDismiss;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
