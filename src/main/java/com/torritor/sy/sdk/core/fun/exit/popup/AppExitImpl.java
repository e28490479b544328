/*
 * Handles game exit. exitApp lets the AppMarket plugin take over when it returns true; otherwise
 * it shows a confirmation popup on the UI thread. Confirming runs exit, which notifies Cps and
 * then asks the system utility to quit the app. checkExitConfig clears the popup text and, for a
 * logged-in user, fetches a server message that later popups show. exitMessage is volatile because
 * the response callback writes it and popup building reads it.
 */
package com.torritor.sy.sdk.core.fun.exit.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.am.AmExitAppCallback;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

/**
 * 退出游戏：应用市场插件优先处理，否则弹出退出确认框；确认后走 SDK 的退出流程，取消则留在游戏
 */
public class AppExitImpl implements AppExit, AppExitEventCallBack {
    public static final String TAG = "sy-exit";
    private static final String DEFAULT_EXIT_MESSAGE = "确定要退出游戏吗？";

    private final UtilFactory utilFactory;
    /**
     * The popup text the server gave for the logged-in user; null uses the default.
     */
    private volatile String exitMessage;

    public AppExitImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void exitApp(Activity activity) {
        // The market plugin shows its own exit flow when it has one.
        if (AppMarket.singleInstance().exitApp(activity, new AmExitAppCallback() {
        })) {
            Log.d(TAG, "exitApp: 由应用市场处理退出");
            return;
        }
        // Posting through runOnUiThread lets exitApp be called from any thread while the dialog is
        // still built on the UI thread.
        activity.runOnUiThread(() -> showExitPopup(activity));
    }

    @Override
    public void exitAppForResult(Activity activity, ExitCallback callback) {
        exitApp(activity);
    }

    private void showExitPopup(Activity activity) {
        // A finishing activity can no longer host a dialog window, so the popup is silently
        // skipped.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage(TextUtils.isEmpty(exitMessage) ? DEFAULT_EXIT_MESSAGE : exitMessage)
                .setCancelable(true)
                .setPositiveButton("退出", (dialog, which) -> {
                    Log.d(TAG, "showExitPopup: 确认退出");
                    exit(activity);
                })
                .setNegativeButton("取消", (dialog, which) -> Log.d(TAG, "showExitPopup: 取消退出"))
                .show();
    }

    private void exit(Context context) {
        Cps.singleInstance().exit();
        utilFactory.system().exitApp(context);
    }

    @Override
    public void checkExitConfig() {
        // Cleared first, so a logged-out user, or a failed or non-1 response, gets the default
        // text rather than an earlier user's message.
        exitMessage = null;
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        if (userInfo == null) {
            return;
        }
        utilFactory.http().sy().exitConfig(MapUtil.<Object>builder()
                .put("appkey", utilFactory.base().appKey())
                .put("user_id", userInfo.getUserId())
                .put("access_token", userInfo.getAccessToken())
                .build()).enqueue(new EntityCallback<SyResp<String>>() {
            @Override
            public void onResponse(SyResp<String> resp) throws Exception {
                // Only ret 1 stores the content. The null check comes first because comparing a
                // null Integer with 1 would unbox it and throw.
                if (resp.getRet() != null && resp.getRet() == 1) {
                    exitMessage = resp.getContent();
                    Log.d(TAG, "checkExitConfig: " + exitMessage);
                }
            }
        });
    }

    @Override
    public void eventExitApp() {
        Log.d(TAG, "eventExitApp: 退出游戏");
        // No activity is available here, so the application context drives the same exit path as
        // the popup's confirm button.
        exit(utilFactory.application());
    }

    @Override
    public void finishAllActivity() {
        utilFactory.activity().finishAllActivity();
    }
}
