/*
 * Checks that Verify.verify accepts a fully filled PayInfo and refuses copies that lack one
 * required field, each time expecting the VerifyException message to name that field.
 */
package com.torritor.android.lib.util.verify;

import com.torritor.sy.sdk.core.fun.pay.PayInfo;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class VerifyTest {

    /**
     * Builds a new PayInfo on each call, so every case below changes one field on its own copy and
     * leaves the others valid.
     */
    private static PayInfo payInfo() {
        return new PayInfo().setOrderId("1700000000000").setServerId("1").setRoleId("role_id_test")
                .setRoleName("role").setProductId("6").setProductName("月卡").setNotifyUrl("http://localhost/notify")
                .setAmount(BigDecimal.ONE).setRate(100);
    }

    /**
     * Passes only when verify throws: if it returns, fail raises an AssertionError, which the
     * VerifyException catch does not swallow.
     */
    private static void assertRefused(PayInfo payInfo, String field) {
        try {
            Verify.verify(payInfo);
            fail("accepted without " + field);
        } catch (VerifyException e) {
            assertTrue(e.getErrorMsg(), e.getErrorMsg().contains(field));
        }
    }

    @Test
    public void payNeedsOrderNotifyUrlAndPositiveAmount() throws VerifyException {
        Verify.verify(payInfo());
        assertRefused(payInfo().setOrderId(""), "orderId");
        assertRefused(payInfo().setNotifyUrl(null), "notifyUrl");
        // Zero is refused, so the amount must be strictly positive.
        assertRefused(payInfo().setAmount(BigDecimal.ZERO), "amount");
        assertRefused(payInfo().setRate(null), "rate");
    }
}
