package com.torritor.sy.sdk.core.http;

/**
 * Receives the outer net ip once the lookup ends; null when no lookup has ever succeeded.
 */
public interface OuterNetIpCallback {
    /**
     * Implementations must handle an ip of null.
     */
    void gatherIp(String ip);
}
