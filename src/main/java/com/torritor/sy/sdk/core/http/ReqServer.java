/*
 * Lists the backend servers a request can target and builds a lookup from each server to its
 * address.
 */
package com.torritor.sy.sdk.core.http;

import java.util.HashMap;
import java.util.Map;

public  enum ReqServer {
    SY_SERVER, WEB_SERVER, AD_SERVER, LOG_SERVER, SY_IPV6_SERVER, CLOUD_APP_SERVER;

    /**
     * Keys must match the constant names exactly, such as "AD_SERVER". A constant without an entry
     * maps to null, and extra keys are ignored.
     */
    public static HashMap<ReqServer,String> makeReqServerMap(Map<String,String> serverIps){
        HashMap<ReqServer, String> reqServerStringHashMap = new HashMap<>();
        ReqServer[] values = ReqServer.values();
        for (ReqServer value : values) {
            reqServerStringHashMap.put(value,serverIps.get(value.name()));
        }

        return reqServerStringHashMap;
    }
}
