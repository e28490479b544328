package com.torritor.sy.sdk.core.utils.lifecycle;

/**
 * The activity events a @SyLifecycle method can follow; initActivity is the SDK's activity init.
 */
public enum SyLifeType {
    /**
     * The order carries no meaning; each method runs only on its own constant.
     */
    initActivity,
    onCreate,
    onStart,
    onResume,
    onPause,
    onStop,
    onRestart,
    onDestroy,
    onNewIntent,
    onActivityResult,
    onRequestPermissionsResult,
    onConfigurationChanged,
    onBackPressed
}
