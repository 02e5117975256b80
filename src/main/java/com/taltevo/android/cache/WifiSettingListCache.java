/*
 * Stores and reads the Wi-Fi setting list of one owner, keyed by owner type and owner id. update
 * writes the whole list as one JSON string through the provider's call method. get reads the first
 * matching row and parses it back, so the list is written and read as one value rather than row by
 * row.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.wifi.WifiSettingDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks of an owner (a community), kept as one JSON list per owner.
 */
public class WifiSettingListCache {
    public static final String TABLE_NAME = "table_wifi_setting_list_cache";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_OWNER_TYPE = "owner_type";
    public static final String KEY_OWNER_ID = "owner_id";
    public static final String KEY_JSON = "json";

    public final static String[] PROJECTION = {KEY_MAIN_ID, KEY_OWNER_TYPE, KEY_OWNER_ID, KEY_JSON};

    public final static String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_OWNER_TYPE + " text, "
            + KEY_OWNER_ID + " bigint, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * The same selection serves both writes and reads; its two arguments are the owner type and
     * the owner id as decimal text.
     */
    private static final String WHERE = KEY_OWNER_TYPE + " = ? AND " + KEY_OWNER_ID + " = ?";

    /**
     * Synchronized on the class, so update calls from different threads run one at a time. It
     * builds one row and passes a bundle made by CacheUtil.toBundle to the provider under
     * FUNCTION_CACHE instead of an insert; the bundle holds the uri, the owner WHERE clause with
     * its arguments, and the row.
     */
    public static synchronized void update(Context context, String ownerType, Long ownerId, List<WifiSettingDTO> dtos) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_OWNER_TYPE, ownerType);
        cv.put(KEY_OWNER_ID, ownerId);
        cv.put(KEY_JSON, GsonHelper.toJson(dtos));
        context.getContentResolver().call(CacheProvider.CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, WHERE,
                        new String[]{ownerType, String.valueOf(ownerId)}, new ContentValues[]{cv}));
    }

    /**
     * An empty list when nothing is cached for the owner.
     */
    public static List<WifiSettingDTO> get(Context context, String ownerType, Long ownerId) {
        List<WifiSettingDTO> dtos = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, PROJECTION,
                    WHERE, new String[]{ownerType, String.valueOf(ownerId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Column 3 is the json column in PROJECTION. The anonymous TypeToken subclass
                // keeps the List<WifiSettingDTO> element type, which Gson needs to build the list
                // items.
                dtos = GsonHelper.fromJson(cursor.getString(3), new TypeToken<List<WifiSettingDTO>>() {
                }.getType());
            }
        } finally {
            Utils.close(cursor);
        }
        // Never returns null, so callers may iterate the result directly.
        return dtos == null ? new ArrayList<WifiSettingDTO>() : dtos;
    }
}
