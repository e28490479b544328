/*
 * Locates the cloud app plugin by reflection, calling the static getInstance of a fixed class
 * name, and caches both the raw instance and a logging proxy around it. Lookup is double-checked
 * under a lock on the plugin interface class, and the volatile fields make the cached values
 * visible across threads. When the class or method is missing, callers get an empty proxy
 * implementation, and because nothing is cached in that case, each later call repeats the lookup.
 * The not-found and found messages are logged only once.
 */
package com.torritor.sy.sdk.core.plugin.cloudapp;

import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CloudApp {
    public static final String CLASS_NAME = "CloudAppPluginInstance";
    public static final String CLASS_PACKAGE = "com.torritor.sy.sdk.plugin";
    public static final String CLASS_PATH = CLASS_PACKAGE + "." + CLASS_NAME;
    public static final String INSTANCE_METHOD = "getInstance";
    public static final String TAG = "sy-cloud-app";

    /**
     * 找不到插件时使用的空实现
     */
    private final static CloudAppPlugin EMPTY_FACTORY = Auto.proxy(CloudAppPlugin.class);

    /**
     * 实际产生的实例
     */
    private static volatile CloudAppPlugin instance;

    /**
     * 带日志代理的实例
     */
    private static volatile CloudAppPlugin proxyInstance;

    /**
     * 是否第一次显示日志
     */
    private static volatile boolean showLog = true;

    /**
     * 获得接口, 找到后缓存
     */
    public static CloudAppPlugin singleInstance() {
        // Fast path without locking; both fields must be set, since instance alone is not returned
        // by this method.
        if (null != instance && null != proxyInstance) {
            return proxyInstance;
        }
        synchronized (CloudAppPlugin.class) {
            if (null != instance && null != proxyInstance) {
                return proxyInstance;
            }
            try {
                // 使用反射找到 CloudAppPluginInstance 类的 getInstance 静态方法
                Method method = Class.forName(CLASS_PATH).getMethod(INSTANCE_METHOD);
                //noinspection ConstantConditions
                instance = (CloudAppPlugin) method.invoke(null);
                if (showLog) {
                    //noinspection ConstantConditions
                    Log.v(TAG, "getSDKInterface: 找到注册类：" + instance.getClass().getSimpleName());
                    showLog = false;
                }
                // 使用日志代理
                proxyInstance = Utils.logProxy(CloudAppPlugin.class, instance, TAG);
                return proxyInstance;
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
                if (showLog) {
                    Log.e(TAG, "getSDKInterface:没有找到注册的 CloudAppPlugin 类，使用默认");
                    showLog = false;
                }
            }
        }
        // Reached after a failed lookup; instance stays null, so the next call tries the
        // reflection again.
        return EMPTY_FACTORY;
    }


    /**
     * Returns the unwrapped plugin, or null when the lookup failed, since the empty implementation
     * is never stored in instance.
     */
    public static CloudAppPlugin instanceNoProxy() {
        if (null != instance) {
            return instance;
        }
        singleInstance();
        return instance;
    }

    /**
     * 用于检测是否存活
     *
     * @return boolean 是否存活
     */
    public static boolean isLive() {
        // Runs the reflection on every call with no caching; true only if getInstance returns
        // non-null, and any exception counts as not live.
        try {
            Method method = Class.forName(CLASS_PATH).getMethod(INSTANCE_METHOD);
            return null != method.invoke(null);
        } catch (Exception ignored) {
        }
        return false;
    }

}
