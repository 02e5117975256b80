/*
 * Caches ActivityDTO lists in a content-provider table with one row per activity. Each row holds
 * the DTO as JSON, its activity and post ids, and the api key of the list it belongs to. Writers
 * synchronize on the class: updateAll replaces a key's list, incrementUpdate appends a page, and
 * updateItem rewrites every cached copy of one activity across keys. Deletes remove one activity
 * under one key, or every row with an activity id. Reads rebuild the DTO from the JSON column.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;

import java.util.List;

public class ActivityCache {
    private static final String TAG = ActivityCache.class.getSimpleName();
    public static final String TABLE_NAME = "table_activity";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";
    public static final String KEY_ACTIVITY_ID = "activity_id";
    public static final String KEY_POST_ID = "post_id";
    /**
     * Column indexes that are valid only for cursors queried with PROJECTION, where index 0 is
     * _id.
     */
    private static final int _API_KEY = 1;
    private static final int _JSON = 2;
    private static final int _ACTIVITY_ID = 3;
    private static final int _POST_ID = 4;

    public final static String[] PROJECTION = {KEY_MAIN_ID, KEY_API_KEY, KEY_JSON, KEY_ACTIVITY_ID, KEY_POST_ID};

    /**
     * login_account and table_version are part of the schema, but this class neither writes nor
     * reads them.
     */
    public final static String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "

            + KEY_API_KEY + " text, "
            + KEY_JSON + " text, "
            + KEY_ACTIVITY_ID + " bigint, "
            + KEY_POST_ID + " bigint, "

            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Parses the cursor's current row, so the caller must position the cursor first and query it
     * with PROJECTION so that index 2 is json.
     */
    public static ActivityDTO build(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        return GsonHelper.fromJson(cursor.getString(_JSON), ActivityDTO.class);
    }

    /**
     * dto must not be null, because its ids are read. The key column is set as well, so every row
     * produced here belongs to the given list.
     */
    public static ContentValues deContruct(String key, ActivityDTO dto) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_API_KEY, key);
        cv.put(KEY_JSON, GsonHelper.toJson(dto));
        cv.put(KEY_ACTIVITY_ID, dto.getActivityId());
        cv.put(KEY_POST_ID, dto.getPostId());
        return cv;
    }

    // 这个接口是正常的返回数据操作
    public static synchronized void updateAll(Context context, String key, List<ActivityDTO> dtos) {
        // A null or empty list deletes the key's rows directly. Otherwise the rows and the same
        // where clause travel together in one bundle to the provider's function_cache call.
        String where;
        ContentValues[] cvs;
        ContentResolver resolver = context.getContentResolver();
        where = KEY_API_KEY + " = '" + key + "'";

        if (dtos == null || dtos.size() == 0) {
            resolver.delete(CacheProvider.CacheUri.ACTIVITY, where, null);
        } else {
            cvs = new ContentValues[dtos.size()];
            for (int i = 0; i < dtos.size(); i++) {
                cvs[i] = deContruct(key, dtos.get(i));
            }
            Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.ACTIVITY, where, null, cvs);
            resolver.call(CacheProvider.CacheUri.ACTIVITY, "function_cache", null, bundle);
        }
    }

    /**
     * Returns the DTO from the first row the query yields, or null if none matches. An activity
     * cached under several keys is matched in each of them, and only the first is read.
     */
    public static ActivityDTO getByActivityId(Context context, Long activityId) {
        Cursor cursor = null;
        ActivityDTO dto = null;
        ContentResolver resolver = context.getContentResolver();

        final String where;
        where = KEY_ACTIVITY_ID + " = " + activityId;

        try {
            cursor = resolver.query(CacheProvider.CacheUri.ACTIVITY, PROJECTION, where, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    dto = GsonHelper.fromJson(cursor.getString(_JSON), ActivityDTO.class);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return dto;
    }


    // 这个是加载更多的操作，不能删数据要做append
    public static synchronized void incrementUpdate(Context context, String key, List<ActivityDTO> dtos) {
        // An empty page does nothing. Unlike updateAll this path deletes nothing, so the new rows
        // are added beside those already stored for the key.
        if (dtos == null || dtos.size() == 0) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();

        ContentValues[] cvs = new ContentValues[dtos.size()];
        for (int i = 0; i < dtos.size(); i++) {
            cvs[i] = deContruct(key, dtos.get(i));
        }

        resolver.bulkInsert(CacheProvider.CacheUri.ACTIVITY, cvs);
    }

    /**
     * Both key and dto are required. Only this activity's row under this list key is removed, and
     * copies under other keys stay.
     */
    public static void deleteByApiKey(Context context, String key, ActivityDTO dto) {
        if (Utils.isNullString(key) || dto == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        final String where;
        where = KEY_API_KEY + " = '" + key + "'" + " AND "
                + KEY_ACTIVITY_ID + " = " + dto.getActivityId();
        resolver.delete(CacheProvider.CacheUri.ACTIVITY, where, null);
    }

    //只能更新数据，不能插入
    public static synchronized void updateItem(Context context, ActivityDTO dto) {
        if (dto == null) {
            return;
        }

        // Rows are only updated, never inserted, so an activity that was never cached stays
        // absent. Each key currently holding the activity gets its own update.
        ContentResolver resolver = context.getContentResolver();
        ContentValues cv;
        Cursor cursor = null;
        String where;

        where = KEY_ACTIVITY_ID + " = " + dto.getActivityId();

        try {
            cursor = resolver.query(CacheProvider.CacheUri.ACTIVITY, new String[]{KEY_API_KEY}, where, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Passing back the key read from the row keeps each updated row in its own
                    // list. Otherwise deContruct would rewrite the key column to a single value
                    // for every copy.
                    cv = ActivityCache.deContruct(cursor.getString(0), dto);
                    where = KEY_ACTIVITY_ID + " = " + dto.getActivityId() + " AND "
                            + KEY_API_KEY + " = '" + cursor.getString(0) + "'";
                    resolver.update(CacheProvider.CacheUri.ACTIVITY, cv, where, null);
                }
            }
        } finally {
            Utils.close(cursor);
        }
    }

    // 这个是删除活动，不能按照apiKey删除，要按照activityId全删
    public static synchronized void deleteItemByActivityId(Context context, long activityId) {
        // Zero is treated as no id and ignored, whereas updateItem and getByActivityId accept any
        // id.
        if (activityId == 0) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        final String where;
        where = KEY_ACTIVITY_ID + " = " + activityId;
        resolver.delete(CacheProvider.CacheUri.ACTIVITY, where, null);
    }
}
