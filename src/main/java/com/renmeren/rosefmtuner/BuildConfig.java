package com.renmeren.rosefmtuner;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renmeren.rosefmtuner";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "5.11.04";
  // Fields from build type: release
  // Fields from product flavor: product
  public static final String MODEL_RS150 = "RS150";
  public static final String MODEL_RS201 = "RS201";
}
