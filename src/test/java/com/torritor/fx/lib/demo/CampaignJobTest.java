package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertTrue;

/**
 * Job: entering the game as a user of the server's campaign opens the campaign's flash page and
 * reports the campaign float ball's exposure.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CampaignJobTest {

    @Test
    public void enterGameShowsTheCampaignFlashPage() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            host.logIn("fan", "pw");
            String flash = host.step("click btn_report_enter_game");
            assertTrue(flash, flash.contains("POST /sy/activity/show"));
            assertTrue(flash, flash.contains("POST /sy/activity/report user_id=100001 appkey=demo_sy_app_key event=SDK_FLOAT_ACTIVITY_EXPOSE"));
            assertTrue(flash, flash.contains("web page syWebView: " + host.server().url() + "h5sdk/activity/flash"));
        } finally {
            host.stop();
        }
    }
}
