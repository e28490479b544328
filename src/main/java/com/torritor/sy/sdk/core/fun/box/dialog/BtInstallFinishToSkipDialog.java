/*
 * Static helper shown after the box install finishes, offering to open the box. It does nothing
 * for a null or finishing activity. Only the positive button calls onSkip, passing that button's
 * view.
 */
package com.torritor.sy.sdk.core.fun.box.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * 盒子安装完成回到游戏后，询问是否打开盒子
 */
public final class BtInstallFinishToSkipDialog {

    private BtInstallFinishToSkipDialog() {
    }

    public static void start(Activity activity, View.OnClickListener onSkip) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("盒子安装完成")
                .setMessage("盒子已安装完成，是否立即打开盒子？")
                .setPositiveButton("立即打开", (dialog, which) -> onSkip.onClick(((AlertDialog) dialog).getButton(which)))
                .setNegativeButton("取消", null)
                .show();
    }
}
