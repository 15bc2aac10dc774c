package fr.beldelin.wear.watch.digital;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fr.beldelin.wear.watch.digital";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wear1";
  public static final int VERSION_CODE = 121082800;
  public static final String VERSION_NAME = "1.21.08.2800";
}
