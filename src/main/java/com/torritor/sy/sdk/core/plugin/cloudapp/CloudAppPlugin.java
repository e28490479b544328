package com.torritor.sy.sdk.core.plugin.cloudapp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;

import java.io.File;

public interface CloudAppPlugin extends WebBridgeObserver {
    /**
     * 更新 token, 不关心结果
     */
    default void updateToken() {
        // Uses true for clearCache and discards the result.
        updateToken(true, (token, key, userId) -> {
        });
    }

    default void updateToken(TokenUpdateListener listener) {
        updateToken(true, listener);
    }

    /**
     * The same as updateToken() but passes false for clearCache.
     */
    default void forceRefreshToken() {
        updateToken(false, (token, key, userId) -> {
        });
    }

    /**
     * 更新 webView , 主要在这里写 webView 的全交互
     *
     * @param webView  要监听到的系统 webView
     * @param activity 当前窗口
     */
    void initWeb(SyWebView webView, Activity activity);

    /**
     * 登录成功通知
     */
    void loginSuccess();

    /**
     * 获得云服务相关的文件资源
     *
     * @param resUri 原始链接
     * @return 获取的文件资源
     */
    File getFileResForUrl(Uri resUri);

    /**
     * Upper bound for uploads; the unit is set by the implementation.
     */
    long maxUploadSize();

    /**
     * 显示额外的时间
     *
     * @param activity 当前 Activity
     */
    void showDelayTimePopup(Activity activity);

    /**
     * 显示选择设备的弹框
     *
     * @param activity context
     */
    void showSelectApplicationView(Context activity);

    /**
     * 启动测试设备
     *
     * @param activity 活动
     */
    void startTestDevice(Activity activity);

    /**
     * 获取rtc token
     */
    String getToken();

    /**
     * 获取rtc key
     */
    String getKey();

    /**
     * 获取sdk用户id
     */
    String getSDKUserId();

    /***
     * 获取资源上传次数
     */
    int getUserUploadNum();

    /**
     * Stores the upload count read by getUserUploadNum.
     */
    void setUserUploadNum(Integer uploadNum);

    /***
     * 更新token
     */
    void updateToken(boolean clearCache, TokenUpdateListener listener);
}
