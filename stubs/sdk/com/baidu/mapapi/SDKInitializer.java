/*
 * Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), which no public registry
 * serves. There is no map engine here: initializing does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
