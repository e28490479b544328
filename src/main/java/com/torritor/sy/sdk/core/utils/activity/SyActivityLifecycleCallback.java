/*
 * Keeps a stack of live activities in creation order once registered with the Application: each
 * one is pushed when created and removed when destroyed, whatever its position. Lookups read the
 * bottom, the top, or the entry below the top, and getCurrentValidActivity skips a top that is
 * already finishing. finishAllActivity finishes every tracked activity that is not finishing yet.
 */
package com.torritor.sy.sdk.core.utils.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Stack;

public class SyActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * logcat
     */
    public static final String TAG = "sy-activity";

    /**
     * Order follows creation, not which activity is in front; the top is the most recently created
     * one still alive.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activityStack.add(activity);
        Log.d(TAG, "onActivityCreated: " + activity.toString());
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the first matching entry wherever it sits, not only the top.
        activityStack.remove(activity);
        Log.d(TAG, "onActivityDestroyed: " + activity.toString());
    }

    /**
     * Finishes every activity that is still alive.
     */
    public void finishAllActivity() {
        // Iterates over a copy so that removals from the stack during the loop cannot disturb it;
        // activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 获得栈底的activity
     */
    public Activity getLastActivity() {
        // First element is the oldest surviving activity; null when empty.
        return !activityStack.isEmpty() ? activityStack.firstElement() : null;
    }

    /**
     * 获得栈顶的activity
     * <p>
     * 注意：该activity可能失效，建议使用 {@link #getCurrentValidActivity()}
     */
    public Activity getCurrentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 获取有效的栈顶的activity
     */
    public Activity getCurrentValidActivity() {
        final Activity currentActivity = getCurrentActivity();
        // Only one step of fallback: the activity below the top is returned without checking
        // whether it is finishing too.
        if (currentActivity != null && currentActivity.isFinishing()) {
            return getPenultimateActivity();
        }
        return currentActivity;
    }


    /**
     * 获得倒数第二个activity
     */
    public Activity getPenultimateActivity() {
        // With one entry or none the result is null. Example: [A,B,C] returns B. The inner branch
        // only runs when the same activity sits both second-to-last and last: for [A,B,B] indexOf
        // finds B at 1 and A is returned, and for [B,B] index 0 with size 2 returns B.
        Activity activity = null;
        try {
            if (activityStack.size() > 1) {
                activity = activityStack.get(activityStack.size() - 2);
                if (getCurrentActivity() == activity) {
                    int index = activityStack.indexOf(getCurrentActivity());
                    if (index > 0) {
                        activity = activityStack.get(index - 1);
                    } else if (activityStack.size() == 2) {
                        activity = activityStack.lastElement();
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "getPenultimateActivity: ", e);
        }
        return activity;
    }

}
