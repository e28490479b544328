/*
 * Relays activity callbacks to the Lifecycle entries stored in SyGlobalUtils. Each override maps
 * its callback to one SyLifeType and passes that type, with the activity, to dispatch, which
 * invokes every entry in turn. Listeners receive only the type and the activity; the other
 * callback arguments are not forwarded. init from ActivityInit becomes SyLifeType.initActivity,
 * the type that SuitAgeRemind.reqSuitAgeConfig is annotated with.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.listener.ActivityInit;
import com.torritor.sy.sdk.core.listener.InitCallback;
import site.melradex.yw.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.lifecycle.Lifecycle;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;

import java.util.Collection;

public class AnnotationLifecycleImpl extends AbstractLifecycleManager implements ModelFactory, ActivityInit {


    /**
     * The collection is read fresh on every call, so entries added later take part in the next
     * callback. An empty collection makes the call a no-op, and an exception thrown by one entry
     * skips the entries after it.
     */
    private void dispatch(SyLifeType type, Activity act) {
        final Collection<Lifecycle> lifecycleList = SyGlobalUtils.instance().getLifecycleList();
        if (ListUtil.isNotEmpty(lifecycleList)) {
            for (Lifecycle lifecycle : lifecycleList) {
                lifecycle.invoke(type, act);
            }
        }
    }

    @Override
    public void onCreate(Activity act, Bundle savedInstanceState) {
        dispatch(SyLifeType.onCreate, act);
    }

    @Override
    public void onStart(Activity act) {
        dispatch(SyLifeType.onStart, act);
    }

    @Override
    public void onResume(Activity act) {
        dispatch(SyLifeType.onResume, act);
    }

    @Override
    public void onPause(Activity act) {
        dispatch(SyLifeType.onPause, act);
    }

    @Override
    public void onStop(Activity act) {
        dispatch(SyLifeType.onStop, act);
    }

    @Override
    public void onRestart(Activity act) {
        dispatch(SyLifeType.onRestart, act);
    }

    @Override
    public void onDestroy(Activity act) {
        dispatch(SyLifeType.onDestroy, act);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        dispatch(SyLifeType.onNewIntent, activity);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        dispatch(SyLifeType.onActivityResult, act);
    }

    @Override
    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(SyLifeType.onRequestPermissionsResult, act);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        dispatch(SyLifeType.onConfigurationChanged, activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        dispatch(SyLifeType.onBackPressed, activity);
    }

    @Override
    public void init(Activity activity, SyInitConfig syInitConfig, InitCallback initCallback) {
        dispatch(SyLifeType.initActivity, activity);
    }
}
