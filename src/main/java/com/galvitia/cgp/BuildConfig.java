package com.galvitia.cgp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tn.pathe.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tunisie";
  public static final int VERSION_CODE = 8518;
  public static final String VERSION_NAME = "9.9.1";
}
