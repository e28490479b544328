/*
 * Finds the inner ad plugin by reflection: it loads a fixed class name and calls that class's
 * static getInstance. If the lookup fails, it returns the EMPTY_FACTORY proxy. showLog lets only
 * the first lookup log a message, whether it succeeds or fails. isInstance repeats the same lookup
 * but only reports whether it worked. Nothing is cached, so each call repeats the reflection.
 */
package com.torritor.sy.sdk.core.plugin.inner.ad;

import android.util.Log;

import com.torritor.auto.service.Auto;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InnerAD {

  public static final String TAG = "sy-inner-ad-ins";

  /**
   * After the first call to singleInstance clears this flag, later lookups log nothing.
   */
  private static volatile boolean showLog = true;

  private static final String PLUGIN_CLASS_NAME = "com.torritor.sy.sdk.plugin.inner.ad.InnerAdPluginSingle";

  /**
   * Auto.proxy builds this fallback, which is returned whenever the plugin class or its
   * getInstance cannot be reached.
   */
  public static final InnerAdPlugin EMPTY_FACTORY = Auto.proxy(InnerAdPlugin.class);

  public static InnerAdPlugin singleInstance() {
    try {
      Class<?> innerAdPluginSingle = Class.forName(PLUGIN_CLASS_NAME);
      Method getInstance = innerAdPluginSingle.getMethod("getInstance");
      InnerAdPlugin plugin = (InnerAdPlugin) getInstance.invoke(null);
      if (showLog) {
        Log.v(TAG, "内置广告: 找到注册类：" + plugin.getClass().getSimpleName());
        showLog = false;
      }
      return plugin;
    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      if (showLog) {
        Log.e(TAG, "getSDKInterface:没有找到注册的广告插件类，使用默认YW ：" + e.getMessage());
        showLog = false;
      }
    }
    return EMPTY_FACTORY;
  }

  public static boolean isInstance() {
    try {
      Class<?> innerAdPluginSingle = Class.forName(PLUGIN_CLASS_NAME);
      Method getInstance = innerAdPluginSingle.getMethod("getInstance");
      InnerAdPlugin plugin = (InnerAdPlugin) getInstance.invoke(null);
      // The instance is fetched only to prove that getInstance can be called; its value is not
      // used.
      return true;
    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      return false;
    }
  }
}
