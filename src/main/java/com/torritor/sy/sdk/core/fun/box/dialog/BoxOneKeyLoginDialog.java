/*
 * Offers one-key login through an installed box. The positive button opens the box's login URI
 * inside the box package and waits for a result. A returned authCode extra is saved through the
 * box module before true is reported. Declining, cancelling, a failed launch, or a result without
 * a code all report false. sendResult uses resultSent so the listener hears at most once per
 * dialog instance, whichever path comes first.
 */
package com.torritor.sy.sdk.core.fun.box.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.fun.box.BoxModule;
import com.torritor.sy.sdk.core.fun.box.listener.BoxOneKeyCheckResultListener;
import com.torritor.sy.sdk.core.fun.box.listener.GameBoxFactory;

/**
 * 已安装盒子时询问是否用盒子一键登录：确认后拉起盒子登录页，盒子返回授权码（extra "authCode"）后走盒子一键登录，
 * 取消或没有拿到授权码则走普通登录。
 */
public class BoxOneKeyLoginDialog extends DialogFragment {
    public static final String TAG = "sy-box-one-key-login";
    public static final String AUTH_CODE_KEY = "authCode";
    /**
     * onActivityResult matches this code, so any other result delivered to this fragment is
     * ignored.
     */
    private static final int REQUEST_CODE = 0x5b01;
    private GameBoxFactory factory;
    private BoxModule boxModule;
    private BoxOneKeyCheckResultListener listener;
    private boolean resultSent = false;

    public static DialogFragment create(GameBoxFactory factory, BoxModule boxModule, BoxOneKeyCheckResultListener listener) {
        BoxOneKeyLoginDialog dialog = new BoxOneKeyLoginDialog();
        dialog.factory = factory;
        dialog.boxModule = boxModule;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("一键登录")
                .setMessage("检测到您已安装「" + factory.getBoxName() + "」，是否使用盒子账号一键登录？")
                .setPositiveButton("一键登录", null)
                .setNegativeButton("其他方式登录", (d, which) -> sendResult(false))
                .create();
        // 确认后对话框保持到盒子返回结果，这样本页面能收到 onActivityResult
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(v -> startBoxLogin()));
        return dialog;
    }

    private void startBoxLogin() {
        // The intent names the box package explicitly. If no activity there handles the URI,
        // startActivityForResult throws ActivityNotFoundException and the catch falls back to
        // normal login.
        Intent intent = new Intent(Intent.ACTION_VIEW, factory.getOneKeyLoginBoxUrl());
        intent.setPackage(factory.getBoxPackage());
        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "startBoxLogin: 无法拉起盒子", e);
            Toast.makeText(getActivity(), "无法打开" + factory.getBoxName(), Toast.LENGTH_SHORT).show();
            sendResult(false);
            // Dismissal allows state loss, so closing after the toast does not throw once the host
            // state is saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // A null data intent counts the same as an empty code. resultCode is only logged, never
        // used to decide.
        String code = data == null ? null : data.getStringExtra(AUTH_CODE_KEY);
        Log.d(TAG, "onActivityResult: " + resultCode + " code: " + code);
        if (TextUtils.isEmpty(code)) {
            sendResult(false);
        } else {
            // The code is stored before sendResult(true), so it is already saved when the listener
            // runs.
            boxModule.saveOneKeyLoginAuth(code);
            sendResult(true);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or outside touch. If a result was already sent, the guard makes this a no-op.
        sendResult(false);
    }

    private void sendResult(boolean boxOneKeyLogin) {
        if (resultSent) {
            return;
        }
        // The flag is set before calling the listener, so a re-entrant sendResult from inside
        // useWxLogin also returns early.
        resultSent = true;
        listener.useWxLogin(boxOneKeyLogin);
    }
}
