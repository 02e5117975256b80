package com.taltevo.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taltevo.android.shumiyuan.park";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavorShuMiYuanPark";
  public static final int VERSION_CODE = 2018060715;
  public static final String VERSION_NAME = "5.5.1";
  // Fields from the variant
  public static final int NAMESPACE = 999946;
  public static final String SCHEME = "zl-999946";
  public static final String PAY_SERVER = "https://pay.vendor.example/EDS_PAY";
  public static final boolean SUPPORT_FOREIGN_PHONE = false;
  public static final boolean ACLINK_LINGLING = false;
  public static final boolean ACLINK_WANGLONG = false;
  public static final boolean SUPPORT_COPYRIGHT = false;
  public static final String COPYRIGHT_TEXT = " © 2014 - %1$d Example Corp. All Rights Reserved.";
  public static final boolean COPYRIGHT_INSERT_YEAR = true;
  public static final String CORE_SERVER = "https://core.vendor.example";
  public static final String MAJOR = "5";
  public static final String MINOR = "5";
  public static final String REVISION = "1";
  public static final String COMBOS = "launchpad%activities{'actionData': {'categoryId':1,'publishPrivilege':1,'livePrivilege':0,'listStyle':1,'scope':3,'style':4,'displayName': '活动'}}%infomation_flow%account";
  public static final String LOCALE = "zh_CN";
  public static final String SCENE_COMMUNITY_NAME = "小区";
  public static final String REALM = "Android_ShuMiYuanPark";
}
