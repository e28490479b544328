/*
 * Shows a draggable floating ball in the activity's window. The ball snaps to screen edges, can
 * carry a red point and a bubble, and changes its icon and click action from a Config check. The
 * Single enum keeps at most one live view, along with the shared WindowManager.LayoutParams, the
 * screen rect and the window manager. It adds the view on the UI thread and then slides it half
 * past the left edge. Drag updates from the base class go through updateParams into those shared
 * params, and the last dragged position is later used to place the bubble. Config must be set
 * before notifyCheckFloatIcon does anything.
 */
package com.torritor.sy.sdk.core.fun.floatball.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.floatball.Config;
import com.torritor.sy.sdk.core.fun.floatball.popup.AirBubblesConfig;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.lang.ref.WeakReference;

/**
 * 活动悬浮窗
 */
public abstract class ActionFloatView extends FloatFrameLayoutView {
    private static final String TAG = "sy-float";
    /**
     * Red badge in the inflated layout; its gravity is moved to the corner facing away from the
     * edge the ball is snapped to.
     */
    private View redPointView;
    /**
     * Source of the icon, the red point flag and the click listener; while it is null,
     * notifyCheckFloatIcon only logs a warning.
     */
    private Config config;
    private AirBubblesConfig airBubblesConfig;
    /**
     * Last drag position passed to updateParams; showAirBubbles treats an x of 0 as "never
     * dragged" and falls back to the shared window params.
     */
    private float moveX;
    private float moveY;

    public ActionFloatView(Context context) {
        super(context);
    }

    public ActionFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化 View
     *
     * @param context Activity context
     */
    @Override
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sy_float_ball_view, this, true);
        redPointView = findViewById(R.id.sy_float_red_point);
        // One bubble helper per view; notifyCheckFloatIcon gives it the same click listener as the
        // ball.
        airBubblesConfig = new AirBubblesConfig(context,this);
    }

    /**
     * 吸附侧边的控件
     *
     * @return 侧边 View
     */
    @Override
    protected View sideView() {
        return findViewById(R.id.sy_float_container);
    }

    /**
     * 显示红点
     */
    public void showRedPoint() {
        redPointView.setVisibility(VISIBLE);
        checkRedPointLocation();
    }

    /**
     * 检查红点位置
     */
    public void checkRedPointLocation() {
        // adsorbSideType is inherited state. A ball on the LEFT or BOTTOM edge gets the badge at
        // top-end, on the RIGHT at top-start, and on the TOP at bottom-start.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) redPointView.getLayoutParams();
        if (layoutParams != null) {
            switch (adsorbSideType) {
                case LEFT:
                case BOTTOM:
                    layoutParams.gravity = Gravity.END | Gravity.TOP;
                    break;
                case RIGHT:
                    layoutParams.gravity = Gravity.START | Gravity.TOP;
                    break;
                case TOP:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                    break;
            }
        }
        redPointView.setLayoutParams(layoutParams);
    }

    /**
     * 吸附结束后检查红点位置并展示气泡
     */
    @Override
    protected void onAdsorbFinish() {
        super.onAdsorbFinish();
        // Snapping can change the edge, so the badge corner is recomputed before the bubble
        // appears at the new spot.
        checkRedPointLocation();
        showAirBubbles();
    }

    /**
     * 隐藏红点
     */
    public void dismissRedPoint() {
        redPointView.setVisibility(GONE);
    }

    /**
     * 提供屏幕范围
     *
     * @return 屏幕范围
     */
    @Override
    protected Rect screenRect() {
        // Null until the task posted by showFloatView has read the display size.
        return Single.INSTANCE.getRect();
    }

    @Override
    protected float floatSize() {
        return SyGlobalUtils.syUtil().dimension(R.dimen.sy_float_ball_size);
    }

    /**
     * 配置设置
     *
     * @param config 配置
     */
    public void setConfig(Config config) {
        // config must be non-null; it keeps a back reference to this view.
        this.config = config;
        config.setFloatView(this);
    }

    /**
     * 通知检查配置并变更 icon
     */
    public void notifyCheckFloatIcon() {
        if (config == null) {
            Log.w(TAG, "notifyCheckFloatIcon: 尚未配置 Config");
            return;
        }
        // The check result sets the icon, whether the badge shows, and one listener shared by the
        // ball and its bubble; each call replaces the previous listener.
        config.check(getContext(), (isNetIcon, iconUrl, hasRedPoint, listener) -> {
            ImageView iconImageView = findViewById(R.id.sy_float_fall_iv);
            if (isNetIcon) {
                //加载网络图标
                SyIMG.get().with(getContext()).load(iconUrl)
                        .defaultRes(R.drawable.sy_float_fall_icon)
                        .centerCrop()
                        .into(iconImageView);
            } else {
                iconImageView.setImageResource(R.drawable.sy_float_fall_icon);
            }
            setOnClickListener(listener);
            //设置气泡点击
            airBubblesConfig.setOnclickListener(listener);
            if (hasRedPoint) {
                showRedPoint();
            } else {
                dismissRedPoint();
            }
        });
    }

    @Override
    public void updateParams(MotionEvent event, float xFloat, float yFloat) {
        super.updateParams(event, xFloat, yFloat);
        // Stored so showAirBubbles can place the bubble at the latest dragged position.
        moveX = xFloat;
        moveY = yFloat;
        // In the view built by Single, getWindowsParams rewrites Single's shared params object, so
        // Single.getParams follows the current position.
        getWindowsManager().updateViewLayout(this, getWindowsParams(xFloat, yFloat));
    }

    @Override
    protected void onMoveListener() {
        super.onMoveListener();
        // Any drag hides the bubble; onAdsorbFinish shows it again.
        airBubblesConfig.innerDismiss(getWindowsManager());
    }

    /**
     * Process-wide holder for the single floating ball; the view and the window manager are held
     * through weak references.
     */
    public enum Single {
        INSTANCE;
        private WeakReference<ActionFloatView> floatViewWeakReference;
        private WindowManager.LayoutParams params;
        private WeakReference<WindowManager> windowManager;
        private Rect rect;

        /**
         * 显示并初始化悬浮窗
         *
         * @param activity     Activity 显示及初始化需要 Activity 的支持
         * @param config       配置参数
         * @param interceptFun 悬浮窗被创建时的拦截函数
         * @return 悬浮窗
         */
        public ActionFloatView showFloatView(Activity activity, Config config, InitActionFloatIntercept interceptFun) {
            // A new view is built only when none exists or the old one was collected. Otherwise
            // config and interceptFun are ignored, and the existing view is re-added if it has no
            // parent.
            if (floatViewWeakReference == null || floatViewWeakReference.get() == null) {
                // The anonymous subclass ties window placement to Single's shared params and to
                // this activity's window manager.
                ActionFloatView floatView = new ActionFloatView(activity) {
                    @Override
                    public WindowManager.LayoutParams getWindowsParams(float left, float top) {
                        return getWindowLayoutParams(left, top);
                    }

                    @Override
                    public WindowManager getWindowsManager() {
                        return activity.getWindowManager();
                    }
                };
                floatViewWeakReference = new WeakReference<>(floatView);
                floatView.setConfig(config);
                floatView.setLandscapeOrientation(false);
                floatView.notifyCheckFloatIcon();
                //回调给外部配置一些事情
                interceptFun.intercept(floatView);
            }
            // The block below is posted to the UI thread, so the view is returned before it is
            // attached. Adding is skipped when the view already has a parent or the activity is
            // finishing.
            ActionFloatView actionFloatView = floatViewWeakReference.get();
            //数据初始化
            SyHandler.getUi().post(() -> {
                //防止多次添加
                if (actionFloatView.getParent() != null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                //需要给定默认位置再添加
                windowManager = new WeakReference<>(activity.getWindowManager());
                rect = new Rect();
                // The display size is kept here and served by screenRect for edge snapping.
                windowManager.get().getDefaultDisplay().getRectSize(rect);
                int size = (int) SyGlobalUtils.syUtil().dimension(R.dimen.sy_float_ball_size);
                // Gravity CENTER makes x and y offsets from the screen centre.
                params = getWindowLayoutParams();
                //仅需要在屏幕中显示一个即可，别的都是靠拖动即可
                params.gravity = Gravity.CENTER;
                //默认放在屏幕左侧的一半，这样不影响操作
                float actualX = -rect.width() / 2f;
                // Example: a 1080-pixel-wide screen and a 150-pixel ball give x = -540 + 75 =
                // -465. The ball's centre then sits 75 pixels from the left edge, so the ball
                // touches it.
                params.x = (int) actualX + size / 2;
                //保证能够显示
                windowManager.get().addView(actionFloatView, params);
                // The bubble is placed at the window's start position before the slide begins.
                actionFloatView.getAirConfig().showAirBubbles(windowManager.get(),params.x, params.y);
                // Animates the visible container from 0 to minus half the ball size, e.g. 0 to -75
                // for a 150-pixel ball, which leaves half of it past the left edge.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,-1 * actionFloatView.floatSize() / 2f * 1.0f);
                valueAnimator.addUpdateListener(it -> {
                    float value = (float) it.getAnimatedValue();
                    actionFloatView.sideView().setTranslationX(value);
                    // Keeps the bubble following the ball on each frame by adding the current
                    // translation to the window x.
                    actionFloatView.getAirConfig().updateLocation(activity, params.x + (int) value, params.y);
                    // Marks the ball as tucked at the side; this runs on every frame, not only at
                    // the end.
                    actionFloatView.setSideStatus(true);
                });
                valueAnimator.start();
            });
            return actionFloatView;
        }

        public ActionFloatView getFloatView() {
            return floatViewWeakReference != null ? floatViewWeakReference.get() : null;
        }

        /**
         * Ball-sized application window that is neither focusable nor touch-modal, so focus stays
         * with the activity and touches outside the ball reach it.
         */
        private WindowManager.LayoutParams getWindowLayoutParams() {
            int size = (int) SyGlobalUtils.syUtil().dimension(R.dimen.sy_float_ball_size);
            return new WindowManager.LayoutParams(size, size, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.RGBA_8888);
        }

        private WindowManager.LayoutParams getWindowLayoutParams(float left, float top) {
            // Created on first use and then changed in place, so the view and Single share one
            // params object.
            if (params == null) {
                params = getWindowLayoutParams();
            }
            params.x = (int) left;
            params.y = (int) top;
            return params;
        }

        public WindowManager.LayoutParams getParams() {
            return params;
        }

        public Rect getRect() {
            return rect;
        }

        public WindowManager getWindowManager() {
            return windowManager != null ? windowManager.get() : null;
        }

        /**
         * 删除悬浮窗
         */
        public void remove() {
            ActionFloatView floatView = getFloatView();
            WindowManager wm = getWindowManager();
            if (floatView == null || wm == null) {
                return;
            }
            // The weak reference is kept, so a later showFloatView reuses this view while it is
            // still referenced.
            wm.removeView(floatView);
            //如果有气泡就清理气泡
            floatView.getAirConfig().innerDismiss(wm);
        }
    }

    /**
     * 获取 WindowManager.LayoutParams
     *
     * @param left 悬浮窗所在的位置
     * @param top  悬浮窗所在的位置
     * @return WindowManager.LayoutParams
     */
    public abstract WindowManager.LayoutParams getWindowsParams(float left, float top);

    /**
     * 获取 WindowManager
     *
     * @return WindowManager
     */
    public abstract WindowManager getWindowsManager();

    /**
     * 检查回调
     */
    public interface ConfigCheckResult {
        /**
         * 替换图标
         *
         * @param isNetIcon  是否是网络图标
         * @param url        网络图标 url 地址
         * @param hasRedPoint true 有红点，否则无红点
         * @param listener 点击事件处理
         */
        void iconMake(boolean isNetIcon, String url, boolean hasRedPoint, OnClickListener listener);
    }

    public AirBubblesConfig getAirConfig() {
        return airBubblesConfig;
    }

    /**
     * 展示气泡
     */
    public void showAirBubbles(){
        // 0 means no drag was recorded. The fallback takes the shared window x, minus half a ball
        // when tucked, e.g. -465 - 75 = -540 for a 150-pixel ball.
        if (moveX == 0){
            WindowManager.LayoutParams layoutParams = Single.INSTANCE.getParams();
            int dx = isSide ? (int) SyGlobalUtils.syUtil().dimension(R.dimen.sy_float_ball_size) / 2 :0;
            moveX = layoutParams.x - dx;
            moveY = layoutParams.y;
        }
        airBubblesConfig.showAirBubbles(getWindowsManager(),(int) moveX, (int) moveY);
    }

    /**
     * 隐藏气泡
     */
    public void dismissAirBubble(){
        airBubblesConfig.dismiss(getWindowsManager());
    }
    /**
     * 点击悬浮窗关闭气泡
     */
    public void dismissAirBubblesForClick(){
        // Acts only while the bubble is visible: the bubble is told about the click first and then
        // removed.
        if (airBubblesConfig.isShow()) {
            airBubblesConfig.clickFloat();
            airBubblesConfig.innerDismiss(getWindowsManager());
        }
    }
}
