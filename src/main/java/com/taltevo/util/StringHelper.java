/*
 * Static pass-throughs to GsonHelper that add no logic of their own. Each method's result, and its
 * handling of null, are those of the GsonHelper method it calls.
 */
package com.taltevo.util;

import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.Map;

/**
 * String forms of model objects: their JSON, and their fields flattened to a map of strings.
 */
public class StringHelper {

    public static String toJsonString(Object obj) {
        return GsonHelper.toJson(obj);
    }

    /**
     * Flattens obj into result under dotted paths, as GsonHelper.toStringMap does.
     */
    public static void toStringMap(String prefix, Object obj, Map<String, String> result) {
        GsonHelper.toStringMap(prefix, obj, result);
    }
}
