package com.torritor.sy.sdk.core.fun.box.listener;

import android.net.Uri;

/**
 * 盒子授权码获取结果
 */
public interface OnSyBoxAuthorizeCodeListener {
    /**
     * @param code 授权码
     * @param uri  带上授权码的盒子跳转地址
     */
    void result(String code, Uri uri);
}
