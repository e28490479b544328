package com.norteria.sdkpubliclib.api;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.ReqServer;

/**
 * 公共接口
 */
public final class COMMON_URL {
    /**
     * token 获取
     */
    public static final String ACCESS_TOKEN_URL = SyGlobalUtils.syUtil().config().webUrl().getHost(ReqServer.SY_SERVER) + "/oauth/token";
}
