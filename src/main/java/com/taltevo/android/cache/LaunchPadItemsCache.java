/*
 * Keeps one JSON array of launch-pad items for each combination of scene token, item location and
 * instance config, written and read through CacheProvider. update() serialises the whole list into
 * a single row. It hands that row to the provider's cache call with the same three-column WHERE
 * that get() uses, so the write and the read address the same row. Both sides build their
 * arguments through args().
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a launch-pad group, one JSON list per scene, item location and group config.
 */
public class LaunchPadItemsCache {
    public static final String TABLE_NAME = "table_launchpad_items";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_SCENE_TOKEN = "scene_token";
    public static final String KEY_ITEM_LOCATION = "item_location";
    public static final String KEY_INSTANCE_CONFIG = "instance_config";
    public static final String KEY_JSON = "json";

    public final static String[] PROJECTION = {KEY_MAIN_ID, KEY_SCENE_TOKEN, KEY_ITEM_LOCATION, KEY_INSTANCE_CONFIG, KEY_JSON};

    public final static String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_SCENE_TOKEN + " text, "
            + KEY_ITEM_LOCATION + " text, "
            + KEY_INSTANCE_CONFIG + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * All three columns must match; the same clause is used for writing and reading.
     */
    private static final String WHERE = KEY_SCENE_TOKEN + " = ? AND " + KEY_ITEM_LOCATION + " = ? AND " + KEY_INSTANCE_CONFIG + " = ?";

    public static synchronized void update(Context context, String sceneToken, String itemLocation, String instanceConfig, List<LaunchPadItemDTO> items) {
        String[] args = args(sceneToken, itemLocation, instanceConfig);
        ContentValues cv = new ContentValues();
        cv.put(KEY_SCENE_TOKEN, args[0]);
        cv.put(KEY_ITEM_LOCATION, args[1]);
        cv.put(KEY_INSTANCE_CONFIG, args[2]);
        cv.put(KEY_JSON, GsonHelper.toJson(items));
        context.getContentResolver().call(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, WHERE, args, new ContentValues[]{cv}));
    }

    /**
     * An empty list when nothing is cached.
     */
    public static List<LaunchPadItemDTO> get(Context context, String sceneToken, String itemLocation, String instanceConfig) {
        List<LaunchPadItemDTO> items = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, PROJECTION, WHERE,
                    args(sceneToken, itemLocation, instanceConfig), null);
            if (cursor != null && cursor.moveToFirst()) {
                // Index 4 is KEY_JSON in PROJECTION; only the first matching row is read.
                items = GsonHelper.fromJson(cursor.getString(4), new TypeToken<List<LaunchPadItemDTO>>() {
                }.getType());
            }
        } finally {
            Utils.close(cursor);
        }
        // A missing row, or JSON that decodes to null, becomes a new empty list, so callers never
        // get null.
        return items == null ? new ArrayList<LaunchPadItemDTO>() : items;
    }

    private static String[] args(String sceneToken, String itemLocation, String instanceConfig) {
        // String.valueOf turns a null into "null", so a null config is written and read under that
        // text and the two sides still agree.
        return new String[]{String.valueOf(sceneToken), String.valueOf(itemLocation), String.valueOf(instanceConfig)};
    }
}
