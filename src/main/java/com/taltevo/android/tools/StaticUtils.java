/*
 * Holds process-wide app settings and device facts in static fields, filled by init(Context) and
 * read through static getters elsewhere. init reads the serial number, MAC address, manifest
 * meta-data and IMEI, then display metrics, the server base and the stored session id, and sets
 * the logging flags from the debug flag. Until init has run, getters return null or 0, and
 * setSessionId and getUrl need init to have run first. Device-id and user-agent strings are built
 * on each call from Build fields, the cached IMEI and the fixed version constants.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.common.ActivityListStyleFlag;
import com.taltevo.rest.user.SystemInfoResponse;
import com.taltevo.rest.version.VersionDTO;

import java.lang.reflect.Method;

public final class StaticUtils {
    private static final String TAG = StaticUtils.class.getSimpleName();

    /**
     * Never null once init has run: a missing stored id becomes an empty string, and setSessionId
     * keeps that rule.
     */
    private static String sessionId;
    /**
     * Base URL for REST calls. It is the built-in default from getDefaultServerBase, or in debug
     * mode a stored developer override.
     */
    private static String serverBase;

    private static String macAddress;
    private static String serailID;
    private static String imei;
    private static String imsi;
    /**
     * Integer from the PID manifest meta-data entry; stays 0 if init fails before reaching it.
     */
    private static int trackPid;

    private static int displayWidth;
    private static int displayHeight;

    /**
     * Display density set by init and used by dpToPixel. It is 0 before init, so conversions
     * return 0 until then.
     */
    private static float sPixelDensity;

    private static String channel;
    private static String appIdWechat;

    /**
     * init sets this true only when the build-type literal equals "debug". With "release" it stays
     * false, so the debug logging and the server-override paths stay off.
     */
    private static boolean isDebuggable = false;

    /**
     * @see com.taltevo.rest.common.ActivityListStyleFlag
     */
    private static byte activityDefaultListStyle = ActivityListStyleFlag.ZUOLIN_COMMON.getCode();

    public static byte authPopupConfig;

    public static void init(Context context) {
        // A failure at any step in this block is printed and skips the rest of the block, leaving
        // later fields such as the channel and the app id unset. The display, server and session
        // setup below still runs.
        try {
            if ("release" != null && "release".equalsIgnoreCase("debug")) {
                isDebuggable = true;
            }

            // Reads the ro.serialno system property by reflection on SystemProperties.get(key,
            // default), so "unknown" comes back when the property is absent. invoke gets the class
            // as receiver, which is ignored for a static method.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            serailID = (String) method.invoke(clazz, "ro.serialno", "unknown");

            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();

            //只执行一次 来获取一些信息
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // These keys must match the meta-data names in the manifest. getInt gives 0 and
            // getString gives null for a missing key.
            trackPid = applicationInfo.metaData.getInt("TALTEVO_PID");
            channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
            appIdWechat = applicationInfo.metaData.getString("APP_ID_WECHAT");
            // Primes the IMEI cache; the return value is not needed here.
            getIMEI();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Screen size is read in pixels from the default display once, at init time, so later
        // changes do not update displayWidth and displayHeight.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        sPixelDensity = dm.density;
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        serverBase = getDefaultServerBase();
        // In debug mode, a server base chosen earlier through setServerBase and stored under
        // key_developer_server_base replaces the default.
        if (isDebuggable()) {
            serverBase = SharedPreferenceManager.getString(context, "key_developer_server_base", serverBase);
        }
        sessionId = SharedPreferenceManager.getSessionId(context);
        if (sessionId == null) {
            sessionId = "";
        }

        // Debug turns on general, network and debug-info logging and writing logs to the SD card.
        // Push-server and web-socket logging stay off in both branches.
        if (isDebuggable()) {
            ELog.setLoggable(true);
            ELog.setNetworkLoggable(true);
            ELog.setDebugInfoLoggable(true);
            ELog.setPushServerLoggable(false);
            ELog.setWebSocketLoggable(false);
            ELog.setWriteLogToSDCard(true);
            VolleyTrigger.setCheckoutLogToSDCard(true);
        } else {
            ELog.setLoggable(false);
            ELog.setNetworkLoggable(false);
            ELog.setDebugInfoLoggable(false);
            ELog.setPushServerLoggable(false);
            ELog.setWebSocketLoggable(false);
            ELog.setWriteLogToSDCard(false);
            VolleyTrigger.setCheckoutLogToSDCard(false);
        }
    }

    /**
     * The build-type literal is matched against debug, beta and release in that order. Since it is
     * "release", the fixed production host is returned and the build-config fields are not read.
     */
    public static String getDefaultServerBase() {
        if ("release".equalsIgnoreCase("debug")) {
            return TaltevoApp.getBuildConfigs().testServer;
        } else if ("release".equalsIgnoreCase("beta")) {
            return TaltevoApp.getBuildConfigs().betaServer;
        } else if ("release".equalsIgnoreCase("release")) {
            return "https://core.api-host.example";
        } else {
            return TaltevoApp.getBuildConfigs().server;
        }
    }

    /**
     * Uses the same build-type selection as getDefaultServerBase, here for the payment server
     * base.
     */
    public static String getPayServerBase() {
        if ("release".equalsIgnoreCase("debug")) {
            return TaltevoApp.getBuildConfigs().zlPayTest;
        } else if ("release".equalsIgnoreCase("beta")) {
            return TaltevoApp.getBuildConfigs().zlPayBeta;
        } else if ("release".equalsIgnoreCase("release")) {
            return "https://pay.api-host.example/EDS_PAY";
        } else {
            return TaltevoApp.getBuildConfigs().zlPay;
        }
    }

    public static boolean isDebuggable() {
        return isDebuggable;
    }

    public static String getVersionName() {
        return "5.5.1";
    }

    public static String getPackageName() {
        return "com.taltevo.android.shumiyuan.park";
    }

    public static int getVersionCode() {
        return 2018060715;
    }

    /**
     * Joins the major, minor and revision parts, giving "5.5.1". hasUpgradle compares against
     * these same parts.
     */
    public static String getVersion() {
        return getMajor() + "." + getMinor() + "." + getRevision();
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * The telephony service is queried only while isNullString reports the cached value as
     * missing, so a read value is reused. An exception is printed and leaves the cache unchanged.
     */
    public static String getIMEI() {
        if (Utils.isNullString(imei)) {
            try {
                TelephonyManager tm = (TelephonyManager) TaltevoApp.getContext().getSystemService(
                        Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // getUserAgent calls trim on this result, so null is mapped to an empty string here.
        if (imei == null) {
            imei = "";
        }

        return imei;
    }

    /**
     * Follows the same lazy lookup and null-to-empty rule as getIMEI, here for the subscriber id.
     */
    public static String getImsi() {
        if (Utils.isNullString(imsi)) {
            try {
                TelephonyManager tm = (TelephonyManager) TaltevoApp.getContext().getSystemService(
                        Context.TELEPHONY_SERVICE);
                imsi = tm.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (imsi == null) {
            imsi = "";
        }

        return imsi;
    }

    public static String getSerailID() {
        return serailID;
    }

    public static String getMacAddress() {
        return macAddress;
    }

    public static int getMajor() {
        return Integer.parseInt("5");
    }

    public static int getRevision() {
        return Integer.parseInt("1");
    }

    public static int getMinor() {
        return Integer.parseInt("5");
    }

    /**
     * Rounds density times dp. For example, 1.5 × 15 = 22.5 rounds to 23, and 2.0 × 15 gives 30.
     */
    public static int dpToPixel(int dp) {
        return Math.round(sPixelDensity * dp);
    }

    public static String getServerBase() {
        return serverBase;
    }

    /**
     * Joins serverBase and a path with a single slash between them when each side brings at most
     * one. Base "a/b" with "/c" or "c" gives "a/b/c", and so does base "a/b/" with "/c". Both
     * serverBase and url must be non-null.
     */
    public static String getUrl(String url) {
        StringBuffer urlBuffer = new StringBuffer(serverBase);
        if (!serverBase.endsWith("/")) {
            urlBuffer.append("/");
        }

        if (url.startsWith("/")) {
            urlBuffer.append(url.substring(1));
        } else {
            urlBuffer.append(url);
        }

        return urlBuffer.toString();
    }

    /**
     * The argument must not be null, since equals is called on it. A changed base is stored as the
     * developer override that init reads back in debug mode. Preferences is re-initialized on
     * every call, changed or not, with the new base, the build-config prefix and the cache
     * directory.
     */
    public static void setServerBase(String serverBase) {
        if (!serverBase.equals(StaticUtils.serverBase)) {
            SharedPreferenceManager.saveString(TaltevoApp.getContext(),
                    "key_developer_server_base", serverBase);
        }
        StaticUtils.serverBase = serverBase;
        Preferences.initialize(TaltevoApp.getContext(),
                serverBase, TaltevoApp.getBuildConfigs().prefix,
                CacheUtil.generateCacheDir(TaltevoApp.getContext()));
    }

    public static int getTrackPid() {
        return trackPid;
    }

    public static int getDisplayWidth() {
        return displayWidth;
    }

    public static int getDisplayHeight() {
        return displayHeight;
    }

    public static String getAppIdWechat() {
        return appIdWechat;
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * A null id is stored as an empty string, and the preference is written only when the value
     * changes. The current StaticUtils.sessionId must already be non-null, which init guarantees.
     */
    public static void setSessionId(String sessionId) {
        if (sessionId == null) {
            sessionId = "";
        }

        if (!StaticUtils.sessionId.equals(sessionId)) {
            StaticUtils.sessionId = sessionId;
            SharedPreferenceManager.saveSessionId(TaltevoApp.getContext(), sessionId);
        }
    }

    /**
     * 长度小于等于128
     *
     * @param context
     * @return
     */
    public static String getDeviceID(Context context) {
        // The result is "ns:999946:" (10 characters) plus at most 110 characters from
        // genarateDeviceId, so it stays within 120 characters.
        StringBuffer deviceID = new StringBuffer();
        deviceID.append("ns:");
        deviceID.append(999946);
        deviceID.append(":");
        return deviceID.append(genarateDeviceId(context)).toString();
    }

    /**
     * 长度小于等于128
     *
     * @param context
     * @return
     */
    private static String compatDeviceID(Context context) {
        // Keeps only the last 128 characters when the id is longer. For example, a 140-character
        // id gives substring(12, 140).
        StringBuffer deviceID = originalDeviceId(context);
        int length = deviceID.toString().length();
        if (length > 128) {
            return deviceID.toString().substring(length - 128, length);
        } else {
            return deviceID.toString();
        }
    }

    /**
     * 长度小于等于110
     *
     * @param context
     * @return
     */
    private static String genarateDeviceId(Context context) {
        // Cuts the tail the same way as compatDeviceID, but with a 110 limit: a 150-character id
        // keeps characters 40 to 149. Cutting from the front keeps the serial and deviceId pairs,
        // which sit at the end.
        StringBuffer deviceID = originalDeviceId(context);
        int length = deviceID.toString().length();
        if (length > 110) {
            return deviceID.toString().substring(length - 110, length);
        } else {
            return deviceID.toString();
        }
    }

    /**
     * Builds "manufacturer:X,brand:X,model:X,serial:X,deviceId:X" from Build fields and the cached
     * IMEI. getIMEI returns an empty string rather than null, so an unreadable IMEI leaves the
     * last value empty.
     */
    private static StringBuffer originalDeviceId(Context context) {
        StringBuffer deviceID = new StringBuffer();

        deviceID.append("manufacturer");
        deviceID.append(":");
        final String manufacturer = Build.MANUFACTURER;
        deviceID.append(manufacturer);

        deviceID.append(",");
        deviceID.append("brand");
        deviceID.append(":");
        final String brand = Build.BRAND;
        deviceID.append(brand);

        deviceID.append(",");
        deviceID.append("model");
        deviceID.append(":");
        final String model = Build.MODEL;
        deviceID.append(model);

        deviceID.append(",");
        deviceID.append("serial");
        deviceID.append(":");
        final String serialNo = Build.SERIAL;
        deviceID.append(serialNo);

        try {
            deviceID.append(",");
            deviceID.append("deviceId");
            deviceID.append(":");
            final String imeiNo = getIMEI();
            deviceID.append(imeiNo);
        } catch (SecurityException e) {
        }

        return deviceID;
    }

    /**
     * Reports an upgrade when the DTO's major, minor or revision, checked in that order, is
     * greater than the local part. Against local 5.5.1, a DTO of 5.5.2 gives true at the revision
     * check, and 5.5.1 gives false. A null DTO gives false.
     */
    public static boolean hasUpgradle(VersionDTO versionDTO) {
        if (versionDTO != null) {
            if (versionDTO.getMajor() > StaticUtils.getMajor()) {
                return true;
            } else if (versionDTO.getMinor() > StaticUtils.getMinor()) {
                return true;
            } else if (versionDTO.getRevision() > StaticUtils.getRevision()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Produces "<client name>/5.5.1 ns/999946 <network type>/<IMEI>". The IMEI part is empty when
     * the IMEI cannot be read.
     */
    public static String getUserAgent() {
        StringBuilder userAgent = new StringBuilder();
        String clientString = "Android_ShuMiYuanPark";

        userAgent.append(clientString.trim());
        userAgent.append("/");
        userAgent.append(StaticUtils.getVersion().trim());

        userAgent.append(" ns/");
        userAgent.append(999946);
        userAgent.append(" ");
        userAgent.append(new NetHelper(TaltevoApp.getContext()).getCurrentNetworkType().trim());
        userAgent.append("/");
        userAgent.append(StaticUtils.getIMEI().trim());
        return userAgent.toString();
    }

    public static byte getActivityDefaultListStyle() {
        return activityDefaultListStyle;
    }

    /**
     * A null argument is ignored, so the previous style stays, which is at first the one set at
     * the declaration.
     */
    public static void setActivityDefaultListStyle(Byte activityDefaultListStyle) {
        if (activityDefaultListStyle != null) {
            StaticUtils.activityDefaultListStyle = activityDefaultListStyle;
        }
    }

    /**
     * Returns the payment platform from the stored user system info, or 0 when no info is stored
     * or it has no platform.
     */
    public static long currentPaymentPlatform() {
        SystemInfoResponse response = LocalPreferences.getUserSystemInfo(TaltevoApp.getContext());
        return response != null && response.getPaymentPlatform() != null ? response.getPaymentPlatform() : 0l;
    }
}
