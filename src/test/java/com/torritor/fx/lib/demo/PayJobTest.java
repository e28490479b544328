package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertTrue;

/**
 * The pay job: a logged-in user pays from the demo; the publisher order, the pay page and the
 * channel order run, and the unpaid order comes back to the game as FAILURE.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayJobTest {

    /**
     * One click runs the whole chain, so every request of the publisher order, the pay page and
     * the channel order must appear in this single step's output; contains checks only presence,
     * not order.
     */
    @Test
    public void loggedInPayEndsWithTheUnpaidOrder() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            assertTrue(host.logIn("alice", "pass123").contains("Fx二验成功"));
            host.step("type edit_money 6");
            String pay = host.step("click btn_pay");
            assertTrue(pay, pay.contains("opens com.torritor.sy.sdk.core.web.pay.PayActivity"));
            assertTrue(pay, pay.contains("POST /pay/pay user_id=1_100001") && pay.contains("total_fee=6 -> ret=1 ok"));
            assertTrue(pay, pay.contains("POST /h5sdk/api/order ") && pay.contains("amount=6 -> ret=1 ok"));
            // The order state answers ret=1 and still carries the unpaid message, which must reach
            // the game as FAILURE with that message.
            assertTrue(pay, pay.contains("POST /h5sdk/api/order/state") && pay.contains("-> ret=1 订单未支付"));
            assertTrue(pay, pay.contains("closes PayActivity (result 2002)"));
            assertTrue(pay, pay.contains("toast: demo:订单未支付"));
            assertTrue(pay, pay.contains("payResult: FAILURE(订单未支付)"));
        } finally {
            host.stop();
        }
    }
}
