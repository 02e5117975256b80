/*
 * Sets up crash reporting through the Bugly CrashReport API and manages the user scene tag
 * attached to reports. init builds a strategy that uploads only from the main process, whose name
 * it reads from /proc. It applies fixed app version and package values with a 3 second report
 * delay, starts reporting, then applies the scene tag through resetBuglySceneTag. isChangeSceneTag
 * lets callers detect when the active tag is none of the three this class defines.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.preferences.LocalPreferences;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Bugly 崩溃监控统一封装文件
 */
public class CrashMonitorManager {

    private static final String TAG = "CrashMonitorManager";
    /**
     * Scene tag ids set by resetBuglySceneTag and checked by isChangeSceneTag; they must stay
     * distinct for that check to work.
     */
    private static final int BUGLY_USER_SCENE_TAG_RELEASE = 71751;
    private static final int BUGLY_USER_SCENE_TAG_BETA = 71753;
    private static final int BUGLY_USER_SCENE_TAG_DEBUG = 71752;

    /**
     * A null context is ignored. From here on the application context is used, so the reporter
     * holds no activity.
     */
    public static void init(Context context) {
        if (null == context) {
            return;
        }
        context = context.getApplicationContext();
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
        String bugly_appId = context.getString(R.string.bugly_appid);
        String packageName = context.getPackageName();
        String processName = getProcessName(Process.myPid());
        // Uploads are enabled when this is the main process, whose name equals the package name,
        // or when the name could not be read; a process named like '<package>:remote' does not
        // upload.
        userStrategy.setUploadProcess(processName == null || processName.equals(packageName));
        userStrategy.setAppVersion("5.5.1");
        userStrategy.setAppPackageName("com.taltevo.android.shumiyuan.park");
        // Delay in milliseconds before reports are sent.
        long delayTime = 3000;
        userStrategy.setAppReportDelay(delayTime);
        CrashReport.initCrashReport(context, bugly_appId, "debug".equalsIgnoreCase("release"), userStrategy);
        resetBuglySceneTag(context);
        if("release".equalsIgnoreCase("release")) {
            // 在发布或者beta版本中需要默认开启bugly打印
        } else if("beta".equalsIgnoreCase("release")) {
            // 在beta版本中需要默认开启bugly打印
            if (!LocalPreferences.getBoolean(context, "developer_options_bugly", true)) {
                CrashMonitorManager.closeBugly();
            }
        } else {
            // 在debug版本中需要默认关闭bugly打印
            if (!LocalPreferences.getBoolean(context, "developer_options_bugly", false)) {
                CrashMonitorManager.closeBugly();
            }
        }
    }

    public static void closeBugly() {
        CrashReport.closeBugly();
    }

    /**
     * context must be non-null; only its application context is passed on.
     */
    public static void setUserSceneTag(Context context, int tagId) {
        context = context.getApplicationContext();
        CrashReport.setUserSceneTag(context, tagId);
    }

    public static void resetBuglySceneTag(Context context) {
        if ("release".equalsIgnoreCase("release")) {
            // 在发布或者beta版本中需要默认开启bugly打印
            setUserSceneTag(context, BUGLY_USER_SCENE_TAG_RELEASE);
        } else if ("beta".equalsIgnoreCase("release")) {
            // 在beta版本中需要默认开启bugly打印
            setUserSceneTag(context, BUGLY_USER_SCENE_TAG_BETA);
        } else {
            // 在debug版本中需要默认关闭bugly打印
            setUserSceneTag(context, BUGLY_USER_SCENE_TAG_DEBUG);
        }
    }

    /**
     * True when the current tag is none of the three constants, for example after setUserSceneTag
     * was called with another id; false otherwise. context must be non-null.
     */
    public static boolean isChangeSceneTag(Context context) {
        int tagId = CrashReport.getUserSceneTagId(context.getApplicationContext());
        if (tagId != BUGLY_USER_SCENE_TAG_RELEASE
                && tagId != BUGLY_USER_SCENE_TAG_BETA
                && tagId != BUGLY_USER_SCENE_TAG_DEBUG) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. That file ends the name with NUL characters,
     * and trim() strips them because it removes every char up to U+0020, so 'pkg\0' becomes 'pkg'.
     * Any failure, including a missing file, yields null, and the reader is closed whenever it was
     * opened.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
