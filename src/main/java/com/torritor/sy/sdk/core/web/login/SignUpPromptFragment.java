/*
 * Shows a centred dark card with the new account's name and password, then removes itself after
 * SHOW_MILLIS and releases at most one deferred task. create puts both strings in the arguments,
 * and onCreateView reads them back into the text. start schedules end on the main looper, and end
 * must run before done turns true. Until then, run only parks its task in pending; afterwards it
 * runs the task at once.
 */
package com.torritor.sy.sdk.core.web.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torritor.sy.sdk.core.web.SyBaseFragment;

/**
 * Shows the new account's name and password for a few seconds after a registration; work handed
 * to run waits until the prompt has gone.
 */
public class SignUpPromptFragment extends SyBaseFragment {
    /**
     * 3000 ms, counted from start, before end removes the prompt.
     */
    public static final long SHOW_MILLIS = 3000;
    private static final String KEY_USER = "user";
    private static final String KEY_PWD = "pwd";

    /**
     * Bound to the main looper, so end runs on the UI thread whichever thread called start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean done = false;
    /**
     * Holds a single task: a second run call before end replaces the first, which then never runs.
     */
    private Runnable pending;

    public static SignUpPromptFragment create(String user, String pwd) {
        SignUpPromptFragment fragment = new SignUpPromptFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USER, user);
        args.putString(KEY_PWD, pwd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        TextView textView = new TextView(inflater.getContext());
        // Each %s takes one argument value in turn; a missing key gives null, which String.format
        // prints as "null".
        textView.setText(String.format("注册成功\n账号：%s\n密码：%s\n账号信息已截图保存到相册",
                getArguments().getString(KEY_USER), getArguments().getString(KEY_PWD)));
        textView.setTextColor(Color.WHITE);
        // Alpha 0xCC is 204 of 255, so the black backing is about 80% opaque.
        textView.setBackgroundColor(0xCC000000);
        // 16dp converted to pixels: at density 2.0 this is 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        layout.addView(textView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    /**
     * Starts the time the prompt stays.
     */
    public void start() {
        handler.postDelayed(this::end, SHOW_MILLIS);
    }

    /**
     * Runs the work once the prompt has gone, or at once if it has.
     */
    public void run(Runnable runnable) {
        if (done) {
            runnable.run();
        } else {
            pending = runnable;
        }
    }

    private void end() {
        done = true;
        remove(this);
        // pending is cleared before the call, so the task runs at most once even if it throws.
        if (pending != null) {
            Runnable runnable = pending;
            pending = null;
            runnable.run();
        }
    }
}
