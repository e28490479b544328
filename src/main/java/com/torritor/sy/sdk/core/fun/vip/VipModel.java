/*
 * Keeps each user's VIP flag from the login page in a private SharedPreferences file and answers
 * isVIP for the logged-in user from it. showVIPWindows opens the configured VIP window URL in the
 * web container. The flag is stored per user id, so switching accounts reads that account's own
 * stored flag.
 */
package com.torritor.sy.sdk.core.fun.vip;

import android.content.Context;
import android.content.SharedPreferences;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.Vip;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

/**
 * VIP：登录页返回的 VIP 状态按用户保存；VIP 客服窗口在 SDK 的web容器中打开
 */
public class VipModel implements Vip, VipEvent {
    public static final String TAG = "sy-vip";
    public static final String SP_NAME = "sy-vip-cache";

    private final UtilFactory utilFactory;

    public VipModel(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    private SharedPreferences sp() {
        return utilFactory.activity().sp(SP_NAME);
    }

    /**
     * One key per user; for example, user 42 gives is_vip_42.
     */
    private static String key(Integer userId) {
        return "is_vip_" + userId;
    }

    @Override
    public void saveVipStatus(Integer userId, Integer isVip) {
        if (userId == null) {
            return;
        }
        // Only isVip equal to 1 stores true; null or any other value stores false.
        sp().edit().putBoolean(key(userId), isVip != null && isVip == 1).apply();
    }

    @Override
    public void isVIP(CallbackListener<Boolean> listener) {
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        // No logged-in user, or a user whose flag was never saved, reads as not VIP.
        boolean vip = userInfo != null && sp().getBoolean(key(userInfo.getUserId()), false);
        listener.invoke(vip);
    }

    @Override
    public void showVIPWindows(Context context) {
        ThirdApplicationContainerActivity.load(context,
                new LoadConfig(utilFactory.config().webUrl().vipWindowUrl()).setSizeType(LoadConfig.SizeType.MEDIUM_SMALL));
    }
}
