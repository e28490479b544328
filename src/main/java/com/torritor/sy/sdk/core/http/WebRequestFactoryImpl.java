/*
 * Creates Retrofit services and OkHttp clients, reports the device's network state, and looks up
 * the public IP address. The base URL for each service comes from the per-server host map in
 * ConfigParams. Connection type, operator, SSID and local IP are read from Android system
 * services. The public IP is fetched through Ipv6SupportApi on a dedicated handler thread and
 * cached in memory and in SharedPreferences, so outerNetIp() can return the last known value.
 * init(Activity) loads that cache and registers a network callback that onDestroy unregisters.
 * Downloads are deduplicated by URL hash code, and each finished task removes its own entry.
 */
package com.torritor.sy.sdk.core.http;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.exception.SyHttpIoException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.api.Ipv6SupportApi;
import com.torritor.sy.sdk.core.http.converter.gson.GsonConverterFactory;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.DownloadTool;
import com.torritor.sy.sdk.core.http.entity.SyIpV6Resp;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

@SuppressWarnings("AlibabaAvoidManuallyCreateThread")
public class WebRequestFactoryImpl implements WebRequestFactory {

    public static final String TAG = "sy-http";

    public static final SyHandler MAIN_HANDLER = SyHandler.getUi();

    private final UtilFactory utilFactory;

    /**
     * Cached thread pool given to Retrofit as the callback executor, so asynchronous callbacks of
     * services built by retrofit() run on pool threads rather than the main thread.
     */
    private final ExecutorService service;

    /**
     * Keyed by url.hashCode(), so different URLs with equal hash codes share one entry.
     */
    private final Map<Integer, DownloadTool> downloadMap = new HashMap<>();

    /**
     * Volatile because the handler thread writes it inside outerNetIp(callback), while callers on
     * other threads read it through outerNetIp().
     */
    private volatile String outerNetIp = null;

    /**
     * One preferences file, named after this class's fully qualified name, holds both the cached
     * public IP and the OAID cert string.
     */
    public final static String SP_NAME = WebRequestFactoryImpl.class.getName();

    public final static String OUTER_NET_IP_CACHE_KEY = "Outer_net_ip_cache_key";

    public static final String OAID_CERT_CONTENT_KEY = "oaid_cret_perm_content_str";

    /**
     * Replaced by init(Application, ...). getBaseURL reads it on every retrofit() call, so a new
     * host map applies to services created afterwards.
     */
    private ConfigParams configParams;

    /**
     * Stored so that onDestroy unregisters the same instance that init(Activity) registered.
     */
    private NetworkChangeCallback networkChangeCallback;

    /**
     * Own background thread for outerNetIp(callback), so its blocking execute() never runs on the
     * caller's thread.
     */
    private final SyHandler syHandler;


    public WebRequestFactoryImpl(UtilFactory utilFactory, ConfigParams configParams) {
        this.utilFactory = utilFactory;
        this.configParams = configParams;
        service = Executors.newCachedThreadPool();
        this.syHandler = SyHandler.newThread("http-ipv6getter");
    }

    @Override
    public void init(Application application, ConfigParams configParams) {
        this.configParams = configParams;
    }

    @SyLifecycle(SyLifeType.initActivity)
    public void init(Activity activity) {
        // Loads the cached public IP from preferences into memory before the network callback is
        // registered.
        outerNetIp();
        //监听网络变化，验证ip版本
        ConnectivityManager connectManager = getConnectManager();
        connectManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkChangeCallback = new NetworkChangeCallback());
    }

    @SyLifecycle(SyLifeType.onDestroy)
    public void onDestroy() {
        getConnectManager().unregisterNetworkCallback(networkChangeCallback);
    }

    @Override
    public void constructorInit() {

    }

    private ConnectivityManager getConnectManager() {
        Application application = utilFactory.application();
        // The typed getSystemService(Class) only exists from API 23. Older devices fall back to
        // the name lookup and a cast.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                application.getSystemService(ConnectivityManager.class) :
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public <T> T create(ReqServer server, Class<T> service, OkHttpClient okHttpClient) {
        // The caller's client replaces the default client that retrofit() already set. The default
        // is built but never used.
        return retrofit(server).client(okHttpClient).build().create(service);
    }

    @Override
    public <T> T create(ReqServer server, Class<T> service) {
        return retrofit(server).build().create(service);
    }

    @Override
    public <T> T create(ReqServer server, Class<T> service, long connectTimeout) {
        // Timeout is in seconds and overrides the default 15; for example 5 gives a 5-second
        // connect timeout. The cookie jar and SecretInterceptor are kept.
        OkHttpClient okHttpClient = okHttpClient().connectTimeout(connectTimeout, TimeUnit.SECONDS).build();
        return retrofit(server).client(okHttpClient).build().create(service);
    }

    @Override
    public OkHttpClient httpClient() {
        // Every call builds a fresh client; nothing is cached between calls.
        return okHttpClient().build();
    }


    public Retrofit.Builder retrofit(ReqServer server) {
        // Returned as an unbuilt builder so that create() can swap in another client before
        // build().
        return new Retrofit.Builder()
                .baseUrl(getBaseURL(server))
                .callbackExecutor(service)
                .addConverterFactory(GsonConverterFactory.create(utilFactory.gson().make()))
                .client(okHttpClient().build());
    }

    private String getBaseURL(ReqServer server) {
        String url;
        Map<ReqServer, String> configUrls = configParams.getServerHost();
        url = configUrls.get(server);
        // A missing or empty host for the requested server is a configuration error, so it fails
        // immediately instead of building a service with no base URL. For example, "host/api" is
        // stored back as "host/api/".
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("未设置HOST： " + server.name());
        } else {
            //baseUrl 需要以斜杠结尾
            if (!url.endsWith("/")) url += "/";
        }
        return url;
    }

    private OkHttpClient.Builder okHttpClient() {
        // DiyUUIDInterceptor is not added here; only SecretInterceptor and a new SyCookieJar per
        // builder.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .cookieJar(new SyCookieJar())
                .addInterceptor(new SecretInterceptor());
    }

    @Override
    public String netWorkType() {
        // While system-parameter reading is intercepted, it returns the literal string "null" and
        // touches no system service. getOperator and getWifiName do the same, and ip() returns
        // loopback instead.
        if (AppMarket.isReadSystemParamsIntercept()) return "null";
        String netWorkType = "";
        ConnectivityManager cm = (ConnectivityManager) utilFactory.application()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // An empty string means no connectivity manager, or no available active network.
        if (cm == null) return netWorkType;
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // 检测网络是否可用
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return netWorkType;
        }
        // 判断是否为WIFI
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (null != wifiNetworkInfo) {
            NetworkInfo.State wifiState = wifiNetworkInfo.getState();
            if (null != wifiState) {
                // Wi-Fi is checked before mobile, so a device with both connected reports "WIFI".
                // A CONNECTING state counts as connected.
                if (NetworkInfo.State.CONNECTED == wifiState
                        || NetworkInfo.State.CONNECTING == wifiState) {
                    return "WIFI";
                }
            }
        }
        // 若不是WIFI，则去判断是2G、3G、4G网
        NetworkInfo mobileNetworkInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (null != mobileNetworkInfo) {
            NetworkInfo.State mobileState = mobileNetworkInfo.getState();
            String mobileNetworkName = mobileNetworkInfo.getSubtypeName();
            if (null != mobileState) {
                if (NetworkInfo.State.CONNECTED == mobileState
                        || NetworkInfo.State.CONNECTING == mobileState) {
                    // The type is classified by the active network's subtype, while the subtype
                    // name from the mobile network is only used in the default branch.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            return "2G";

                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return "3G";

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "4G";

                        // Any subtype not listed above, including newer generations, falls through
                        // to a case-insensitive match on the subtype name. Anything else gets the
                        // generic mobile-network label.
                        default:
                            // 中国移动 联通 电信 三种3G制式
                            if (mobileNetworkName.equalsIgnoreCase("TD-SCDMA")
                                    || mobileNetworkName.equalsIgnoreCase("WCDMA")
                                    || mobileNetworkName.equalsIgnoreCase("CDMA2000")) {
                                return "3G";
                            } else {
                                return "移动网络";
                            }
                    }
                }
            }
        }
        // Reached when neither Wi-Fi nor mobile is connected or connecting.
        return netWorkType;
    }

    @Override
    public String getOperator() {
        if (AppMarket.isReadSystemParamsIntercept()) return "null";
        // Stays the unknown label when the operator code is null or matches no prefix.
        String providersName = "未知";
        TelephonyManager telephonyManager = (TelephonyManager) utilFactory.application().getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telephonyManager.getNetworkOperator();
        if (networkOperator != null) {
            // getNetworkOperator returns the MCC followed by the MNC. Matching is by prefix:
            // "46000" and "46002" share one label, "46003" selects the last branch, and something
            // like "46011" stays unknown.
            if (networkOperator.startsWith("46000") || networkOperator.startsWith("46002")) {
                providersName = "中国移动";
            } else if (networkOperator.startsWith("46001")) {
                providersName = "中国联通";
            } else if (networkOperator.startsWith("46003")) {
                providersName = "中国电信";
            }
        }
        return providersName;
    }

    @Override
    public String getWifiName() {
        if (AppMarket.isReadSystemParamsIntercept()) return "null";
        String wifiName = null;
        Context context = utilFactory.application();
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        if (wi != null) {
            // The SSID comes back as WifiInfo reports it, usually wrapped in double quotes. The
            // result is null only when there is no connection info.
            wifiName = wi.getSSID();
        }
        return wifiName;
    }

    @Override
    public String ip() {
        //步骤1：拿到一个 Context 实例
        String ip = "127.0.0.1";
        if (AppMarket.isReadSystemParamsIntercept()) return ip;
        Context context = utilFactory.application();
        //步骤2 拿到连接管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //步骤3 ：拿到网络连接信息
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        //判断是否有网络连接
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            ip = "127.0.0.1";
        } else {
            //步骤4 判断连接是数据流量还是WIFI
            int netType = activeNetInfo.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                //步骤五 获取IP地址
                ip = "127.0.0.1";
                try {
                    // 遍历所有的网络接口
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            // 当前对象不是回环地址，并且是ip4的地址，则记录下来
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                ip = inetAddress.getHostAddress();
                            }
                        }
                    }

                } catch (SocketException e) {
                    e.printStackTrace();
                }

            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                //获取wifi服务
                WifiManager wifiManager = (WifiManager) utilFactory.application().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                ip = intToIp(ipAddress);
            } else {
                ip = "127.0.0.1";
            }

        }
        // getHostAddress can in principle return null, so the result falls back to loopback.
        return ip != null ? ip : "127.0.0.1";
    }

    @Override
    public String outerNetIp() {
        // Preferences are read only while the in-memory value is empty. The result is still null
        // if nothing was ever cached.
        if (TextUtils.isEmpty(outerNetIp)) {
            outerNetIp = utilFactory.activity().sp(SP_NAME).getString(OUTER_NET_IP_CACHE_KEY, null);
        }
        return outerNetIp;
    }

    @Override
    public void outerNetIp(OuterNetIpCallback outerNetIpCallback) {
        syHandler.post("ip变化：", new Runnable() {
            @Override
            public void run() {
                EntityCallback<SyResp<SyIpV6Resp>> callback = new EntityCallback<SyResp<SyIpV6Resp>>() {
                    @Override
                    public void onResponse(SyResp<SyIpV6Resp> resp) throws Exception {
                        Log.d(TAG, "outerNetIp success: " + resp);
                        // The IP is updated in memory first, then the cert and IP are written with
                        // two separate apply() commits.
                        outerNetIp = resp.getContent().getIp();
                        String oaidCert = resp.getContent().getOaid_cert();
                        SharedPreferences sharedPreferences = utilFactory.activity().sp(SP_NAME);
                        sharedPreferences.edit().putString(OAID_CERT_CONTENT_KEY, oaidCert).apply();
                        sharedPreferences.edit().putString(OUTER_NET_IP_CACHE_KEY, outerNetIp).apply();
                        // Runs on the syHandler thread, not on the main thread.
                        outerNetIpCallback.gatherIp(outerNetIp);
                    }

                    @Override
                    public void onFailure(Call<SyResp<SyIpV6Resp>> call, Throwable e) {
                        // On failure the callback still fires, with the last known IP. That may be
                        // the cached value or null.
                        super.onFailure(call, e);
                        Log.w(TAG, "Web noncore/ip---> 设置ip参数失败 " + e.getMessage(), e);
                        outerNetIpCallback.gatherIp(outerNetIp);
                    }
                };

                Call<SyResp<SyIpV6Resp>> call = Ipv6SupportApi.create().getIpMsg(utilFactory.application().getPackageName());

                // Only HTTP 200 counts as success; any other code, such as 204, goes to onFailure.
                // Any exception, including one thrown inside onResponse, is wrapped in
                // SyHttpIoException and also goes to onFailure.
                try {
                    Response<SyResp<SyIpV6Resp>> response = call.execute();
                    int respCode = response.code();
                    if (respCode == 200) {
                        callback.onResponse(response.body());
                    } else {
                        callback.onFailure(call, new SyHttpIoException("resp code " + respCode));
                    }
                } catch (Exception e) {
                    callback.onFailure(call, new SyHttpIoException(e));
                }
            }
        });
    }


    @Override
    public DownloadTool downloadFile(String url, File toFile) {
        // An empty or null URL starts nothing and returns null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int key = url.hashCode();
        DownloadTool exist = downloadMap.get(key);
        // A running tool for the same URL is reused, and its original target file is kept even if
        // toFile differs. A finished tool is replaced with a new one.
        if (exist == null || exist.isDone()) {
            DownloadRunnable downloadRunnable = new DownloadRunnable(this, url, toFile);
            // Removing the entry on finish stops the map from growing and lets a later call for
            // that URL start a new download.
            downloadRunnable.setOnTaskFinish(() -> downloadMap.remove(key));
            exist = new DownloadTool(downloadRunnable);
            downloadMap.put(key, exist);
        }
        return exist;
    }

    public String intToIp(int i) {
        // The Wi-Fi address comes low byte first.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    /**
     * Adds the uuid, app key and app secret from BaseMessageFactory as headers on every request.
     * It is only active on clients that callers add it to.
     */
    public static class DiyUUIDInterceptor implements Interceptor {

        private final BaseMessageFactory baseMessageFactory;

        public DiyUUIDInterceptor(BaseMessageFactory baseMessageFactory) {
            this.baseMessageFactory = baseMessageFactory;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // add() appends, so a request that already carries one of these headers ends up with
            // both values.
            Headers headers = request.headers().newBuilder().
                    add("sy_uuid", baseMessageFactory.localUUID()).
                    add("sy_app_key", baseMessageFactory.appKey()).
                    add("sy_app_secret", baseMessageFactory.appSecret()).build();

            // Replaces the whole header set with the extended copy; method, URL and body stay
            // unchanged.
            request = request.newBuilder().headers(headers).build();

            return chain.proceed(request);
        }
    }
}
