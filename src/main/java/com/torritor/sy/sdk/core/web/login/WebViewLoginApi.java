package com.torritor.sy.sdk.core.web.login;

import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.sy.sdk.core.web.SyWebInit;

/**
 * Java -> JS calls of the login page.
 */
public interface WebViewLoginApi {
    /**
     * 向登录页传递初始化数据
     */
    @SyCallHandler("init")
    SyWeb.Call init(SyWebInit initObj);

    /**
     * 三方登录得到的账号交给登录页登录
     */
    @SyCallHandler("thirdPartyLogins")
    SyWeb.Call thirdPartyLogins(SyWebThirdLoginMsg msg);
}
