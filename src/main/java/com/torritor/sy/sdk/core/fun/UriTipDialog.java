/*
 * Shows a debug-information dialog, and only while SyGlobalUtils holds a DebugConfig. When the
 * context is a FragmentActivity, show hosts the dialog in this DialogFragment, so the fragment
 * manager can recreate it through onCreateDialog; otherwise it shows a plain AlertDialog. Both
 * paths build the dialog with makeDialog, which lists the app key, login state and user, server
 * host, login and pay URLs, the emulator flag, several system properties and the debug config text
 * in a scrollable view.
 */
package com.torritor.sy.sdk.core.fun;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

public class UriTipDialog extends DialogFragment {

    private static AlertDialog makeDialog(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final TextView textView = new TextView(context);

        // Read without a null check. show returns before either path when it is null, and
        // onCreateDialog relies on that.
        final DebugConfig debugConfig = SyGlobalUtils.instance().getDebugConfig();

        String syServer = SyGlobalUtils.syUtil().config().webUrl().getHost(ReqServer.SY_SERVER);
        String loginUrl = SyGlobalUtils.syUtil().config().webUrl().get(URLType.LOGIN);
        String payUrl = SyGlobalUtils.syUtil().config().webUrl().get(URLType.PAY);

        final boolean login = SyGlobalUtils.syUtil().config().isLogin();
        SyUserInfo userInfo = SyGlobalUtils.syUtil().config().getUserInfo();
        // An empty SyUserInfo keeps the getUserId and getUserName calls below from failing when no
        // user is stored.
        if (null == userInfo) {
            userInfo = new SyUserInfo();
        }
        final boolean emulator = SyGlobalUtils.syUtil().isEmulator();

        // Each %-10s left-aligns its label in at least ten characters. "payUrl" becomes "payUrl"
        // plus four spaces before the colon, while longer labels such as "ro.build.fingerprint"
        // are printed whole. The 23 arguments must stay in step with the 23 placeholders.
        String message = String.format("AppKey:%s" +
                        "\nlogin(%s)[%s]: %s" +
                        "\n%-10s:%s" +
                        "\n%-10s:%s" +
                        "\n%-10s:%s" +
                        "\n%-10s:%s" +
                        "\n%-10s:%s" +
                        "\n%-10s:%s" +
                        "\n%-10s:%s" +
                        "\n%-10s:%s" +
                        "\n%-10s:%s" +
                        "\n当前为 Debug 包 %s 环境",
                SyGlobalUtils.syUtil().base().appKey(),
                login,
                userInfo.getUserId(),
                userInfo.getUserName(),
                "syServer", syServer,
                "loginUrl", loginUrl,
                "payUrl", payUrl,
                "是否为模拟器", emulator,
                "ro.build.flavor", SyGlobalUtils.syUtil().getSystemProperty("ro.build.flavor"),
                "ro.build.fingerprint", SyGlobalUtils.syUtil().getSystemProperty("ro.build.fingerprint"),
                "ro.product.model", SyGlobalUtils.syUtil().getSystemProperty("ro.product.model"),
                "ro.product.manufacturer", SyGlobalUtils.syUtil().getSystemProperty("ro.product.manufacturer"),
                "gsm.version.baseband", SyGlobalUtils.syUtil().getSystemProperty("gsm.version.baseband"),
                debugConfig.getConfig());
        textView.setText(message);
        final int padding = (int) SyGlobalUtils.syUtil().dp2px(16);
        textView.setPadding(padding, padding, padding, 0);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(textView);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        builder.setTitle("当前是：测试包，不可用于投放")
                .setView(scrollView)
                .setPositiveButton("已知晓", (dialog, which) -> {

                });
        return builder.create();
    }

    public static void show(Context context) {
        final DebugConfig debugConfig = SyGlobalUtils.instance().getDebugConfig();
        if (null == debugConfig) return;
        if (context instanceof FragmentActivity) {
            final FragmentActivity fragmentActivity = (FragmentActivity) context;
            new UriTipDialog().show(
                    fragmentActivity.getSupportFragmentManager(),
                    "sy-url-debug-dialog"
            );
        } else {
            makeDialog(context).show();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getContext() returns the host activity while the fragment is attached.
        return makeDialog(getContext());
    }
}
