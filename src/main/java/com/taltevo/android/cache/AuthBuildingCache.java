/*
 * Caches buildings through CacheProvider, one row each, grouped by an API key. updateAll() deletes
 * the key's rows and bulk-inserts the new list with each building's JSON and name.
 * searchBuilding() reads the rows back, optionally narrowing them by a LIKE on the keyword column,
 * and decodes the JSON. The login_account and table_version columns are not written here.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.BuildingDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Buildings cached one row each per API key, with the name copied into a keyword column for LIKE
 * searches, as AuthApartmentCache does for apartments.
 */
public class AuthBuildingCache {
    public static final String TABLE_NAME = "table_auth_building";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";
    public static final String KEY_KEYWORD = "keyword";

    /**
     * Index of KEY_JSON in PROJECTION; it must change if the projection's order does.
     */
    private static final int _JSON = 2;

    public final static String[] PROJECTION = {KEY_MAIN_ID, KEY_API_KEY, KEY_JSON, KEY_KEYWORD};

    public final static String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_JSON + " text, "
            + KEY_KEYWORD + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Replaces every building cached under the key.
     */
    public static synchronized void updateAll(Context context, String key, List<BuildingDTO> dtos) {
        ContentResolver resolver = context.getContentResolver();
        // The delete runs even for a null list, so updateAll(context, key, null) just clears the
        // key.
        resolver.delete(CacheProvider.CacheUri.AUTH_BUILDING_CACHE, KEY_API_KEY + " = ?", new String[]{key});
        if (dtos == null) {
            return;
        }
        ContentValues[] cvs = new ContentValues[dtos.size()];
        for (int i = 0; i < dtos.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put(KEY_API_KEY, key);
            cv.put(KEY_JSON, GsonHelper.toJson(dtos.get(i)));
            cv.put(KEY_KEYWORD, dtos.get(i).getBuildingName());
            cvs[i] = cv;
        }
        resolver.bulkInsert(CacheProvider.CacheUri.AUTH_BUILDING_CACHE, cvs);
    }

    /**
     * An empty keyword returns every building under the key; otherwise a substring match.
     */
    public static List<BuildingDTO> searchBuilding(Context context, String key, String keyword) {
        List<BuildingDTO> dtos = new ArrayList<>();
        String where = KEY_API_KEY + " = ?";
        String[] args = new String[]{key};
        if (!Utils.isNullString(keyword)) {
            where += " AND " + KEY_KEYWORD + " LIKE ?";
            // With keyword "A3" the condition becomes keyword LIKE '%A3%', so a building named
            // "Tower A3 East" is found.
            args = new String[]{key, "%" + keyword + "%"};
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.AUTH_BUILDING_CACHE, PROJECTION, where, args, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Rows whose JSON decodes to null are skipped rather than added.
                    BuildingDTO dto = GsonHelper.fromJson(cursor.getString(_JSON), BuildingDTO.class);
                    if (dto != null) {
                        dtos.add(dto);
                    }
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return dtos;
    }
}
