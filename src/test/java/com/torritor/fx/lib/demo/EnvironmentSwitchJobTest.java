/*
 * Adds one extra environment to each of the two BuildConfig maps. One DemoHost switches the SDK
 * environment and a second, started after the first has exited, switches the platform one. The
 * test checks that each choice is shown or held on the following start.
 */
package com.torritor.fx.lib.demo;

import com.torritor.sy.sdk.core.SyGlobalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.DemoHost;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: the switch buttons show their environment, list the configured ones and store the choice,
 * which the next start shows; the app then exits.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EnvironmentSwitchJobTest {

    @Test
    public void switchStoresTheChosenEnvironmentForTheNextStart() {
        // a build configured with a second environment each, as a debug build is
        com.torritor.fx.sdk.wx.BuildConfig.DEBUG_HOST_CONFIG_MAP.put("pretest", environment("示例发行预发布"));
        // The maps are static and changed before the first start, so both hosts list two
        // environments. Each entry shows its CONFIG_NAME followed by its key in brackets, e.g.
        // 示例预发布(configPretest).
        com.torritor.sy.sdk.wx.BuildConfig.DEBUG_HOST_CONFIG_MAP.put("configPretest", environment("示例预发布"));
        DemoHost host = new DemoHost();
        try {
            String main = host.startAgreed();
            assertTrue(main, main.contains("button btn_config_switch \"SDK环境切换（示例发行线上）\""));
            assertTrue(main, main.contains("button btn_config_switch_platform \"平台环境切换（示例线上）\""));
            // The dialog first shows the current choice out of 2 entries; tapping it opens the
            // list, where the added entry appears.
            assertTrue(host.step("click btn_config_switch").contains("choice  = 示例发行线上(release) (of 2)"));
            assertTrue(host.step("click 示例发行线上(release)").contains("示例发行预发布(pretest)"));
            host.step("click 示例发行预发布(pretest)");
            String chosen = host.step("dialog positive");
            assertTrue(chosen, chosen.contains("toast: 修改配置为(示例发行预发布(pretest))"));
            // The app exits a moment after the toast; waiting 2 gives it that time before exited()
            // is checked.
            host.step("wait 2");
            assertTrue(host.exited());

            // A new host reads what the first stored, so its button label now names the pretest
            // environment.
            DemoHost next = new DemoHost();
            next.start();
            String again = next.step("wait 2");
            assertTrue(again, again.contains("button btn_config_switch \"SDK环境切换（示例发行预发布）\""));
            next.step("click btn_config_switch_platform");
            next.step("click 示例线上(configRelease)");
            next.step("click 示例预发布(configPretest)");
            next.step("dialog positive");
            next.step("wait 2");
            assertTrue(next.exited());
            // The platform choice is checked through SyGlobalUtils' debug config instead of a
            // button label.
            assertEquals("configPretest", SyGlobalUtils.instance().getDebugConfig().getConfig().getConfig());
        } finally {
            host.stop();
        }
    }

    /**
     * Builds the entry a config map holds: a display name plus a sort value of 2.
     */
    private static Map<String, String> environment(String name) {
        Map<String, String> config = new HashMap<>();
        config.put("CONFIG_NAME", name);
        config.put("sort", "2");
        return config;
    }
}
