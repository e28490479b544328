package com.torritor.sy.sdk.core.entity;

import com.torritor.sy.sdk.core.http.ReqServer;

import java.util.Map;

/**
 * Server hosts and web page path suffixes of a channel build.
 */
public class ConfigParams {
    /**
     * Passed as false by every channel factory; nothing reads it.
     */
    private final boolean debug;
    /**
     * One host per ReqServer; a server missing from the map has no host, since Map.get returns
     * null.
     */
    private final Map<ReqServer, String> serverHost;
    /**
     * Both maps are kept as passed, not copied, so later changes by the caller show here.
     */
    private final Map<WebUrlSuffix, String> webUrlSuffixMap;

    public ConfigParams(boolean debug, Map<ReqServer, String> serverHost, Map<WebUrlSuffix, String> webUrlSuffixMap) {
        this.debug = debug;
        this.serverHost = serverHost;
        this.webUrlSuffixMap = webUrlSuffixMap;
    }

    public Map<ReqServer, String> getServerHost() {
        return serverHost;
    }

    public Map<WebUrlSuffix, String> getWebUrlSuffixMap() {
        return webUrlSuffixMap;
    }
}
