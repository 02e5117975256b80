/*
 * Holds the app's custom push-receive permission name as a constant.
 */
package com.taltevo.android;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.taltevo.android.shumiyuan.park.permission.MIPUSH_RECEIVE";
    }
}
