/*
 * Caches launch-pad layouts per scene token and layout name, copying the name, version code and
 * display name out of the layout JSON into columns. update() parses the incoming JSON and looks up
 * the cached row for that scene and name. It rewrites the row through the provider's cache call
 * only when the raw text changed, and tells the caller whether to parse again. The getters share
 * query() and either read one column or decode the stored JSON's groups array.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.android.taltevo.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The launch-pad layouts of a scene, one row per layout name, as their JSON ("layoutName",
 * "versionCode", "displayName", "groups") describes them.
 */
public class LaunchPadLayoutCache {
    public static final String TABLE_NAME = "table_launchpad_layout";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_SCENE_TOKEN = "scene_token";
    public static final String KEY_NAME = "name";
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String KEY_DISPLAY_NAME = "display_name";
    public static final String KEY_JSON = "json";

    /**
     * Indexes into PROJECTION; they must follow its order.
     */
    private static final int _VERSION_CODE = 3;
    private static final int _DISPLAY_NAME = 4;
    private static final int _JSON = 5;

    public final static String[] PROJECTION = {KEY_MAIN_ID, KEY_SCENE_TOKEN, KEY_NAME, KEY_VERSION_CODE, KEY_DISPLAY_NAME, KEY_JSON};

    public final static String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_SCENE_TOKEN + " text, "
            + KEY_NAME + " text, "
            + KEY_VERSION_CODE + " bigint, "
            + KEY_DISPLAY_NAME + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    private static final String WHERE = KEY_SCENE_TOKEN + " = ? AND " + KEY_NAME + " = ?";

    /**
     * Keeps the layout; true when it differs from the one cached before (or there is none to keep),
     * so the caller parses it again.
     */
    public static synchronized boolean update(Context context, String sceneToken, LaunchPadLayoutDTO dto) {
        // Wherever the layout can't be read or named, update() answers true and stores nothing, so
        // the caller never skips parsing on bad input.
        if (dto == null || Utils.isNullString(dto.getLayoutJson())) {
            return true;
        }
        JsonObject layout;
        try {
            layout = GsonHelper.fromJson(dto.getLayoutJson(), JsonObject.class);
        } catch (RuntimeException e) {
            // Gson throws on malformed JSON; that case is treated like a missing layout.
            return true;
        }
        if (layout == null) {
            return true;
        }
        String name = string(layout, "layoutName");
        if (name == null) {
            return true;
        }
        String[] args = new String[]{String.valueOf(sceneToken), name};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, WHERE, args, null);
            // The raw strings are compared, so the same layout with different spacing or key order
            // counts as changed.
            if (cursor != null && cursor.moveToFirst() && dto.getLayoutJson().equals(cursor.getString(_JSON))) {
                return false;
            }
        } finally {
            Utils.close(cursor);
        }

        ContentValues cv = new ContentValues();
        cv.put(KEY_SCENE_TOKEN, sceneToken);
        cv.put(KEY_NAME, name);
        // A versionCode of "12" or 12 stores 12; "1.2", a non-number or a missing key stores null.
        cv.put(KEY_VERSION_CODE, toLong(string(layout, "versionCode")));
        cv.put(KEY_DISPLAY_NAME, string(layout, "displayName"));
        cv.put(KEY_JSON, dto.getLayoutJson());
        context.getContentResolver().call(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, WHERE, args, new ContentValues[]{cv}));
        return true;
    }

    public static String getLaunchPadLayoutDisplayName(Context context, String sceneToken, String name) {
        Cursor cursor = query(context, sceneToken, name);
        try {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(_DISPLAY_NAME) : null;
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * null when no layout of the name is cached.
     */
    public static Long getLaunchPadLayoutVersion(Context context, String sceneToken, String name) {
        Cursor cursor = query(context, sceneToken, name);
        try {
            // The isNull check makes a null column read as null rather than as a number.
            return cursor != null && cursor.moveToFirst() && !cursor.isNull(_VERSION_CODE) ? cursor.getLong(_VERSION_CODE) : null;
        } finally {
            Utils.close(cursor);
        }
    }

    public static List<LaunchPadLayoutGroupDTO> getLayoutGroupByName(Context context, String sceneToken, String name) {
        List<LaunchPadLayoutGroupDTO> groups = null;
        Cursor cursor = query(context, sceneToken, name);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                JsonObject layout = GsonHelper.fromJson(cursor.getString(_JSON), JsonObject.class);
                if (layout != null && layout.has("groups")) {
                    // The groups array is decoded straight from the parsed JSON tree with a new
                    // Gson.
                    groups = GsonHelper.newGson().fromJson(layout.get("groups"), new TypeToken<List<LaunchPadLayoutGroupDTO>>() {
                    }.getType());
                }
            }
        } catch (RuntimeException e) {
            // A stored JSON or groups array that fails to decode is printed here, and the method
            // returns an empty list.
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return groups == null ? new ArrayList<LaunchPadLayoutGroupDTO>() : groups;
    }

    private static Cursor query(Context context, String sceneToken, String name) {
        // Every caller treats a null cursor as "not cached".
        if (context == null || name == null) {
            return null;
        }
        return context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, WHERE,
                new String[]{String.valueOf(sceneToken), name}, null);
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // Only primitives count; an object, an array or a JSON null under the key gives null.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    private static Long toLong(String value) {
        try {
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
