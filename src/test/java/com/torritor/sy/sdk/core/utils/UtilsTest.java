package com.torritor.sy.sdk.core.utils;

import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.wx.BuildConfig;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * stringMapToEnumMap keeps only the keys that name a constant of the enum.
 */
public class UtilsTest {

    @Test
    public void stringMapToEnumMapTakesOnlyTheKeysThatNameConstants() {
        // HOST_CONFIG also holds CONFIG_NAME and sort, which are no hosts.
        Map<ReqServer, String> hosts = Utils.stringMapToEnumMap(BuildConfig.HOST_CONFIG, ReqServer.class);
        // Every ReqServer constant has a key in HOST_CONFIG and the extra keys are dropped, so the
        // sizes match.
        assertEquals(ReqServer.values().length, hosts.size());
        for (ReqServer server : ReqServer.values()) {
            assertEquals(BuildConfig.HOST_CONFIG.get(server.name()), hosts.get(server));
        }

        // A constant without a key gets no entry, so putAll keeps the suffix it overrides.
        Map<WebUrlSuffix, String> suffixes = Utils.stringMapToEnumMap(BuildConfig.DEFAULT_URL_SUFFIX, WebUrlSuffix.class);
        assertFalse(suffixes.containsKey(WebUrlSuffix.BOX_ONE_KEY_LOGIN));
        // A constant that has a key gets the mapped string as it stands.
        assertEquals("/h5sdk/charge", suffixes.get(WebUrlSuffix.PAY));
    }
}
