package com.wx.fx.core;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述: 自动生成的类，请勿修改
 *
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String APP_HOST = "https://api.publisher.example/";

    public static final String LIBRARY_PACKAGE_NAME = "com.wx.fx.core";


    public static final String DEFAULT_CONFIG = "release";

    public static final Map<String, Map<String, String>> DEBUG_HOST_CONFIG_MAP =
            new HashMap<>();

    public static final Map<String, String> DEFAULT_URL_SUFFIX =
            new HashMap<String, String>() {
            };

    public static final Map<String, String> HOST_CONFIG =
            new HashMap<String, String>() {
                {
                    put("CONFIG_NAME", "示例发行线上");
                    put("sort", "1");
                    put("FX_SERVER", "https://api.publisher.example/");
                }
            };
}
