/*
 * Shows a notice that the running build is a debug build, read entirely from the FxGlobalUtil
 * singleton: the game id, the host, the current debug environment, and the platform's name and
 * environment alias. show uses a DialogFragment when the context is a FragmentActivity and a plain
 * AlertDialog otherwise. Both paths build the same dialog through makeDialog.
 */
package com.torritor.fx.sdk.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.utils.AppUtil;

public class UriTipDialog extends DialogFragment {

    private static AlertDialog makeDialog(Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        TextView tipInfo = new TextView(context);

        DebugConfig debugConfig = FxGlobalUtil.instance().getDebugConfig();
        FxParamsKey params = FxGlobalUtil.instance().getParams();
        String host = FxGlobalUtil.instance().getHost();
        DebugConfig platformDebugConfig = FxGlobalUtil.instance().getPlatformDebugConfig();

        // %-10s left-aligns "host" padded to ten characters, so the line reads "host      :"
        // followed by the host.
        tipInfo.setText(String.format("GameId:%s\n%-10s:%s\n当前为 Debug 包 %s 环境\n\n平台：%s(%s)",
                params.getGameId(context), "host",
                host,
                debugConfig.getConfig(),
                platformDebugConfig.platformName(),
                platformDebugConfig.getConfig().getAliasName()
        ));
        // Converts 16 dp to pixels for left, top and right padding; bottom padding stays 0.
        int padding = (int) AppUtil.dp2px(context, 16);
        tipInfo.setPadding(padding, padding, padding, 0);
        alertDialog.setTitle("当前是：测试包，不可用于投放").setView(tipInfo).setPositiveButton("已知晓", (dialog, which) -> {
            //pass
        });
        return alertDialog.create();
    }

    public static void show(Context context) {
        DebugConfig debugConfig = FxGlobalUtil.instance().getDebugConfig();

        DebugConfig platformDebugConfig = FxGlobalUtil.instance().getPlatformDebugConfig();
        // Skips the dialog unless both debug configs are set. Params and host are not checked
        // here, so they must already be set.
        if (null == debugConfig || null == platformDebugConfig) return;
        if (context instanceof FragmentActivity) {
            new UriTipDialog().show(((FragmentActivity) context).getSupportFragmentManager(), "fx-url-debug-dialog");
        } else {
            makeDialog(context).show();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return makeDialog(getContext());
    }
}
