package com.torritor.sy.sdk.core.base;

/**
 * Fragment operations of a container activity.
 */
public interface FragmentActivityEvent {

    /**
     * Called on the container activity, which performs the fragment transaction for each
     * operation.
     */
    void replace(BaseFragment baseFragment);

    void add(BaseFragment baseFragment);

    void remove(BaseFragment baseFragment);
}
