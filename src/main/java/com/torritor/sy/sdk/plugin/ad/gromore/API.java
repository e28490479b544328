/*
 * Ad request interface whose create() builds an implementation bound to ReqServer.SY_SERVER
 * through the SDK's global utility.
 */
package com.torritor.sy.sdk.plugin.ad.gromore;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.ReqServer;

/**
 * 广告接口
 */
public interface API {

    /**
     * 创建广告接口实例
     * @return API
     */
    static API create(){
        return SyGlobalUtils.syUtil().create(ReqServer.SY_SERVER,API.class);
    }
}
