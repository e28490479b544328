/*
 * Keeps a map from request code to listener for activities started through this fragment, and
 * hands each result to its listener once. registerCallback stores a listener under a random code
 * or one the caller gives; onActivityResult removes that listener and calls it, and ignores codes
 * that have no listener.
 */
package com.torritor.android.lib.util.acitvity;

import android.app.Fragment;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityForResultFragment extends Fragment {
    private final Map<Integer, OnActivityResultListener> listenerMap = new ConcurrentHashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each listener is removed when its result arrives.
        OnActivityResultListener listener = listenerMap.remove(requestCode);
        if (listener != null) {
            listener.forResult(resultCode, data);
        }
    }

    /**
     * 注册回调
     *
     * @param onActivityResultListener 回调实例
     * @return 返回 key
     */
    public int registerCallback(OnActivityResultListener onActivityResultListener) {
        int key = getKey();
        registerCallback(key, onActivityResultListener);
        return key;
    }

    public void registerCallback(int key, OnActivityResultListener onActivityResultListener) {
        listenerMap.put(key, onActivityResultListener);
    }

    private int getKey() {
        // Draws a code from 0 to 99999 and draws again while that code is still pending, so a
        // random code never matches one already waiting.
        int i = (int) (Math.random() * 100000);
        if (listenerMap.keySet().contains(i)) {
            return getKey();
        }
        return i;
    }
}
