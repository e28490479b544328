/*
 * Shows a centred indeterminate spinner, built in code without a layout file.
 */
package com.torritor.sy.sdk.core.web;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torritor.sy.sdk.core.base.BaseFragment;

/**
 * Spinner shown over the web page until it has loaded.
 */
public class LoadingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        // Clickable so the overlay takes touches itself instead of letting them through to views
        // beneath.
        layout.setClickable(true);
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        // Wrap-content size with CENTER gravity keeps the spinner at its natural size in the
        // middle of the layout.
        layout.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }
}
