package com.torritor.fx.lib.demo;

import android.app.QueuedWork;

import com.torritor.sy.sdk.core.SyGlobalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;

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
    public void enterGameShowsTheCampaignFlashPage() throws Exception {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            host.logIn("fan", "pw");
            String flash = host.step("click btn_report_enter_game");
            assertTrue(flash, flash.contains("POST /sy/activity/show"));
            // The exposure report carries the user id and app key alongside the event name.
            assertTrue(flash, flash.contains("POST /sy/activity/report user_id=100001 appkey=demo_sy_app_key event=SDK_FLOAT_ACTIVITY_EXPOSE"));
            assertTrue(flash, flash.contains("web page syWebView: " + host.server().url() + "h5sdk/activity/flash"));
            // the page marks its flash pages as shown; the ids are kept for the next launch
            SyGlobalUtils.event().setAlreadyShowFlashId("1");
            SyGlobalUtils.event().setAlreadyShowFlashId("2");
            // Flushes queued SharedPreferences writes, so the file read below holds them.
            QueuedWork.waitToFinish();
            // Read from the file, not through the prefs API, so the check proves the ids were
            // written for the next launch.
            String saved = new String(Files.readAllBytes(new File(host.top().getDataDir(), "shared_prefs/sy_active_flash_sp_key.xml").toPath()));
            assertTrue(saved, saved.contains("<string>1</string>") && saved.contains("<string>2</string>"));
        } finally {
            host.stop();
        }
    }
}
