package com.torritor.android.lib.util.verify;

import android.text.TextUtils;

import com.torritor.sy.sdk.core.fun.pay.PayInfo;

import java.math.BigDecimal;

/**
 * Checks a request before it is sent, so a faulty one is refused with the field it lacks.
 */
public final class Verify {

    /**
     * Holds only static checks and is never instantiated.
     */
    private Verify() {
    }

    /**
     * A pay request needs the order, server, role and product, where the server is to notify, a
     * positive amount and a positive exchange rate. The description, the pass-through extra and
     * the access token (filled in by the SDK afterwards) are optional.
     */
    public static void verify(PayInfo payInfo) throws VerifyException {
        if (payInfo == null) {
            throw new VerifyException("支付参数为空");
        }
        notEmpty(payInfo.getOrderId(), "请检查订单id orderId");
        notEmpty(payInfo.getServerId(), "请检查服务器id serverId");
        notEmpty(payInfo.getRoleId(), "请检查角色id roleId");
        notEmpty(payInfo.getRoleName(), "请检查角色名称 roleName");
        notEmpty(payInfo.getProductId(), "请检查商品id productId");
        notEmpty(payInfo.getProductName(), "请检查商品名称 productName");
        notEmpty(payInfo.getNotifyUrl(), "请检查支付回传地址 notifyUrl");
        // Null, zero and negative amounts are refused. compareTo ignores scale, so 0.00 also
        // counts as zero.
        if (payInfo.getAmount() == null || payInfo.getAmount().compareTo(BigDecimal.ZERO) <= 0) {
            throw new VerifyException("请检查金额 amount: " + payInfo.getAmount());
        }
        // rate is checked for null first, because the comparison unboxes it.
        if (payInfo.getRate() == null || payInfo.getRate() <= 0) {
            throw new VerifyException("请检查兑换比例 rate: " + payInfo.getRate());
        }
    }

    private static void notEmpty(String value, String errorMsg) throws VerifyException {
        // Null and empty strings are refused, but a blank string such as " " passes.
        if (TextUtils.isEmpty(value)) {
            throw new VerifyException(errorMsg);
        }
    }
}
