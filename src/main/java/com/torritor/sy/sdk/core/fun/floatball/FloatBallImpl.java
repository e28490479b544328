/*
 * Shows, hides and refreshes the float ball overlay and its air bubbles, serving both FloatBall
 * and FloatBallEvent. The constructor builds one Config with the force-remind and active configs,
 * and that Config decides the ball's icon and taps. constructorInit stores the UI handler and
 * starts a 10 s loop that shows the ball again when it should be on the top activity but is not
 * shown. init registers a shake listener for each activity, which toggles the ball. floatPopupShow
 * adds the singleton view and hooks up its drag-to-hide prompt and its bubbles.
 * setAirBubblesConfig stores a bubble config and starts a bubble check each second. isShowing, the
 * weak activity reference and the bubble config are shared between the UI thread and scheduler
 * threads.
 */
package com.torritor.sy.sdk.core.fun.floatball;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.fun.floatball.force.remind.ForceRemindConfig;
import com.torritor.sy.sdk.core.fun.floatball.popup.AirBubblesConfig;
import com.torritor.sy.sdk.core.fun.floatball.sensor.SensorTurnListener;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.fun.floatball.view.FlipPrompt;
import com.torritor.sy.sdk.core.fun.floatball.view.FloatMoveHidePrompt;
import com.torritor.sy.sdk.core.http.entity.AirBubble;
import com.torritor.sy.sdk.core.http.entity.FloatReportMessage;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 悬浮球实现
 */
public class FloatBallImpl implements FloatBall, FloatBallEvent, UtilModule {
    public static final String TAG = "sy-float";
    /**
     * Key written by setFloatShowStatus and read in floatPopupShow, where a missing value means
     * show.
     */
    public static final String SY_FLOAT_IS_SHOW_SP_CACHE_KEY = "sy_float_is_show_sp_cache_key";
    private final UtilFactory utilFactory;

    /**
     * The same Config instance is handed to every showFloatView call, so its context and handler
     * carry over between shows.
     */
    private final Config floatConfig;
    /**
     * 是否开启悬浮球
     */
    private boolean showEnable = true;
    /**
     * Volatile because the scheduler thread reads it while other code writes it; true means the
     * ball should be visible, not that it is attached.
     */
    private volatile boolean isShowing = false;
    /**
     * Starts empty so get() returns null until the first show; the weak reference does not keep a
     * finished activity alive.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private final ForceRemindConfig forceRemindConfig;
    private final ActiveConfig activeConfig;
    /**
     * Taken from the last activity passed to init and null before that; it is passed along with
     * every bubble config.
     */
    private WindowManager windowManager;
    /**
     * Kept so a ball shown later still receives the latest bubble config.
     */
    private AirBubble airBubble;
    private SyHandler uiHandler;
    /**
     * Checked so a second bubble check loop is not started while one is running.
     */
    private ScheduledFuture<?> checkAirBubblesScheduledFuture;
    /**
     * Kept so that views created later get it in floatPopupShow.
     */
    private AirBubblesConfig.TimeCheckListener timeCheckListener;
    /**
     * Kept so init can unregister it before registering the next one.
     */
    private SensorTurnListener shakeListener;

    public FloatBallImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        floatConfig = new Config();
        forceRemindConfig = new ForceRemindConfig(utilFactory);
        activeConfig = new ActiveConfig(utilFactory);
        // Both configs are set here; the force-remind one also gives Config its UI handler.
        floatConfig.setConfig(forceRemindConfig);
        floatConfig.setConfig(activeConfig);

    }

    @Override
    public void constructorInit() {
        // Assigned here, so notifyFloatStatusCheck must not run before constructorInit.
        uiHandler = utilFactory.async().mainUiHandler();
        // Runs every 10 s after a 10 s delay. Exceptions are caught because a periodic task that
        // throws does not run again.
        utilFactory.async().getScheduled().scheduleAtFixedRate(() -> {
            try {
                if (isShowing) {
                    if (activity.get() != null && utilFactory.activity().isTopActivity(activity.get().toString())) {
                        ActionFloatView floatView = ActionFloatView.Single.INSTANCE.getFloatView();
                        if (floatView != null && !floatView.isShown()) {
                            floatPopupShow(activity.get());
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "constructorInit: ", e);
            }
        }, 10, 10, TimeUnit.SECONDS);
    }

    @SyLifecycle(SyLifeType.initActivity)
    public void init(Activity activity) {
        // Used later when bubble configs are applied to the view.
        windowManager = activity.getWindowManager();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        SensorManager sensorManager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Each activity init replaces the shake listener of the one before.
        if (shakeListener != null) {
            sensorManager.unregisterListener(shakeListener);
        }
        // On a turn the phone vibrates for 100 ms and the ball toggles: shown if it is detached,
        // hidden if it is attached. With no view yet, nothing happens. The ball is shown on the
        // activity captured here.
        sensorManager.registerListener(shakeListener = new SensorTurnListener() {
            @Override
            public void changeFloatBallVisibility() {
                ActionFloatView floatView = ActionFloatView.Single.INSTANCE.getFloatView();
                if (floatView != null) {
                    vibrator.vibrate(100);
                    if (floatView.getParent() == null) {
                        floatPopupShow(activity);
                    } else {
                        floatPopupDismiss();
                    }
                }
            }
        }, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void floatPopupShow(Activity activity, boolean onLogin) {
        // Recorded before any check, so the 10 s loop and later shows use this activity even when
        // showing is disabled.
        this.activity = new WeakReference<>(activity);
        if (!showEnable) return;
        //从配置文件里获取悬浮球是否显示在渠道包和开发包里,默认显示
        String isShowFloatChannel = utilFactory.activity().getMetaData("IS_SHOW_FLOAT", "true");
        // All three must allow it: AppMarket.isLive() is false, the stored choice is true (the
        // default), and the manifest flag is not exactly "false". Otherwise nothing is added and
        // isShowing keeps its value.
        if (!AppMarket.isLive() && utilFactory.activity().globalSP().getBoolean(SY_FLOAT_IS_SHOW_SP_CACHE_KEY, true) && !isShowFloatChannel.equals("false")) {
            isShowing = true;
            // Posted to the UI thread because adding the view and changing it must happen there.
            SyHandler.getUi().post(() -> {
                ActionFloatView.Single.INSTANCE.showFloatView(activity, floatConfig, (floatBallView) -> {
                    // With no hide prompt for this activity, the move listener and the bubble
                    // setup are skipped, but the ball stays shown.
                    WeakReference<FloatMoveHidePrompt> floatMoveHidePrompt = FloatMoveHidePrompt.instanceWr(activity);
                    if (Utils.isEmpty(floatMoveHidePrompt)) {
                        return;
                    }
                    floatMoveHidePrompt.get().setToken(floatBallView.getWindowToken());
                    // While dragging, the prompt follows the pointer. On release the prompt
                    // closes, and if the drop chose hide, the ball is dismissed, the choice is
                    // reset for the next drag, and a flip prompt appears whose callback shows the
                    // ball again.
                    floatBallView.setMoveListener((moveX, event, rawX, rawY) -> {
                        WeakReference<FloatMoveHidePrompt> movePrompt = FloatMoveHidePrompt.instanceWr(activity);
                        if (Utils.isEmpty(movePrompt)) {
                            return;
                        }
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                movePrompt.get().changeXY(moveX, rawX, rawY);
                                break;
                            case MotionEvent.ACTION_UP:
                                movePrompt.get().dismiss();
                                if (movePrompt.get().isSelectDismiss()) {
                                    floatPopupDismiss();
                                    movePrompt.get().setSelectDismiss(false);
                                    //显示球球已消失
                                    FlipPrompt.show(activity, () -> floatPopupShow(activity));
                                }
                                break;
                            default:
                                break;
                        }
                    });
                    // Bubble setup errors are caught so that they cannot undo showing the ball.
                    try {
                        if (airBubble != null) {
                            floatBallView.getAirConfig().setConfig(airBubble, windowManager);
                            // onLogin adds a login check only when a bubble config is present.
                            if (onLogin) {
                                floatBallView.getAirConfig().onLoginCheck();
                            }
                            if (timeCheckListener != null) {
                                floatBallView.getAirConfig().setTimeCheckListener(timeCheckListener);
                            }
                        } else {
                            Log.d(TAG, "floatPopupShow: 没有气泡配置");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).notifyCheckFloatIcon();
            });
        }
    }

    /**
     * 隐藏悬浮球
     */
    @Override
    public void floatPopupDismiss() {
        // Cleared first so the 10 s loop stops showing the ball again, even when the removal below
        // is skipped or fails.
        isShowing = false;
        ActionFloatView floatView = ActionFloatView.Single.INSTANCE.getFloatView();
        // Removes the view only when it is attached and the singleton has a window manager;
        // stopActionAndDismissBefore runs before remove.
        if (floatView != null && floatView.getParent() != null && ActionFloatView.Single.INSTANCE.getWindowManager() != null) {
            try {
                floatView.stopActionAndDismissBefore();
                ActionFloatView.Single.INSTANCE.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void floatShowEnable(boolean isShow) {
        // Turning it off hides the ball at once; turning it on shows nothing until the next
        // floatPopupShow.
        this.showEnable = isShow;
        if (!showEnable) {
            floatPopupDismiss();
        }
    }


    @Override
    public void setFloatShowStatus(boolean isShow) {
        // Only stores the choice; a ball already shown stays, and the value is read at the next
        // floatPopupShow.
        utilFactory.activity().putSp(SY_FLOAT_IS_SHOW_SP_CACHE_KEY, isShow);
    }

    @Override
    public synchronized void notifyFloatStatusCheck() {
        // Refreshes the icon through Config only if the view is attached at the moment the post
        // runs.
        uiHandler.post(() -> {
            ActionFloatView floatView = ActionFloatView.Single.INSTANCE.getFloatView();
            if (floatView != null) {
                if (floatView.getParent() != null) {
                    floatView.notifyCheckFloatIcon();
                }
            }
        });
    }

    @Override
    public ActiveConfig getActiveFloatConfig() {
        return activeConfig;
    }

    @SyLifecycle(SyLifeType.initActivity)
    public void checkRemind() {
        forceRemindConfig.check();
    }

    @Override
    public void notifyRemindReadArticleId(String articleId) {
        forceRemindConfig.notifyRemindReadArticleId(articleId);
    }

    @Override
    public void setAirBubblesConfig(AirBubble airBubblesConfig) {
        // A null value replaces the stored config too, but leaves the view and the report fields
        // unchanged.
        this.airBubble = airBubblesConfig;
        ActionFloatView floatView = ActionFloatView.Single.INSTANCE.getFloatView();
        if (airBubble != null) {
            if (floatView != null) {
                floatView.getAirConfig().setConfig(airBubblesConfig, windowManager);
            }
            Integer bubbleId = airBubble.getId();
            String bubbleName = airBubble.getName();
            // The id and name are stored for the bubble click reports sent by Config.
            FloatReportMessage.getInstance().setBubbleId(bubbleId).setBubbleName(bubbleName);
            initCheckAirBubbles();
        } else {
            Log.d(TAG, "setAirBubblesConfig: 没有气泡配置");
        }

    }

    public void initCheckAirBubbles() {
        Log.d(TAG, "initCheckAirBubbles: ");
        AsyncFactory async = SyGlobalUtils.syUtil().async();
        if (checkAirBubblesScheduledFuture == null || checkAirBubblesScheduledFuture.isDone()) {
            // Checks every 1 s, first after 3 s. A new loop starts only when none exists or the
            // last one has finished, so repeated configs do not stack loops.
            checkAirBubblesScheduledFuture = async.getScheduled().scheduleAtFixedRate(this::floatCheckAirBubbles, 3, 1, TimeUnit.SECONDS);
            Log.d(TAG, "initCheckAirBubbles: 注册气泡检查");
        }
    }

    @Override
    public void floatCheckAirBubbles() {
        // Catches everything so the periodic bubble check keeps running.
        try {
            ActionFloatView floatView = ActionFloatView.Single.INSTANCE.getFloatView();
            if (floatView != null) {
                if (floatView.getParent() != null) {
                    floatView.getAirConfig().checkAirBubbleStatus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AirBubble floatAirBubblesConfig() {
        return airBubble;
    }

    @Override
    public void floatAirBubblesShow() {
        try {
            ActionFloatView floatView = ActionFloatView.Single.INSTANCE.getFloatView();
            if (floatView != null) {
                if (floatView.getParent() != null) {
                    floatView.showAirBubbles();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void floatAirBubblesDismiss() {
        try {
            ActionFloatView floatView = ActionFloatView.Single.INSTANCE.getFloatView();
            if (floatView != null) {
                if (floatView.getParent() != null) {
                    floatView.dismissAirBubble();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void floatAirBubblesTimeListener(AirBubblesConfig.TimeCheckListener timeCheckListener) {
        // Stored for views created later and applied to the current view even if it is not
        // attached.
        this.timeCheckListener = timeCheckListener;
        try {
            ActionFloatView floatView = ActionFloatView.Single.INSTANCE.getFloatView();
            if (floatView != null) {
                floatView.getAirConfig().setTimeCheckListener(timeCheckListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
