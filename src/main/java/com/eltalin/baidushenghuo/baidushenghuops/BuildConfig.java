package com.eltalin.baidushenghuo.baidushenghuops;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltalin.kujiangshop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kujiang";
  public static final int VERSION_CODE = 4628;
  public static final String VERSION_NAME = "4.6.28";
}
