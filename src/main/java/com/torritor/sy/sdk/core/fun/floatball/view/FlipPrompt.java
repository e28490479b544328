/*
 * Shows a two-button dialog after the float ball is hidden: the positive button only closes it,
 * and the negative one runs the restore action; nothing is shown for a missing or finishing
 * activity.
 */
package com.torritor.sy.sdk.core.fun.floatball.view;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 悬浮球被拖到隐藏区域后的提示，可以马上恢复显示
 */
public final class FlipPrompt {

    private FlipPrompt() {
    }

    /**
     * @param onRestore 选择恢复显示时执行
     */
    public static void show(Activity activity, Runnable onRestore) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("悬浮球已隐藏")
                .setMessage("摇一摇手机可以重新显示悬浮球")
                .setPositiveButton("知道了", null)
                .setNegativeButton("恢复显示", (dialog, which) -> onRestore.run())
                .show();
    }
}
