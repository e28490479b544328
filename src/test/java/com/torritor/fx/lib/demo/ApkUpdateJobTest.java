/*
 * Drives DemoHost to the login page until the update is offered, then checks in that step's output
 * for the download toast, the fetch of the package from the server and an install intent that
 * leaves the app.
 */
package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertTrue;

/**
 * Job: the login page offers the user the app's new package (syApkUpdate); the SDK downloads it and
 * starts its installation.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApkUpdateJobTest {

    @Test
    public void loginPageUpdateDownloadsAndInstalls() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            host.step("click btn_login");
            // The update is offered on this login step, so its output holds the download and the
            // install. The intent's data is a content URI under the app's FileProvider authority,
            // with the package archive MIME type.
            String update = host.step("login tester pw");
            assertTrue(update, update.contains("toast: 正在下载新版本"));
            assertTrue(update, update.contains("GET /download/update-1.1.apk"));
            assertTrue(update, update.contains("(opens outside the app: Intent { act=android.intent.action.VIEW "
                    + "dat=content://com.torritor.fx.lib.demo.hzwxbz.sy.fileprovider/"));
            assertTrue(update, update.contains("typ=application/vnd.android.package-archive"));
        } finally {
            host.stop();
        }
    }
}
