/*
 * Opens the two host info dialogs in turn and checks that their text gives the server DemoHost
 * runs, the game id and environment, and the app key and login URL.
 */
package com.torritor.fx.lib.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import static org.junit.Assert.assertTrue;

/**
 * Job: the two host views show the current host (the stand-in's, from HOST_CONFIG) and the SDK's
 * parameters and environments.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HostViewsJobTest {

    @Test
    public void hostViewsShowHostAndEnvironment() {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            String url = host.server().url();
            String fx = host.step("click btn_host_show");
            // The spaces after "host" are part of the label text, so the match depends on that
            // spacing.
            assertTrue(fx, fx.contains("GameId:1001 / host      :" + url + " / 当前为 Debug 包 示例发行线上(release) 环境"));
            assertTrue(fx, fx.contains("平台：示例平台(示例线上)"));
            // The first dialog is closed before the second button is tapped.
            host.step("dialog positive");
            String sy = host.step("click btn_host_show_platform");
            assertTrue(sy, sy.contains("AppKey:demo_sy_app_key / login(false)"));
            assertTrue(sy, sy.contains("syServer  :" + url + " / loginUrl  :" + url + "h5sdk/client/v2/login"));
        } finally {
            host.stop();
        }
    }
}
