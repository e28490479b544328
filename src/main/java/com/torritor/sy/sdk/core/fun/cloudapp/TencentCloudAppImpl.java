/*
 * Implements the cloud-app callbacks by delegating to the CloudApp plugin singleton. Construction
 * registers the plugin's non-proxy instance for lifecycle events. While CloudApp is live, web
 * requests whose URL starts with the self-res prefix are answered from a local file that the
 * plugin maps from the URL. isCloudEnv reads a system property through reflection.
 */
package com.torritor.sy.sdk.core.fun.cloudapp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.plugin.cloudapp.CloudApp;
import com.torritor.sy.sdk.core.plugin.cloudapp.CloudAppPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class TencentCloudAppImpl implements CloudAppEvent {
    public static final String TAG = "sy-cloud-impl";
    public static final String WEB_INTERCEPT_URL_HEADER = "self-res://cloud_app/";

    private final CloudAppPlugin plugin;
    private final UtilFactory utilFactory;

    public TencentCloudAppImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        // Cached for the resource lookup. The other methods fetch CloudApp.singleInstance() on
        // each call.
        plugin = CloudApp.singleInstance();
        // Runs once per instance of this class.
        SyGlobalUtils.instance().registerLifecycle(CloudApp.instanceNoProxy());
    }

    @Override
    public void cloudAppShowSelectApplicationView(Context context) {
        Log.d(TAG, "cloudAppShowSelectApplicationView: ");
        CloudApp.singleInstance().showSelectApplicationView(context);
    }

    @Override
    public void cloudAppRegisterWeb(SyWebView syWebView, Activity activity) {
        CloudApp.singleInstance().initWeb(syWebView, activity);
    }

    @Override
    public void cloudAppShowDelayTimePopup(Activity activity) {
        CloudApp.singleInstance().showDelayTimePopup(activity);
    }

    @Override
    public boolean cloudAppWebUrlIsIntercept(WebResourceRequest request) {
        // No request is intercepted while the plugin is not live, even if the prefix matches.
        if (!CloudApp.isLive()) {
            return false;
        }
        return request.getUrl().toString().startsWith(WEB_INTERCEPT_URL_HEADER);
    }

    @Override
    public WebResourceResponse cloudAppWebUrlIntercept(WebResourceRequest request) {
        // Meant to follow a true answer from cloudAppWebUrlIsIntercept, since the plugin maps only
        // these prefixed URLs to files.
        File file = plugin.getFileResForUrl(request.getUrl());
        Log.d(TAG, "cloudAppWebUrlIntercept: 使用资源：" + file.getAbsolutePath());
        return loadFile(file);
    }

    @Override
    public void cloudAppStartDevice(Activity activity) {
        CloudApp.singleInstance().startTestDevice(activity);
    }

    /**
     * Streams the whole file as a 200 binary response, with Content-Length taken from the file
     * size. Any failure, such as the file not opening, is logged and null is returned.
     */
    private WebResourceResponse loadFile(File file) {
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Length", String.valueOf(file.length()));
            headers.put("Content-Type", "application/octet-stream");
            headers.put("Connection", "keep-alive");
            headers.put("Accept-Ranges", "bytes");
            // The CORS headers let page scripts of any origin read the response.
            headers.put("Access-Control-Allow-Origin", "*");
            headers.put("Access-Control-Allow-Methods", "POST,OPTIONS,GET");
            return new WebResourceResponse("application/octet-stream", "utf-8", 200, "OK", headers, new FileInputStream(file));
        } catch (Exception e) {
            Log.e(TAG, "cache: 读取缓存异常", e);
        }
        return null;
    }

    @Override
    public boolean isCloudEnv() {
        try {
            // Calls the hidden static SystemProperties.get(String) by reflection. The result is
            // true only when the value is exactly "cloud". A null or non-string value, or any
            // exception, gives false.
            Class propertyClass = Class.forName("android.os.SystemProperties");
            Method method = propertyClass.getDeclaredMethod("get", String.class);
            Object cloudTestFlagObj = method.invoke(propertyClass, "persist.sys.env.key");
            if (cloudTestFlagObj == null) {
                return false;
            }
            if (cloudTestFlagObj instanceof String) {
                return "cloud".equals(cloudTestFlagObj);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void cloudAppOnLoginSuccess() {
        CloudApp.singleInstance().loginSuccess();
    }

}
