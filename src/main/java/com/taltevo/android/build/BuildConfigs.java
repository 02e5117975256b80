/*
 * Holds this build's server addresses and pay options as final fields, shared through one lazily
 * created instance.
 */
package com.taltevo.android.build;

import android.content.Context;

import com.taltevo.android.BuildConfig;

/**
 * The servers and options of this build, from BuildConfig. This flavour has one core server and
 * one pay server, so its test and beta servers are the release ones.
 */
public class BuildConfigs {

    private static BuildConfigs sInstance;

    /**
     * Put before every api path: "/user/logon" is sent as server + prefix + "/user/logon".
     */
    public final String prefix = "/api";

    public final String server = BuildConfig.CORE_SERVER;
    public final String testServer = BuildConfig.CORE_SERVER;
    public final String betaServer = BuildConfig.CORE_SERVER;

    public final String zlPay = BuildConfig.PAY_SERVER;
    public final String zlPayTest = BuildConfig.PAY_SERVER;
    public final String zlPayBeta = BuildConfig.PAY_SERVER;

    /**
     * The look of the pay screen: 0 is the standard one.
     */
    public final int zlPayStyle = 0;

    /**
     * Whether the pay screen offers the payment records.
     */
    public final boolean zlPayRecord = false;

    /**
     * Synchronized so that two first calls on different threads still create a single instance,
     * which every later call returns.
     */
    public static synchronized BuildConfigs getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BuildConfigs();
        }
        return sInstance;
    }

    private BuildConfigs() {
    }
}
