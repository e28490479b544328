package com.torritor.sy.sdk.core.fun.box;

import com.torritor.lib.jsbridge.proxy.SyCallHandler;

/**
 * 盒子页面的 JS 调用
 */
public interface BtBoxWebApi {
    /**
     * 通知页面盒子的下载进度
     *
     * @param msg 进度提示文字
     */
    @SyCallHandler("btBoxDownloadProgress")
    void btBoxDownloadProgress(String msg);
}
