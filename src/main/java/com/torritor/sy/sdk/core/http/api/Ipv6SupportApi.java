/*
 * Retrofit declaration that looks up this device's outer network address on the IPv6 server, as a
 * GET with the package name as its query. create() builds it through the shared sy utility for
 * that server.
 */
package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyIpV6Resp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Outer net ip (and the oaid cert) as SY_IPV6_SERVER sees this device.
 */
public interface Ipv6SupportApi {

    static Ipv6SupportApi create() {
        return SyGlobalUtils.syUtil().create(ReqServer.SY_IPV6_SERVER, Ipv6SupportApi.class);
    }

    @GET("/ipv6/ip")
    Call<SyResp<SyIpV6Resp>> getIpMsg(@Query("package_name") String packageName);
}
