package com.torritor.fx.lib.demo;

import android.view.View;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.entity.PayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import standin.DemoHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The ways a pay ends before the pay page: not logged in (and the second of two quick taps),
 * refused by the publisher server, refused by the SDK's check of the order.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayBranchesTest {

    @Test
    public void payStopsBeforeThePayPage() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            // two quick taps: the first is refused for want of a user, the second is dropped
            View pay = host.top().findViewById(R.id.btn_pay);
            // Two clicks with no looper idle between them; only one refusal toast may result.
            pay.performClick();
            pay.performClick();
            String notLoggedIn = host.step("wait 0");
            // split with -1 keeps trailing empty parts, so pieces minus one is the toast count: "a
            // T b T" gives 3 pieces, 2 toasts.
            assertEquals(notLoggedIn, 1, notLoggedIn.split("toast: 未初始化用户信息", -1).length - 1);
            assertFalse(notLoggedIn, notLoggedIn.contains("/pay/pay"));

            host.logIn("alice", "pass123");
            // the publisher server refuses an amount of 0
            host.step("type edit_money 0");
            String refused = host.step("click btn_pay");
            assertTrue(refused, refused.contains("total_fee=0 -> ret=0 金额错误"));
            assertTrue(refused, refused.contains("payResult: FAILURE(发行支付异常：{\"ret\":0,\"msg\":\"金额错误\"})"));
            assertFalse(refused, refused.contains("PayActivity"));

            // an order without a product name passes the server and is refused by Verify
            host.step("wait 2");
            List<String> results = new ArrayList<>();
            // Every field is set except the product name, which the publisher server accepts
            // without and Verify refuses.
            PayParams params = new PayParams();
            params.setCpTradeNo("700001");
            params.setServerID("1");
            params.setRoleID("role_id_test");
            params.setRoleName("role");
            params.setProductID("6");
            params.setMoney(6);
            params.setRate(100);
            params.setNotifyUrl("http://localhost/notify");
            FWxSDK.getInstance().pay(host.top(), params, (result, message) -> results.add(result + message));
            String unverified = host.step("wait 1");
            assertTrue(unverified, unverified.contains("app_order_id=700001 total_fee=6 -> ret=1 ok"));
            assertTrue(unverified, unverified.contains("toast: 支付参数异常，请查看日志"));
            assertFalse(unverified, unverified.contains("PayActivity"));
            // The pay callback is not called when Verify refuses; only a toast and a log remain.
            assertTrue(results.toString(), results.isEmpty());
            // The log must name the missing field.
            boolean logged = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sy-pay")) {
                logged |= String.valueOf(item.msg).contains("productName");
            }
            assertTrue(logged);
        } finally {
            host.stop();
        }
    }
}
