/*
 * Turns raw touches into drag, tap and snap for a float window. A down event stops any running
 * snap and records the start. Once the finger passes the touch slop, each move clamps the position
 * so the ball stays fully on screen and passes it to updateParams and the move listener. Release
 * after a drag animates the window to the closest edge, then pushes the side view half a ball
 * toward that edge and sets the side flag; release without a drag clicks. The stopped flag, set
 * before removal and cleared on attach, suppresses the snap on release.
 */
package com.torritor.sy.sdk.core.fun.floatball.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮窗底座：按住拖动窗口，松手后吸附到最近的屏幕边上，并把 {@link #sideView()} 移出半个球宽藏在边外。
 * 窗口以屏幕中心为原点（Gravity.CENTER），拖动中的新位置经 {@link #updateParams(MotionEvent, float, float)} 交给子类更新窗口。
 */
public abstract class FloatFrameLayoutView extends FrameLayout {
    private static final long ADSORB_DURATION_MS = 200;

    /**
     * 吸附的边
     */
    public enum AdsorbSideType {
        LEFT, RIGHT, TOP, BOTTOM
    }

    /**
     * 当前吸附的边
     */
    protected AdsorbSideType adsorbSideType = AdsorbSideType.LEFT;
    /**
     * 是否贴在边上（半个球藏在屏幕外）
     */
    protected boolean isSide = false;
    /**
     * true 时只吸附左右两边，否则吸附到最近的一边（含上下）
     */
    private boolean landscapeOrientation = false;
    private OnMoveListener moveListener;
    /**
     * Pixels the finger must travel from the down point before the gesture counts as a drag
     * instead of a tap.
     */
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    /**
     * Window position at the down event, taken from the window layout params, or from the last
     * reported position when the view is not in a window.
     */
    private float startX;
    private float startY;
    /**
     * Latest position given to updateParams; the snap starts from here, and the release report
     * sends lastX.
     */
    private float lastX;
    private float lastY;
    private boolean dragging = false;
    /**
     * 悬浮窗即将被移除，松手后不再吸附
     */
    private boolean stopped = false;
    private ValueAnimator adsorbAnimator;

    public FloatFrameLayoutView(Context context) {
        this(context, null);
    }

    public FloatFrameLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // initView runs inside the base constructor, before subclass field initialisers, so it
        // must not rely on subclass fields.
        initView(context);
    }

    /**
     * 初始化 View，在构造中调用
     */
    protected abstract void initView(Context context);

    /**
     * @return 吸附时藏到屏幕外一半的控件
     */
    protected abstract View sideView();

    /**
     * @return 屏幕范围
     */
    protected abstract Rect screenRect();

    /**
     * @return 悬浮球的边长
     */
    protected abstract float floatSize();

    /**
     * 吸附结束
     */
    protected void onAdsorbFinish() {
    }

    /**
     * 开始拖动
     */
    protected void onMoveListener() {
    }

    /**
     * 拖动或吸附中悬浮窗移到了新位置（相对屏幕中心）
     *
     * @param event 拖动的事件，吸附动画中为 null
     */
    public void updateParams(MotionEvent event, float x, float y) {
        // Subclasses that override this must call it, or adsorb starts from a stale lastX and
        // lastY.
        lastX = x;
        lastY = y;
    }

    public void setLandscapeOrientation(boolean landscapeOrientation) {
        this.landscapeOrientation = landscapeOrientation;
    }

    public void setSideStatus(boolean isSide) {
        this.isSide = isSide;
    }

    public void setMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * 移除悬浮窗前停止吸附动画
     */
    public void stopActionAndDismissBefore() {
        // Cleared again in onAttachedToWindow, so a view added back later snaps normally.
        stopped = true;
        dragging = false;
        cancelAdsorb();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stopped = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A touch during a snap freezes the ball wherever the animation left it, and that
                // spot becomes the drag start.
                cancelAdsorb();
                dragging = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp instanceof WindowManager.LayoutParams) {
                    startX = ((WindowManager.LayoutParams) lp).x;
                    startY = ((WindowManager.LayoutParams) lp).y;
                } else {
                    startX = lastX;
                    startY = lastY;
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging) {
                    // Example: with a 24 px slop, travel of (10, 15) is about 18 px and is
                    // ignored, while (20, 15) is 25 px and starts the drag.
                    if (Math.hypot(dx, dy) < touchSlop) {
                        return true;
                    }
                    dragging = true;
                    // 拖动时整个球都要露出来
                    if (isSide) {
                        sideView().setTranslationX(0);
                        sideView().setTranslationY(0);
                        setSideStatus(false);
                    }
                    onMoveListener();
                }
                // Position is the start plus the total travel since the down event, not a sum of
                // per-move steps, and is clamped on each axis.
                float x = clamp(startX + dx, screenRect().width());
                float y = clamp(startY + dy, screenRect().height());
                updateParams(event, x, y);
                if (moveListener != null) {
                    moveListener.onMove(x, event, event.getRawX(), event.getRawY());
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // A gesture that never passed the slop is a tap, so performClick runs instead of a
                // snap.
                if (!dragging) {
                    performClick();
                    return true;
                }
                dragging = false;
                if (moveListener != null) {
                    moveListener.onMove(lastX, event, event.getRawX(), event.getRawY());
                }
                // 监听里可能已经移除了悬浮窗
                if (!stopped) {
                    adsorb();
                }
                return true;
            // A cancelled drag still snaps so the ball is not left mid-screen; a cancelled tap
            // does nothing and no click fires.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    adsorb();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 把中心坐标限制在屏幕内（球完全可见）
     */
    private float clamp(float value, int length) {
        // Example: width 1080 and ball 120 give max 480, so values stay within [-480, 480] and the
        // ball's outer edge can just touch the screen edge.
        float max = length / 2f - floatSize() / 2f;
        return Math.max(-max, Math.min(max, value));
    }

    private void adsorb() {
        Rect rect = screenRect();
        float half = floatSize() / 2f;
        float maxX = rect.width() / 2f - half;
        float maxY = rect.height() / 2f - half;
        float fromX = lastX;
        float fromY = lastY;
        // The sign of x picks left or right, with x = 0 going left; up or down wins only when the
        // view is not limited to the sides and its gap is strictly smaller.
        AdsorbSideType side = fromX <= 0 ? AdsorbSideType.LEFT : AdsorbSideType.RIGHT;
        float min = maxX - Math.abs(fromX);
        // Example: a 1080x1920 screen with a 120 ball gives maxX 480 and maxY 900; released at
        // (100, -850), the side gap is 380 and the top gap is 50, so TOP wins and y becomes -900
        // while x stays 100.
        if (!landscapeOrientation && maxY - Math.abs(fromY) < min) {
            side = fromY <= 0 ? AdsorbSideType.TOP : AdsorbSideType.BOTTOM;
        }
        float toX = fromX;
        float toY = fromY;
        switch (side) {
            case LEFT:
                toX = -maxX;
                break;
            case RIGHT:
                toX = maxX;
                break;
            case TOP:
                toY = -maxY;
                break;
            case BOTTOM:
                toY = maxY;
                break;
        }
        final AdsorbSideType finalSide = side;
        final float targetX = toX;
        final float targetY = toY;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ADSORB_DURATION_MS);
        animator.addUpdateListener(it -> {
            float f = (float) it.getAnimatedValue();
            updateParams(null, fromX + (targetX - fromX) * f, fromY + (targetY - fromY) * f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator also calls onAnimationEnd after a cancel, so this flag keeps a
            // cancelled snap from docking the ball.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                adsorbAnimator = null;
                onSide(finalSide, half);
            }
        });
        adsorbAnimator = animator;
        animator.start();
    }

    /**
     * Docks the ball: the side view moves half a ball toward the chosen edge on that axis only,
     * then isSide is set and subclasses are told through onAdsorbFinish.
     */
    private void onSide(AdsorbSideType side, float half) {
        adsorbSideType = side;
        View view = sideView();
        switch (side) {
            case LEFT:
                view.setTranslationX(-half);
                break;
            case RIGHT:
                view.setTranslationX(half);
                break;
            case TOP:
                view.setTranslationY(-half);
                break;
            case BOTTOM:
                view.setTranslationY(half);
                break;
        }
        setSideStatus(true);
        onAdsorbFinish();
    }

    private void cancelAdsorb() {
        if (adsorbAnimator != null) {
            adsorbAnimator.cancel();
            adsorbAnimator = null;
        }
    }

    /**
     * 拖动监听
     */
    public interface OnMoveListener {
        /**
         * @param moveX 悬浮窗当前位置 x（相对屏幕中心）
         * @param event 拖动事件（ACTION_MOVE / ACTION_UP）
         * @param rawX  手指在屏幕上的 x
         * @param rawY  手指在屏幕上的 y
         */
        void onMove(float moveX, MotionEvent event, float rawX, float rawY);
    }
}
