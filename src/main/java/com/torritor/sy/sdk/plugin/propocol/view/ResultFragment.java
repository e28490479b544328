package com.torritor.sy.sdk.plugin.propocol.view;

import com.torritor.android.lib.util.acitvity.ActivityForResultFragment;
import com.torritor.android.lib.util.acitvity.OnActivityResultListener;

/**
 * Headless fragment that starts the protocol activity and hands its result to the listener set for
 * the request code.
 */
public class ResultFragment extends ActivityForResultFragment {

    /**
     * Returns this, so registering a listener chains onto creating the fragment.
     */
    public ResultFragment setResultListener(int requestCode, OnActivityResultListener listener) {
        registerCallback(requestCode, listener);
        return this;
    }
}
