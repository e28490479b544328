package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertTrue;

/**
 * Job: after login the SDK fetches the user's vouchers and hands them to the pages it opens (here
 * the float ball's menu).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VoucherJobTest {

    @Test
    public void pagesGetTheUsersVouchers() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            // logIn returns the transcript of the login's last step, which includes the server
            // lines. The voucher request must carry the logged-in user's id.
            assertTrue(host.logIn("rich", "pw").contains("POST /sy/voucher user_id=100001"));
            String menu = host.step("click ActionFloatView");
            // The float ball's menu page must show the voucher list the server returned for that
            // user.
            assertTrue(menu, menu.contains("h5sdk/floatWindow   (page shows: 代金券 [{\"id\":1,\"name\":\"10元代金券\",\"amount\":10},"));
        } finally {
            host.stop();
        }
    }
}
