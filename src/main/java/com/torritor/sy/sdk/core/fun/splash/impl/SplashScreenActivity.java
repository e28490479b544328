/*
 * Full-screen splash: show() parks the finish callback in a static field and starts the activity
 * with the config in its intent. onCreate draws the config's view and schedules finish after the
 * configured time. finish() hands control back through the callback once, whether the timer or
 * something else closed the screen, and the back key is ignored so the timer decides. When the
 * intent carries no config, the picture splash is used.
 */
package com.torritor.sy.sdk.core.fun.splash.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.fun.splash.config.PictureSplashConfig;
import com.torritor.sy.sdk.core.fun.splash.config.SplashConfig;

/**
 * 全屏闪屏：按配置显示一段时间后关闭，并回调 SplashFinish
 */
public class SplashScreenActivity extends Activity {
    public static final String TAG = "sy-splash";
    private static final String EXTRA_SPLASH_CONFIG = "sy_splash_config";

    /**
     * The callback cannot travel in the intent, so the one of the latest show() waits here.
     */
    private static SplashFinish splashFinish;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a delay in onCreate and removed in finish, so if the screen closes first no
     * second finish stays pending.
     */
    private final Runnable closeTask = this::finish;

    public static void show(Activity activity, SplashConfig config, SplashFinish finish) {
        splashFinish = finish;
        Intent intent = new Intent(activity, SplashScreenActivity.class);
        intent.putExtra(EXTRA_SPLASH_CONFIG, config);
        activity.startActivity(intent);
        // Zero enter and exit animations make the splash appear with no transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashConfig config = (SplashConfig) getIntent().getSerializableExtra(EXTRA_SPLASH_CONFIG);
        if (config == null) {
            config = new PictureSplashConfig();
        }
        setContentView(config.createView(this));
        Log.d(TAG, "onCreate: 显示闪屏 " + config.showTimeMillis() + "ms");
        handler.postDelayed(closeTask, config.showTimeMillis());
    }

    /**
     * The splash cannot be skipped with the back key.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        handler.removeCallbacks(closeTask);
        // The callback is taken and cleared before it is called, so a second finish() call, from
        // the timer or the system, never runs it twice.
        SplashFinish finish = splashFinish;
        splashFinish = null;
        if (finish != null) {
            Log.d(TAG, "finish: 闪屏结束");
            finish.finish();
        }
    }
}
