package com.norteria.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Each method here should be called from the host Activity's callback of the same name.
 * onNewIntent is the only one without an Activity parameter, so it cannot tell which Activity the
 * Intent belongs to. Because this interface extends DataUpload, any lifecycle implementation must
 * also provide the reporting methods.
 */
public interface Lifecycle extends DataUpload {
    /**
     * 在onCreate生命周期中执行的方法
     *
     * @param context 调用的容器的上下文Activity
     */
    void onCreate(Activity context);

    /**
     * 生命周期接口,切记要放在对应的生命周期方法里面
     * 在onDestroy生命周期中执行的方法
     */
    void onDestroy(Activity context);


    /**
     * 在onNewIntent生命周期中执行的方法
     *
     * @param intent 新的Intent
     */
    void onNewIntent(Intent intent);

    /**
     * 生命周期接口,切记要放在对应的生命周期方法里面
     *
     * @param activity   调用的容器的上下文Activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    void onRequestPermissionsResult(Activity activity, int requestCode,
                                    final String permissions[], final int[] grantResults);

    /**
     * 切换屏幕方向生命周期接口,切记要放在对应的生命周期方法里面
     *
     * @param context   调用的容器的上下文Activity
     * @param newConfig
     */
    void onConfigurationChanged(Activity context, Configuration newConfig);

    /**
     * 在onRestart生命周期中执行的方法
     *
     * @param context 调用的容器的上下文Activity
     */
    void onRestart(Activity context);

    /**
     * 生命周期接口,切记要放在对应的生命周期方法里面
     *
     * @param context 调用的容器的上下文Activity
     */
    void onStart(Activity context);

    /**
     * 生命周期接口,切记要放在对应的生命周期方法里面
     * 在onStop生命周期中执行
     */
    void onStop(Activity context);

    /**
     * 生命周期接口,切记要放在对应的生命周期方法里面
     * 在onPause生命周期中执行
     */
    void onPause(Activity context);

    /**
     * 生命周期接口,切记要放在对应的生命周期方法里面
     * 在onResume生命周期中执行
     */
    void onResume(Activity context);

    /**
     * 生命周期接口, 切记要放在对应的生命周期方法里面
     * 在onActivityResult生命周期中执行
     *
     * @param activity    调用的容器的上下文Activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
