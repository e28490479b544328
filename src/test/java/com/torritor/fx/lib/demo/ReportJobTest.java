package com.torritor.fx.lib.demo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.google.gson.JsonObject;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.report.DataReportImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.List;

import standin.DemoHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Role reports: not logged in, btn_report only says so; logged in, each report button reaches its
 * LogApi / SyApi request with the role's fields (edit_level as the VIP level), enter-game also asks
 * the red-packet rule and the activity campaign, and btn_report sends all five.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportJobTest {
    /**
     * Each row is a button id followed by every path its click must POST. The row length minus one
     * is the number of successful role calls expected, and r[1] is the one path btn_report is
     * later checked for.
     */
    private static final String[][] REPORTS = {
            {"btn_report_server_page", "/log/server/page"},
            {"btn_report_create_role_page", "/log/role/create/page"},
            {"btn_report_create_role", "/log/role/create"},
            {"btn_report_enter_game", "/log/enter/game", "/sy/red/packet/rule", "/sy/activity/show"},
            {"btn_report_upgrade_level", "/sy/role/report", "/sy/red/packet/rule"}};

    @Test
    public void reports() throws Exception {
        DemoHost host = new DemoHost();
        try {
            host.startAgreed();
            // on Wi-Fi, whose address the platform gives low byte first
            Context app = host.top().getApplicationContext();
            // Both the active network and the WifiManager's connection info are set before any
            // report, since ip_addr is checked against the address given here.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
            String seen = host.step("click btn_report");
            // Before login the click only toasts, and no "[server]" line shows that nothing was
            // sent.
            assertTrue(seen, seen.contains("toast: 还未登录"));
            assertFalse(seen, seen.contains("[server]"));
            host.logIn("carol", "pw1");
            // The trailing space keeps the check exact: "user_id=1 " does not match inside
            // "user_id=10 ".
            String user = "user_id=" + host.server().user("carol").id + " ";
            // edit_level becomes the VIP level, so 7 shows up as vip_level below, while level
            // stays 10.
            host.step("type edit_level 7");
            for (String[] r : REPORTS) {
                seen = host.step("click " + r[0]);
                for (int i = 1; i < r.length; i++) {
                    assertTrue(seen, seen.contains("[server] POST " + r[i] + " " + user));
                }
                // split with limit -1 keeps trailing empty pieces, so the piece count minus one
                // counts the matches. Because "." does not cross line ends, each match is one
                // transcript line with role_id=1 and an ok answer. For enter-game that is 4 - 1 =
                // 3.
                assertEquals(seen, r.length - 1, seen.split("role_id=1 .*-> ret=1 ok", -1).length - 1);
            }
            for (String path : new String[]{"/log/server/page", "/log/role/create/page", "/log/role/create", "/log/enter/game"}) {
                // last() takes the newest request for the path, the one from the click in the loop
                // above.
                JsonObject p = last(host.server().requests(path));
                assertEquals(path, "Role Test", p.get("role_name").getAsString());
                assertEquals(path, "10", p.get("level").getAsString());
                assertEquals(path, "7", p.get("vip_level").getAsString());
                assertEquals(path, Build.VERSION.RELEASE, p.get("osversion").getAsString());
                assertEquals(path, "192.168.1.23", p.get("ip_addr").getAsString());
            }
            assertEquals(SyGlobalUtils.syUtil().localUUID(), SyGlobalUtils.syUtil().getExtraDataMap().get("android_uuid"));
            String token = SyGlobalUtils.event().getRoleMessage().getAccessToken();
            // The role's access token must appear in no log line under the report tag.
            assertTrue(token, ShadowLog.getLogsForTag(DataReportImpl.TAG).stream().noneMatch(l -> l.msg.contains(token)));
            assertEquals("狂战士", last(host.server().requests("/log/role/create")).get("professionname").getAsString());
            assertEquals("0", last(host.server().requests("/log/enter/game")).get("server_id").getAsString());
            // Unlike the LogApi bodies, this body is read as numbers: role_level 10 and vip_level
            // 7.
            JsonObject upgrade = last(host.server().requests("/sy/role/report"));
            assertEquals(10, upgrade.get("role_level").getAsInt());
            assertEquals(7, upgrade.get("vip_level").getAsInt());

            seen = host.step("click btn_report");
            for (String[] r : REPORTS) {
                assertTrue(seen, seen.contains("[server] POST " + r[1] + " " + user));
            }
            // Logged in, btn_report sends one report per row plus the extra rule and campaign
            // calls: 1 + 1 + 1 + 3 + 2 = 8 server lines.
            assertEquals(seen, 8, seen.split("\\[server]", -1).length - 1);
        } finally {
            host.stop();
        }
    }

    /**
     * Newest entry of the list. An empty list makes get(-1) throw IndexOutOfBoundsException.
     */
    private static JsonObject last(List<JsonObject> requests) {
        return requests.get(requests.size() - 1);
    }
}
