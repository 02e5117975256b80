/*
 * Caches community scenes per API key in table_community_scene, which it reaches through the cache
 * content provider's COMMUNITY_SCENE URI. Each row holds the API key, the scene token, the scene
 * name and the whole SceneDTO serialized to JSON by GsonHelper. Reading rebuilds the DTO from that
 * JSON column alone. deConstruct and build convert between DTOs and rows, deleteOldThenInsertNew
 * writes a batch for one key, and getAll and search read it back filtered by key.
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
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

public class CommunitySceneCache {

    /**
     * Cursor column positions; each must equal the index of its name in PROJECTION, e.g.
     * _SCENE_JSON is 3 because scene_json is the fourth entry.
     */
    public static final int _MAIN_ID = 0;
    public static final int _API_KEY = 1;
    public static final int _SCENE_TOKEN = 2;
    public static final int _SCENE_JSON = 3;
    public static final int _SCENE_NAME = 4;

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_SCENE_TOKEN = "scene_token";
    public static final String KEY_SCENE_JSON = "scene_json";
    public static final String KEY_SCENE_NAME = "scene_name";

    public static final String TABLE_NAME = "table_community_scene";

    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_SCENE_TOKEN,
            KEY_SCENE_JSON,
            KEY_SCENE_NAME,
    };

    /**
     * login_account and table_version are created here but are neither projected nor filled by
     * deConstruct.
     */
    public static final String SQL_CRATE_TABLE = "create table if not exists "
            + TABLE_NAME + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_SCENE_TOKEN + " text, "
            + KEY_SCENE_JSON + " text, "
            + KEY_SCENE_NAME + " text, "
            + "login_account bigint, "
            + "table_version integer); ";

    /**
     * Returns null when the cursor is null or the JSON fails to parse, and getAll and search add
     * the result directly, so their lists can hold null entries.
     */
    private static SceneDTO build(Cursor cursor) {
        SceneDTO sceneDTO = null;

        if (null != cursor) {
            String sceneJson = cursor.getString(_SCENE_JSON);
            try {
                sceneDTO = GsonHelper.fromJson(sceneJson, SceneDTO.class);
            } catch (Exception e) {
                e.printStackTrace();
                sceneDTO = null;
            }
        }

        return sceneDTO;
    }

    /**
     * sceneDTO must not be null; the token and name are copied into their own columns beside the
     * JSON, and the name column is what search matches against.
     */
    public static ContentValues deConstruct(String apiKey, SceneDTO sceneDTO) {
        ContentValues ret = new ContentValues();
        ret.put(KEY_API_KEY, apiKey);
        ret.put(KEY_SCENE_TOKEN, sceneDTO.getSceneToken());
        ret.put(KEY_SCENE_JSON, GsonHelper.toJson(sceneDTO));
        ret.put(KEY_SCENE_NAME, sceneDTO.getName());
        return ret;
    }

    public static void deleteOldThenInsertNew(Context context, String apiKey, List<SceneDTO> list) {
        // A null or empty list returns without touching the provider, so the rows already stored
        // for this key stay as they are.
        if (null != list && 0 != list.size()) {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues[] contentValues = new ContentValues[list.size()];
            String selection = KEY_API_KEY + " = '" + apiKey + "'";

            for (int i = 0; i < list.size(); i++) {
                contentValues[i] = deConstruct(apiKey, list.get(i));
            }

            // All rows and the api_key selection go to the provider's call method in one Bundle
            // under the name function_cache; e.g. three scenes for key k give three ContentValues,
            // each with api_key k.
            Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.COMMUNITY_SCENE, selection, null, contentValues);
            contentResolver.call(CacheProvider.CacheUri.COMMUNITY_SCENE, "function_cache", null, bundle);
        }
    }

    public static List<SceneDTO> getAll(Context context, String apiKey) {
        List<SceneDTO> list = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_API_KEY + " = '" + apiKey + "'";
        Cursor cursor = null;

        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.COMMUNITY_SCENE, PROJECTION, selection, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }

        } finally {
            Utils.close(cursor);
        }

        return list;
    }

    public static List<SceneDTO> search(Context context, String apiKey, String key) {
        List<SceneDTO> list = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();
        // Substring match on the scene name: key bed builds scene_name LIKE '%bed%', which SQLite
        // matches case-insensitively for ASCII, so Bedroom is found; a % or _ inside key still
        // acts as a wildcard.
        String selection = KEY_API_KEY + " = '" + escape(apiKey) + "' AND " + KEY_SCENE_NAME + " LIKE '%" + escape(key) + "%'";
        Cursor cursor = null;

        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.COMMUNITY_SCENE, PROJECTION, selection, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }

        } finally {
            Utils.close(cursor);
        }

        return list;
    }

    // 转义单引号，使其可安全放入 SQL 字符串字面量
    private static String escape(String value) {
        return null == value ? null : value.replace("'", "''");
    }
}
