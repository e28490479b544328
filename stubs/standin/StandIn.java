/*
 * The host's setting for runs on this machine (not part of the product): starts the stand-in
 * server, registers the game of the app's manifest meta-data at it (the records the publisher and
 * channel servers hold), puts the server's address into every host key of the SDK's HOST_CONFIG
 * maps and installs the page stand-ins on the bridge replacement. Call it before the SDK is first
 * built, that is before the Application is created.
 */
package standin;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public final class StandIn {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /** Meta-data names of the game id / secret (fx) and app key / secret (sy) pairs. */
    private static final String[][] GAMES = {{"WX_FX_GAME_ID", "WX_FX_GAME_SECRET"}, {"XX_GAME_ID", "XX_GAME_SECRET"}};
    private static final String[][] APPS = {{"SY_APP_KEY", "SY_APP_SECRET"}, {"YW_APPKEY", "APP_SECRECT"}};
    /** Meta-data name of the app's reward ad code, the slot the app's ads are ordered for. */
    private static final String AD_CODE = "TT_PANGOLIN_AD_CODE";

    private static StandInServer server;
    private static Pages pages;

    private StandIn() {
    }

    public static StandInServer start() {
        return start(new File("src/main/AndroidManifest.xml"));
    }

    /**
     * One server serves the whole run: the SDK's singletons keep the hosts they were built with, so
     * a second call gives the running server again.
     */
    public static synchronized StandInServer start(File manifest) {
        if (server != null) {
            BridgeWebView.setPage(pages);
            return server;
        }
        try {
            server = StandInServer.start();
            Map<String, String> meta = metaData(manifest);
            for (String[] pair : GAMES) {
                if (meta.containsKey(pair[0])) server.registerGame(meta.get(pair[0]), meta.get(pair[1]));
            }
            for (String[] pair : APPS) {
                if (meta.containsKey(pair[0])) server.registerApp(meta.get(pair[0]), meta.get(pair[1]));
                if (meta.containsKey(pair[0]) && meta.containsKey(AD_CODE)) server.registerAdCode(meta.get(pair[0]), meta.get(AD_CODE));
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: " + e, e);
        }
        setHosts(server.url());
        pages = new Pages(server);
        BridgeWebView.setPage(pages);
        return server;
    }

    public static StandInServer server() {
        return server;
    }

    public static Pages pages() {
        return pages;
    }

    /** Every host key (all but CONFIG_NAME and sort) of the four HOST_CONFIG maps gets url. */
    public static void setHosts(String url) {
        List<Map<String, String>> maps = Arrays.asList(com.torritor.fx.sdk.wx.BuildConfig.HOST_CONFIG,
                com.wx.fx.core.BuildConfig.HOST_CONFIG, com.torritor.sy.sdk.wx.BuildConfig.HOST_CONFIG,
                com.torritor.sy.sdk.yw.BuildConfig.HOST_CONFIG);
        for (Map<String, String> map : maps) {
            for (String key : map.keySet()) {
                if (!"CONFIG_NAME".equals(key) && !"sort".equals(key)) map.put(key, url);
            }
        }
    }

    private static Map<String, String> metaData(File manifest) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        NodeList list = factory.newDocumentBuilder().parse(manifest).getElementsByTagName("meta-data");
        Map<String, String> meta = new HashMap<>();
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            meta.put(e.getAttributeNS(ANDROID, "name"), e.getAttributeNS(ANDROID, "value"));
        }
        return meta;
    }
}
