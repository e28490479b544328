package com.torritor.sy.sdk.core.fun.cloudapp;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.fun.SyEventCallback;

/**
 * Cloud-app hooks called from the web layer and activities. cloudAppWebUrlIntercept is meant for
 * requests that cloudAppWebUrlIsIntercept accepted.
 */
public interface CloudAppEvent extends SyEventCallback {

    /**
     * 显示应用选择
     */
    void cloudAppShowSelectApplicationView(Context context);

    /**
     * 初始化 Web
     */
    void cloudAppRegisterWeb(SyWebView syWebView, Activity activity);

    /**
     * 显示延时弹窗
     */
    void cloudAppShowDelayTimePopup(Activity activity);

    /**
     * 是否需要拦截
     *
     * @param request web请求
     * @return 是否需要拦截
     */
    boolean cloudAppWebUrlIsIntercept(WebResourceRequest request);

    /**
     * 拦截处理
     *
     * @param request 请求
     * @return 拦截资源返回
     */
    WebResourceResponse cloudAppWebUrlIntercept(WebResourceRequest request);

    /**
     * 启动云测试设备
     * 适用于测试环境下
     *
     * @param activity 打开的页面
     */
    void cloudAppStartDevice(Activity activity);

    /**
     * 是否运行在云环境中
     */
    boolean isCloudEnv();

    /**
     * 回调登录成功
     */
    void cloudAppOnLoginSuccess();
}
