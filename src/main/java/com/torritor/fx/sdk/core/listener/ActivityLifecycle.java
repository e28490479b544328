/*
 * Mirrors the Android Activity callbacks, each taking the Activity as its first argument, so one
 * plugin object can receive events forwarded from any host Activity; PlatformInterface extends it.
 */
package com.torritor.fx.sdk.core.listener;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ActivityLifecycle {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onRestart(Activity activity);

    /**
     * requestCode and resultCode are the values Android handed the host Activity; forward them
     * unchanged so a channel can match results of Activities it started.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    /**
     * permissions and grantResults are parallel arrays: grantResults[i] is the outcome for
     * permissions[i].
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                    int[] grantResults);

}
