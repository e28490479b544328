package com.prinodor.baselibrary.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity 生命周期代理接口
 * 用来接收Activity的生命周期页面状态
 */
public interface LWLifeCycleInterface {
    /**
     * 等同于Activity的onCreate()生命周期回调
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * 等同于Activity的onDestroy()生命周期回调
     */
    void onDestroy(Activity activity);

    /**
     * 等同于Activity的onSaveInstanceState()回调
     */
    void onSaveInstanceState(Activity activity, Bundle outState);

    /**
     * 等同于Activity的onConfigurationChanged()回调
     */
    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * 等同于Activity的onRestart()生命周期回调
     */
    void onRestart(Activity activity);

    /**
     * 等同于Activity的onPause()生命周期回调
     */
    void onPause(Activity activity);

    /**
     * 等同于Activity的onStop()生命周期回调
     */
    void onStop(Activity activity);

    /**
     * 等同于Activity的onStart()生命周期回调
     */
    void onStart(Activity activity);

    /**
     * 等同于Activity的onResume()生命周期回调
     */
    void onResume(Activity activity);

    /**
     * 等同于Activity的onNewIntent()回调
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * 等同于Activity的onBackPressed()回调
     */
    void onBackPressed(Activity activity);

    /**
     * 等同于Activity的onActivityResult()回调
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    /**
     * 等同于Activity的onWindowFocusChanged()回调
     */
    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    /**
     * 等同于Activity的onRequestPermissionsResult()回调
     */
    void onRequestPermissionsResult(Activity activity, int requestCode,
                                    String[] permissions, int[] grantResults);
}
