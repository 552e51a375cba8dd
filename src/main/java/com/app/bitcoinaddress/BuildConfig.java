package com.app.bitcoinaddress;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.app.bitcoinaddress";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  public static final String SERVER_URL = "https://blockchain.info";
  public static final String BITCOIN_CONVERSION_SERVER_URL = "https://api.coindesk.com";
}
