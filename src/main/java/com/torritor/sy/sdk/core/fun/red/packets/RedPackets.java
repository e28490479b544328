/*
 * Asks the server, after a role report, whether the role has a red packet to claim, and if so
 * opens the returned page in the web container. checkRedPacketRule reads the logged-in user from
 * the config. It sends the user's token with the role's server, level, power, recharge and vip
 * fields, and handles the answer asynchronously in the callback. Nothing is sent when no user is
 * logged in or no role is given.
 */
package com.torritor.sy.sdk.core.fun.red.packets;

import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

/**
 * 红包：角色上报后按角色向服务器查询红包规则，命中时服务器给出红包页面，在web容器中打开
 */
public class RedPackets implements RedPacketEvent {
    public static final String TAG = "sy-red-packets";

    private final UtilFactory utilFactory;

    public RedPackets(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void checkRedPacketRule(RoleMessage roleMessage) {
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        // The query needs both the token and the role fields, so a report made before login is
        // dropped without a request.
        if (userInfo == null || roleMessage == null) {
            return;
        }
        utilFactory.http().sy().redPacketRule(MapUtil.<Object>builder()
                .put("appkey", utilFactory.base().appKey())
                .put("user_id", userInfo.getUserId())
                .put("access_token", userInfo.getAccessToken())
                .put("role_id", roleMessage.getRoleId())
                .put("role_name", roleMessage.getRoleName())
                .put("server_id", roleMessage.getServerId())
                .put("server_name", roleMessage.getServerName())
                .put("level", roleMessage.getLevel())
                .put("battle_power", roleMessage.getBattlePower())
                .put("total_recharge", roleMessage.getTotalRecharge())
                .put("vip_level", roleMessage.getVipLevel())
                .build()).enqueue(new EntityCallback<SyResp<String>>() {
            @Override
            public void onResponse(SyResp<String> resp) throws Exception {
                String url = resp.getContent();
                // Only ret 1 with a non-empty page URL opens anything; the null check on ret comes
                // first because comparing a null Integer with 1 would unbox it and throw.
                if (resp.getRet() == null || resp.getRet() != 1 || TextUtils.isEmpty(url)) {
                    Log.d(TAG, "checkRedPacketRule: 没有可领取的红包");
                    return;
                }
                Log.d(TAG, "checkRedPacketRule: 打开红包页面 " + url);
                // The application context is used, so the callback does not need to hold any
                // activity to open the page.
                ThirdApplicationContainerActivity.load(utilFactory.application(),
                        new LoadConfig(url).setSizeType(LoadConfig.SizeType.MEDIUM_SMALL));
            }
        });
    }
}
