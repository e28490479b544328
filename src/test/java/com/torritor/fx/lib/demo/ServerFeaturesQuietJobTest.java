package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.DemoHost;
import standin.StandIn;
import standin.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The server-driven features stay quiet where the server's answers ask for nothing: no age rating,
 * a box login type without the box installed, and a user without flags below the red packet level.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServerFeaturesQuietJobTest {

    @Test
    public void featuresStayQuiet() throws Exception {
        DemoHost host = new DemoHost();
        try {
            String shipped = new String(Files.readAllBytes(Paths.get(StandInServer.SETTINGS)), StandardCharsets.UTF_8);
            // The shipped settings file is read whole and suit_age=0 and login_type=3 are appended
            // to it.
            StandIn.start().setSettings(shipped + "\nsuit_age=0\nlogin_type=3\n");
            String main = host.startAgreed();
            // The age request is still made, but its answer shows no image.
            assertTrue(main, main.contains("POST /sy/suit/age") && !main.contains("ImageView"));
            assertTrue(host.step("click btn_login").contains("web page syWebView: " + host.server().url() + "h5sdk/client/v2/login"));
            assertFalse(host.step("login alice pw").contains("正在下载新版本"));
            // wait 3 lets login finish. It must reach the voucher request and end back on the
            // demo's MainActivity.
            String in = host.step("wait 3");
            assertTrue(in, in.contains("POST /sy/voucher") && in.contains("screen: com.torritor.fx.lib.demo.MainActivity"));
            String game = host.step("click btn_report_enter_game");
            assertTrue(game, game.contains("POST /sy/red/packet/rule") && game.contains("POST /sy/activity/show"));
            // The rule and campaign are asked, yet the screen stays MainActivity and no EXPOSE
            // line appears.
            assertTrue(game, game.contains("screen: com.torritor.fx.lib.demo.MainActivity") && !game.contains("EXPOSE"));
            String menu = host.step("click ActionFloatView");
            // The float menu loads its page without the voucher entry.
            assertTrue(menu, menu.contains("h5sdk/floatWindow") && !menu.contains("代金券"));
        } finally {
            host.stop();
        }
    }
}
