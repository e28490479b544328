package com.torritor.sy.sdk.core.fun.apk.update;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * 安装包更新 事件
 */
public interface ApkUpdateEvent extends SyEventCallback {

    /**
     * 向登录页注册安装包更新的 JS 方法
     */
    void apkUpdateModuleRegisterWebView(WebFragment webFragment, SyWebView webView);
}
