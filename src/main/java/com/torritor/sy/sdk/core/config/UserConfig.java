package com.torritor.sy.sdk.core.config;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

/**
 * Checks the logged-in user once the game has handed over its user info.
 */
public class UserConfig {
    public static final String TAG = "sy-user-config";

    private final UtilFactory utilFactory;
    private final ConfigFactory configFactory;
    private final SyHandler handler;

    public UserConfig(UtilFactory utilFactory, ConfigFactory configFactory, SyHandler handler) {
        this.utilFactory = utilFactory;
        this.configFactory = configFactory;
        this.handler = handler;
    }

    /**
     * Runs on the background handler. A stored login without user id or access token cannot be
     * used for pay or reports, so the user is logged out as on an expired token.
     */
    public void checkUserStatus(Activity activity) {
        // Reading the stored user runs off the UI thread, so this method returns before the check
        // is done.
        handler.post(() -> {
            SyUserInfo userInfo = configFactory.getUserInfo();
            // All three conditions must hold; a null user id, or a null or empty token, takes the
            // logout path below.
            if (userInfo != null && userInfo.getUserId() != null && !TextUtils.isEmpty(userInfo.getAccessToken())) {
                Log.d(TAG, "checkUserStatus: 用户状态正常 " + userInfo.getUserId());
                return;
            }
            Log.w(TAG, "checkUserStatus: 用户信息异常，需要重新登录");
            // Logout and the toast are posted to the UI handler, since a toast needs a looper
            // thread.
            SyHandler.getUi().post(() -> {
                SyGlobalUtils.event().logout(false, true);
                Toast.makeText(utilFactory.application(), "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
            });
        });
    }
}
