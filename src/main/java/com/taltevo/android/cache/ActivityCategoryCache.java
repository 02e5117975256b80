/*
 * Stores a whole ActivityCategoryDTO list as a single JSON row per api key in a content-provider
 * table. update deletes the key's row and inserts a fresh one. get reads the first matching row
 * back through generate, which parses the JSON into a list. A missing row, a null json column or
 * malformed JSON all give an empty list rather than null.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ActivityCategoryCache {
    public static final String TABLE_NAME = "table_activity_category";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";

    /**
     * Indexes into PROJECTION; only the json index at 2 is read.
     */
    private static final int _API_KEY = 1;
    private static final int _JSON = 2;

    public final static String[] PROJECTION = {KEY_MAIN_ID, KEY_API_KEY, KEY_JSON};

    public final static String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_JSON + " text, "

            + "login_account bigint, "

            + "table_version integer);";

    // 生成数据
    public static List<ActivityCategoryDTO> generate(Cursor cursor) {
        // The TypeToken carries the generic List type, so Gson builds ActivityCategoryDTO elements
        // instead of untyped maps.
        Gson gson = GsonHelper.newGson();
        java.lang.reflect.Type type = new TypeToken<List<ActivityCategoryDTO>>() {
        }.getType();
        List<ActivityCategoryDTO> activityCategorys = new ArrayList<>();
        // A null json column skips parsing. A syntax error is printed, and the empty list made
        // above is returned in both cases.
        if (cursor.getString(_JSON) != null) {
            try {
                activityCategorys = gson.fromJson(cursor.getString(_JSON), type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return activityCategorys;
    }

    /**
     * One row carries the entire list as JSON, so no per-category columns exist to filter on.
     */
    public static ContentValues deContruct(String apiKey, List<ActivityCategoryDTO> dtos) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_API_KEY, apiKey);
        cv.put(KEY_JSON, GsonHelper.toJson(dtos));
        return cv;
    }

    // 缓存数据
    public static synchronized void update(Context context, String key, List<ActivityCategoryDTO> dtos) {
        String where;
        ContentValues[] cvs;
        ContentResolver resolver = context.getContentResolver();
        where = KEY_API_KEY + " = '" + key + "'";
        // Deleting first keeps one row per key after each update, which matches get reading only
        // the first match.
        resolver.delete(CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE, where, null);
        cvs = new ContentValues[1];

        ContentValues cv = deContruct(key, dtos);
        cvs[0] = cv;
        // The one-element array makes bulkInsert add just the new row.
        resolver.bulkInsert(CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE, cvs);
    }

    // 获取缓存数据
    public static List<ActivityCategoryDTO> get(Context context, String apiKey) {
        Cursor cursor = null;
        List<ActivityCategoryDTO> activityCategoryDTOs = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();

        final String where;
        where = KEY_API_KEY + " = '" + apiKey + "'";

        try {
            cursor = resolver.query(CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE, PROJECTION, where, null, null);
            if (cursor != null) {
                // Only the first matching row is read; with none, the empty list from above is
                // returned.
                if (cursor.moveToNext()) {
                    activityCategoryDTOs = ActivityCategoryCache.generate(cursor);
                }
            }

        } finally {
            Utils.close(cursor);
        }
        return activityCategoryDTOs;
    }

}
