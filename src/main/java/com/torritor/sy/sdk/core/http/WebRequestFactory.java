/*
 * Contract for the SDK's HTTP module: init with the application and config, then obtain API
 * proxies per ReqServer, network details, the outer IP and file downloads. The default methods sy,
 * ad and log only bind a fixed ReqServer and API interface to one of the create overloads.
 */
package com.torritor.sy.sdk.core.http;

import android.app.Application;

import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.http.api.AdApi;
import com.torritor.sy.sdk.core.http.api.LogApi;
import com.torritor.sy.sdk.core.http.api.SyApi;
import com.torritor.sy.sdk.core.http.download.DownloadTool;
import com.torritor.sy.sdk.core.listener.UtilModule;

import java.io.File;

import okhttp3.OkHttpClient;

public interface WebRequestFactory extends UtilModule {
    OkHttpClient httpClient();
    /**
     * 初始化WebRequestFactory<br/>
     * @param application 上下文
     * @param configParams 配置参数
     */
    void init(Application application, ConfigParams configParams);


    default SyApi sy() {
        return create(ReqServer.SY_SERVER, SyApi.class);
    }

    /**
     * The timeout is passed unchanged to the three-argument create; ad has no timeout variant.
     */
    default SyApi sy(long connectTimeout) {
        return create(ReqServer.SY_SERVER, SyApi.class, connectTimeout);
    }


    default AdApi ad() {
        return create(ReqServer.AD_SERVER, AdApi.class);
    }
    default LogApi log() {
        return create(ReqServer.LOG_SERVER, LogApi.class);
    }
    default LogApi log(long connectTimeOut) {
        return create(ReqServer.LOG_SERVER, LogApi.class, connectTimeOut);
    }
    <T> T create(ReqServer reqServer, Class<T> service);

    //可指定连接超时时间
    <T> T create(ReqServer reqServer, Class<T> service, long connectTimeout);

    <T> T create(ReqServer reqServer, Class<T> service, OkHttpClient client);

    String ip();

    String netWorkType();

    String getWifiName();

    String getOperator();

    String outerNetIp();

    /**
     * Callback form of the outer IP lookup, beside the direct return form above.
     */
    void outerNetIp(OuterNetIpCallback callback);

    /**
     * 下载文件
     *
     * @param downloadUrl 要下载的文件 url
     * @param outFile     要存放文件的本地路径
     * @return 下载工具 {@link DownloadTool}
     */
    public DownloadTool downloadFile(String downloadUrl, File outFile);
}
