package com.torritor.sy.sdk.core.fun.pay;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

/**
 * 支付页与订单轮询之间的事件
 */
public interface PayEventCallback extends SyEventCallback {

    /**
     * 开始轮询未完成的订单
     */
    void payStartPolling();

    /**
     * 支付页创建了订单
     */
    void createOrder(OrderInfo orderInfo);

    /**
     * 上报订单支付完成
     */
    void sendOrderPayFinishUploadReport(String orderId);

    /**
     * 支付页通知订单已支付
     */
    void paySuccessOrder(String orderId);

    /**
     * 检查昨天的订单
     */
    void checkYesterdayOrder();
}
