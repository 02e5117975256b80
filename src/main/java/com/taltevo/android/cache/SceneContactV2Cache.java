/*
 * Reads single scene contacts from the scene contact cache table. Both public lookups pass a
 * column name and an id to one private query. That query reads the first matching row through the
 * content resolver and turns its JSON back into a SceneContactV2DTO.
 */
package com.taltevo.android.cache;

import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

/**
 * Contacts of the scene, one row each, found by their detail id or user id.
 */
public class SceneContactV2Cache {
    public static final String TABLE_NAME = "table_scene_contact_v2";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_DETAIL_ID = "detail_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_JSON = "json";

    public final static String[] PROJECTION = {KEY_MAIN_ID, KEY_DETAIL_ID, KEY_USER_ID, KEY_JSON};

    public final static String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_DETAIL_ID + " bigint, "
            + KEY_USER_ID + " bigint, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    public static SceneContactV2DTO queryByDetailId(Context context, Long detailId) {
        return query(context, KEY_DETAIL_ID, detailId);
    }

    public static SceneContactV2DTO queryByUserId(Context context, Long userId) {
        return query(context, KEY_USER_ID, userId);
    }

    /**
     * column is always one of the two key constants, so only those names are joined into the
     * selection; the id itself is bound as an argument.
     */
    private static SceneContactV2DTO query(Context context, String column, Long id) {
        if (id == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.SCENCE_CONTACT_V2_CACHE, PROJECTION,
                    column + " = ?", new String[]{String.valueOf(id)}, null);
            // A missing cursor or no match falls through to null; when several rows match, only
            // the first is used.
            if (cursor != null && cursor.moveToFirst()) {
                // Index 3 is KEY_JSON's place in PROJECTION, so reordering PROJECTION would break
                // this read.
                return GsonHelper.fromJson(cursor.getString(3), SceneContactV2DTO.class);
            }
        } finally {
            Utils.close(cursor);
        }
        return null;
    }
}
