/*
 * Receives the outcome of PlatformInterface.pay as an FxPayResult plus error text.
 */
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxPayResult;

/**
 * 支付结果回调
 */
public interface PayResultListener {

    void finish(FxPayResult fxPayResult, String errMessage);

}
