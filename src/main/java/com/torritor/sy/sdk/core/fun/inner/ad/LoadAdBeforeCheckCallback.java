package com.torritor.sy.sdk.core.fun.inner.ad;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.RequestParams;

/**
 * 加载广告之前，检查成功后的回调
 *
 */
public interface LoadAdBeforeCheckCallback {
    /**
     * 广告调整之前判断
     *
     * @param context       Activity
     * @param requestParams RequestParams
     * @param orderSn       对应的订单号
     */
    void checkResult(Activity context, RequestParams requestParams, String orderSn);
}
