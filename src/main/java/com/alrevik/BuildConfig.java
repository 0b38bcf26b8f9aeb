package com.alrevik;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alrevik";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavor";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.3";
  // Fields from build type: release
  public static final String SERVER_URL = "http://203.0.113.10:1082/api/zap-book-mbe/v1.1";
}
