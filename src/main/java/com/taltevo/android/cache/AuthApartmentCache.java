/*
 * Caches ApartmentDTO entries per api key in a content-provider table, one row per apartment. Each
 * row holds the DTO as JSON, with the apartment name copied into both the keyword and
 * apartmentName columns. updateAll replaces a key's rows, get returns all of them, and
 * searchApartment narrows them with a substring LIKE on keyword. Both readers turn each row back
 * into a DTO with generate, which reads the JSON column as bytes.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.ApartmentDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AuthApartmentCache {
    private static final String TAG = AuthApartmentCache.class.getSimpleName();
    public static final String TABLE_NAME = "table_auth_apartment";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_APARTMENT_NAME = "apartmentName";

    /**
     * Indexes into PROJECTION; only the json index at 2 is used.
     */
    private static final int _API_KEY = 1;
    private static final int _JSON = 2;

    public final static String[] PROJECTION = {KEY_MAIN_ID, KEY_API_KEY, KEY_JSON, KEY_KEYWORD, KEY_APARTMENT_NAME};

    public final static String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_JSON + " text, "
            + KEY_KEYWORD + " text, "
            + KEY_APARTMENT_NAME + " text, "

            + "login_account bigint, "

            + "table_version integer);";

    // 生成数据
    public static ApartmentDTO generate(Cursor cursor) {
        Gson gson = GsonHelper.newGson();
        java.lang.reflect.Type type = new TypeToken<ApartmentDTO>() {
        }.getType();
        ApartmentDTO dto = new ApartmentDTO();
        // The column is read as a blob, decoded with the platform charset and trimmed before
        // parsing. A null column or malformed JSON leaves the freshly built empty ApartmentDTO as
        // the result, so that row still adds an element to the list.
        if (cursor.getBlob(_JSON) != null) {
            try {
                String temp = new String(cursor.getBlob(_JSON)).trim();
                dto = gson.fromJson(temp, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return dto;
    }

    public static synchronized void updateAll(Context context, String key, List<ApartmentDTO> dtos) {
        String where;
        ContentValues[] cvs;
        ContentResolver resolver = context.getContentResolver();
        where = KEY_API_KEY + " = '" + key + "'";

        // Old rows for the key are deleted before the new ones are inserted. dtos must not be
        // null, and an empty list just clears the key.
        resolver.delete(CacheProvider.CacheUri.AUTH_APARTMENT_CACHE, where, null);

        cvs = new ContentValues[dtos.size()];
        for (int i = 0; i < dtos.size(); i++) {
            cvs[i] = deConstruct(key, dtos.get(i));
        }
        resolver.bulkInsert(CacheProvider.CacheUri.AUTH_APARTMENT_CACHE, cvs);

    }

    public static ContentValues deConstruct(String apiKey, ApartmentDTO dto) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_API_KEY, apiKey);
        cv.put(KEY_JSON, GsonHelper.toJson(dto));
        // The name is stored twice; searchApartment filters on the keyword copy.
        cv.put(KEY_KEYWORD, dto.getApartmentName());
        cv.put(KEY_APARTMENT_NAME, dto.getApartmentName());
        return cv;
    }


    public static List<ApartmentDTO> get(Context context, String apiKey) {
        Cursor cursor = null;
        List<ApartmentDTO> dtos = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();

        final String where;
        where = KEY_API_KEY + " = '" + apiKey + "'";

        try {
            cursor = resolver.query(CacheProvider.CacheUri.AUTH_APARTMENT_CACHE, PROJECTION, where, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    dtos.add(generate(cursor));
                }
            }

        } finally {
            Utils.close(cursor);
        }
        return dtos;
    }


    public static List<ApartmentDTO> searchApartment(Context context, String key, String keyword){
        Cursor cursor = null;
        List<ApartmentDTO> dtos = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();

        String where = KEY_API_KEY + " = '" + key + "'";

        // When Utils.isNullString accepts the keyword, no LIKE clause is added and every apartment
        // under the key is returned. A keyword such as O'Hara becomes keyword LIKE '%O''Hara%',
        // which matches the name anywhere in the text.
        if (!Utils.isNullString(keyword)){
            // 转义单引号，避免拼接出错误的SQL
            where += " AND " + KEY_KEYWORD + " LIKE '%" + keyword.replace("'", "''") + "%'";
        }
        // The finished where clause is logged at debug level before the query.
        Log.d("aaa", where);
        try {
            cursor = resolver.query(CacheProvider.CacheUri.AUTH_APARTMENT_CACHE, PROJECTION, where, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    dtos.add(generate(cursor));
                }
            }

        } finally {
            Utils.close(cursor);
        }
        return dtos;
    }


}
