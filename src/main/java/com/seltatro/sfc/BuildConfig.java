package com.seltatro.sfc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seltatro.sfc.arkanoid";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "armArkanoidDangbei";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
  // Fields from product flavor: arkanoid
  public static final String FLAVOR_game = "arkanoid";
  // Fields from product flavor: arm
  public static final String FLAVOR_abi = "arm";
  // Fields from product flavor: Dangbei
  public static final String FLAVOR_channel = "Dangbei";
}
