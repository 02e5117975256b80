/*
 * Turns the instance config of a layout group into JSON text and then into a typed object through
 * GsonHelper; the config can arrive either as JSON text or as an object.
 */
package com.taltevo.android.modual.launchpad;

import com.android.taltevo.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Reads the instance config that a launch-pad layout group carries for its widget.
 */
public class LaunchPadLayoutUtils {

    /**
     * The config as JSON text, the form it is cached under; null when the group has none.
     */
    public static String getInstanceConfigString(LaunchPadLayoutGroupDTO group) {
        if (group == null || group.getInstanceConfig() == null) {
            return null;
        }
        Object config = group.getInstanceConfig();
        // Text is taken to be JSON already, and any other object is serialized, so both forms read
        // back the same way.
        return config instanceof String ? (String) config : GsonHelper.toJson(config);
    }

    /**
     * The config read as the given class; null when the group has none.
     */
    public static <T> T getInstanceConfig(LaunchPadLayoutGroupDTO group, Class<T> clazz) {
        String config = getInstanceConfigString(group);
        return config == null ? null : GsonHelper.fromJson(config, clazz);
    }
}
