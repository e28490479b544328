package com.torritor.fx.demo.sy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yw.new.gdt.channel.qkb3zr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ptGroMore";
  public static final String FLAVOR_channel = "pt";
  public static final String FLAVOR_function = "groMore";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String MAVEN_AAR_VERSION = "3.2.11";
  public static final String SDK_VERSION = "4.5.1";
}
