/*
 * Gives fragments helpers that act on their host activity: close it, set its result, and add or
 * remove fragments through it. Each helper does nothing when the fragment has no activity, and add
 * and remove also do nothing unless the host implements FragmentActivityEvent.
 */
package com.torritor.sy.sdk.core.web;

import android.app.Activity;

import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.base.BaseFragment;
import com.torritor.sy.sdk.core.base.FragmentActivityEvent;

import java.io.Serializable;

/**
 * Fragment of a container activity: closes it, sets its result and adds or removes fragments in
 * its container.
 */
public abstract class SyBaseFragment extends BaseFragment {

    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The entity travels under ActUtil.RESULT_ENTITY_KEY.
     */
    public void setResult(int resultCode, Serializable entity) {
        Activity activity = getActivity();
        if (activity != null) {
            // The caller reads the entity back with ActUtil.getSerializable, as
            // LoginRegisterActivity.login does.
            activity.setResult(resultCode, ActUtil.makeIntent(entity));
        }
    }

    public void add(BaseFragment fragment) {
        // instanceof is false for null, so a fragment without an activity is covered too.
        if (getActivity() instanceof FragmentActivityEvent) {
            ((FragmentActivityEvent) getActivity()).add(fragment);
        }
    }

    public void remove(BaseFragment fragment) {
        if (getActivity() instanceof FragmentActivityEvent) {
            ((FragmentActivityEvent) getActivity()).remove(fragment);
        }
    }
}
