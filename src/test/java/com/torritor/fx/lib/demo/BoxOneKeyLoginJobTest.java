/*
 * Sets the login type to 3 before the app starts and puts a box package into Robolectric's package
 * manager. It then walks the agreement and login steps by hand, checking the one-key login
 * question and the VIEW intent that opens the box.
 */
package com.torritor.fx.lib.demo;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;
import standin.StandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: for an app whose login type is the BT game box, login on a device with the box installed
 * first offers the box's one-key login, which opens the box.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BoxOneKeyLoginJobTest {

    @Test
    public void installedBoxOffersOneKeyLogin() {
        DemoHost host = new DemoHost();
        try {
            // The settings are given before host.start so that the launch sees login type 3.
            StandIn.start().setSettings("login_type=3");
            host.start();
            PackageInfo box = new PackageInfo();
            box.packageName = "com.torritor.bt.box";
            box.applicationInfo = new ApplicationInfo();
            box.applicationInfo.packageName = box.packageName;
            // Only the package names are filled, which is enough for the package manager shadow to
            // list the box as installed.
            shadowOf(host.top().getPackageManager()).installPackage(box);
            host.step("wait 2");
            // Agreement is tapped by hand rather than through startAgreed, because the package had
            // to be installed between the start and the agreement.
            host.step("click btn_agree");
            String ask = host.step("click btn_login");
            assertTrue(ask, ask.contains("text message \"检测到您已安装「BT手游盒子」，是否使用盒子账号一键登录？\""));
            String open = host.step("dialog positive");
            assertTrue(open, open.contains("(opens outside the app: Intent { act=android.intent.action.VIEW "
                    + "dat=btsy://com.torritor.bt.box/... pkg=com.torritor.bt.box"));
        } finally {
            host.stop();
        }
    }
}
