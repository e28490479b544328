package com.torritor.sy.sdk.core.fun.box.listener;

import android.app.Activity;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.fun.box.wx.WxBox;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * Contract a game-box provider implements on top of SyEventCallback: config setup, web view
 * registration, the one-key login check, the auth code and the WxBox bridge handler. boxOnResume
 * carries the onResume lifecycle tag, so keep the annotation if the method changes.
 */
public interface BoxEvent extends SyEventCallback {
    /**
     * 初始化配置
     */
    void boxConfigInit(SdkConfig config);

    /**
     * @return 盒子所属类型
     */
    LoginType getBoxType();

    /**
     * 配置browser
     */
    void boxInitRegisterWebView(WebFragment webFragment, SyWebView syWebView);

    /**
     * 用来检测当前盒子是否满足唤醒条件
     *
     * @param listener 检测是否满足条件后回调 {@link BoxOneKeyCheckResultListener}
     */
    void boxCheckOneKeyLogin(Activity activity, BoxOneKeyCheckResultListener listener);

    /**
     * 权限码
     *
     * @return 返回权限码
     */
    String boxGetAuthCode();

    /**
     * 返回盒子管理类，支持js功能 {@link WxBox}
     *
     * @param activity activity
     * @param browser  Browser
     * @return 返回盒子管理类 {@link WxBox}
     */
    WxBox getWxBox(Activity activity, SyWebView browser);

    /**
     * 生命周期方法
     */
    @SyLifecycle(SyLifeType.onResume)
    void boxOnResume(Activity activity);
}
