/*
 * Asks whether to download and install a box app before continuing. createAndShow builds the
 * fragment, stores the box name and OK callback in plain fields, and shows it under TAG. Only the
 * positive button calls onOk; the cancel button just closes the dialog.
 */
package com.torritor.sy.sdk.core.fun.box.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 盒子未安装时询问是否下载安装
 */
public class BoxInstallDialog extends DialogFragment {
    public static final String TAG = "sy-box-install-dialog";
    private String boxName;
    private View.OnClickListener onOk;

    public static void createAndShow(FragmentManager fragmentManager, String boxName, View.OnClickListener onOk) {
        BoxInstallDialog dialog = new BoxInstallDialog();
        dialog.boxName = boxName;
        dialog.onOk = onOk;
        dialog.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("安装" + boxName)
                .setMessage("需要先安装「" + boxName + "」才能继续，是否立即下载安装？")
                .setPositiveButton("下载安装", (dialog, which) -> {
                    if (onOk != null) {
                        // DialogInterface clicks carry no view, so getButton(which) fetches the
                        // clicked positive button to hand to the View listener.
                        onOk.onClick(((AlertDialog) dialog).getButton(which));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
