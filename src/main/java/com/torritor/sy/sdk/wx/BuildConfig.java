package com.torritor.sy.sdk.wx;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public final class BuildConfig {

  // Fields from build type: release
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";

  // Fields from default config.
  public static final String DEFAULT_CONFIG = "configRelease";
  public static final String LIBRARY_PACKAGE_NAME = "com.torritor.sy.sdk.wx";
  public static final String MAVEN_AAR_VERSION = "3.2.11";
  public static final String SDK_VERSION = "4.5.1";

  public BuildConfig() {
  }


  public static final Map<String, Map<String, String>> DEBUG_HOST_CONFIG_MAP = new HashMap<>();
  public static final Map<String, String> DEFAULT_URL_SUFFIX = new HashMap<String, String>() {
    {
      this.put("ANTI_ADDICTION", "/h5sdk/client/antiIndulged");
      this.put("CUSTOMER", "/h5sdk/suspend");
      this.put("FLOAT_BALL_FUN", "/h5sdk/floatWindow");
      this.put("GIFT", "/h5sdk/apiYellowLogin/arrived");
      this.put("LOGIN", "/h5sdk/client/v2/login");
      this.put("NEW_GAME", "/h5sdk/apiYellowLogin/newgames");
      this.put("PAY", "/h5sdk/charge");
      this.put("PERSONAL", "/h5sdk/apiYellowLogin/personal");
      this.put("SILENT_LOGIN", "/h5sdk/client/silent/login");
      this.put("VIP_WINDOW", "/h5sdk/apiYellowLogin/vip-customer?type=snmj");
    }
  };

  public static final Map<String, String> HOST_CONFIG = new HashMap<String, String>() {
    {
      this.put("CONFIG_NAME", "示例线上");
      this.put("sort", "3");
      this.put("AD_SERVER", "https://apithird.host-c.example/");
      this.put("CLOUD_APP_SERVER", "https://platform-cloud.host-b.example/");
      this.put("LOG_SERVER", "https://h5.host-c.example/");
      this.put("SY_IPV6_SERVER", "https://h5-v6.host-b.example/");
      this.put("SY_SERVER", "https://h5.host-c.example/");
      this.put("WEB_SERVER", "https://h5.host-c.example/");
    }
  };

  static {
    DEBUG_HOST_CONFIG_MAP.put(DEFAULT_CONFIG, HOST_CONFIG);
  }
}
