/*
 * Handles payment requests and order-tracking events. pay checks that a user is logged in and
 * validates PayInfo with Verify. It then sets the logged-in user's access token on the PayInfo and
 * passes it to PayActivity. The order-tracking methods all forward to one OrderPolling instance,
 * which constructorInit creates only when Cps.isLive() is true. Before constructorInit runs, or
 * when it leaves the field null, those methods do nothing.
 */
package com.torritor.sy.sdk.core.fun.pay;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.torritor.android.lib.util.verify.Verify;
import com.torritor.android.lib.util.verify.VerifyException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.Pay;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.web.pay.PayActivity;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

public class PayImpl implements Pay, PayEventCallback, UtilModule {
    public static final String TAG = "sy-pay";

    private final UtilFactory utilFactory;
    private OrderPolling orderPolling;

    public PayImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void constructorInit() {
        // Leaving orderPolling null here is what makes every forwarding method below a no-op.
        if (Cps.isLive()) {
            orderPolling = new OrderPolling(utilFactory);
        } else {
            orderPolling = null;
        }
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayResultListener payResultListener) {

        // Without a login there is no user token to attach, so the call stops with a toast and
        // payResultListener is never invoked.
        if (!utilFactory.config().isLogin()) {
            Toast.makeText(activity, "尚未登录，请在登录后发起支付", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // A VerifyException is logged with its error message and shown as a generic toast, and
            // the payment does not start.
            Verify.verify(payInfo);
        } catch (VerifyException e) {
            Log.e(TAG, "pay: " + e.getErrorMsg(), e);
            Toast.makeText(activity, "支付参数异常，请查看日志", Toast.LENGTH_SHORT).show();
            return;
        }

        // The token is set after validation, so Verify.verify checks the PayInfo exactly as the
        // caller built it.
        payInfo.setAccessToken(utilFactory.config().getUserInfo().getAccessToken());
        PayActivity.pay(activity, payInfo, payResultListener);
    }

    @Override
    @SyLifecycle(SyLifeType.onCreate)
    public void payStartPolling() {
        if (orderPolling != null) {
            orderPolling.startPolling();
        }
    }

    @SyLifecycle(SyLifeType.onResume)
    public void checkOrder(Activity activity) {
        if (orderPolling != null) {
            orderPolling.checkOrder();
        }
    }

    @Override
    public void createOrder(OrderInfo orderInfo) {
        if (orderPolling != null) {
            orderPolling.createOrder(orderInfo);
        }
    }

    @Override
    public void sendOrderPayFinishUploadReport(String orderId) {
        if (orderPolling != null) {
            orderPolling.sendPaySuccessMessage(orderId);
        }
    }


    @Override
    public void paySuccessOrder(String orderId) {
        if (orderPolling != null) {
            orderPolling.paySuccessOrder(orderId);
        }
    }

    @Override
    public void checkYesterdayOrder() {

    }
}
