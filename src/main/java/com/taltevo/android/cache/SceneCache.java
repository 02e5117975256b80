/*
 * Caches the user's list of scenes in a table reached through the cache content provider, and
 * converts between SceneDTO objects and rows. update replaces the cached list. An empty or null
 * list deletes every row; otherwise each scene is turned into ContentValues with deConstruct and
 * all of them go to the provider in a single call. In both cases SceneHelper.reset then receives
 * the same list. getAll reads the rows back through PROJECTION and builds a SceneDTO from each row
 * with build.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

public class SceneCache {

    public static final String TABLE_NAME = "table_scene";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_TOKEN = "scene_token";
    public static final String KEY_SCENE_TYPE = "scene_type";
    public static final String KEY_ENTITY_TYPE = "entity_type";
    public static final String KEY_ENTITY_CONTENT = "entity_content";
    public static final String KEY_NAME = "name";
    public static final String KEY_ALIAS = "alias";
    public static final String KEY_AVATAR = "avatar_uri";
    public static final String KEY_AVATAR_URL = "avatar_url";
    public static final String KEY_COMMUNITY_TYPE = "community_type";
    public static final String KEY_STATUS = "status";
    public static final String KEY_COMMUNITY_ID = "community_id";
    public static final String KEY_COMMUNITY_NAME = "community_name";
    public static final String KEY_TITLE_NAME = "title_name";

    /**
     * The table also has login_account and table_version columns, but neither PROJECTION nor
     * deConstruct names them, so this class never reads or writes them.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
        + KEY_MAIN_ID + " integer primary key autoincrement, "
        + KEY_TOKEN + " text, "
        + KEY_SCENE_TYPE + " text, "
        + KEY_ENTITY_TYPE + " text, "
        + KEY_ENTITY_CONTENT + " text, "
        + KEY_NAME + " text, "
        + KEY_ALIAS + " text, "
        + KEY_AVATAR + " text, "
        + KEY_AVATAR_URL + " text, "
        + KEY_COMMUNITY_TYPE + " integer, "
        + KEY_STATUS + " integer, "
        + KEY_COMMUNITY_ID + " bigint, "
        + KEY_COMMUNITY_NAME + " text, "
        + KEY_TITLE_NAME + " text, "
        + "login_account bigint, "
        + "table_version integer); ";

    /**
     * These are positions in PROJECTION, not in the table, and build reads cursor columns by them,
     * so any reordering of PROJECTION must renumber these constants to match.
     */
    public static final int _MAIN_ID = 0;
    public static final int _TOKEN = 1;
    public static final int _SCENE_TYPE = 2;
    public static final int _ENTITY_TYPE = 3;
    public static final int _ENTITY_CONTENT = 4;
    public static final int _NAME = 5;
    public static final int _ALIAS = 6;
    public static final int _AVATAR = 7;
    public static final int _AVATAR_URL = 8;
    public static final int _COMMUNITY_TYPE = 9;
    public static final int _STATUS = 10;
    public static final int _COMMUNITY_ID = 11;
    public static final int _COMMUNITY_NAME = 12;
    public static final int _TITLE_NAME = 13;

    public static final String[] PROJECTION =
        {
                KEY_MAIN_ID,
                KEY_TOKEN,
                KEY_SCENE_TYPE,
                KEY_ENTITY_TYPE,
                KEY_ENTITY_CONTENT,
                KEY_NAME,
                KEY_ALIAS,
                KEY_AVATAR,
                KEY_AVATAR_URL,
                KEY_COMMUNITY_TYPE,
                KEY_STATUS,
                KEY_COMMUNITY_ID,
                KEY_COMMUNITY_NAME,
                KEY_TITLE_NAME
        };

    /**
     * Copies the cursor's current row into a new SceneDTO and returns null only for a null cursor;
     * the _id column at index 0 is not copied.
     */
    private static SceneDTO build(Cursor cursor) {

        SceneDTO scene = null;
        if (null != cursor) {
            scene = new SceneDTO();
            scene.setSceneToken(cursor.getString(_TOKEN));
            scene.setSceneType(cursor.getString(_SCENE_TYPE));
            scene.setEntityType(cursor.getString(_ENTITY_TYPE));
            scene.setEntityContent(cursor.getString(_ENTITY_CONTENT));
            scene.setName(cursor.getString(_NAME));
            scene.setAliasName(cursor.getString(_ALIAS));
            scene.setAvatar(cursor.getString(_AVATAR));
            scene.setAvatarUrl(cursor.getString(_AVATAR_URL));
            // Narrowing to byte keeps only the low eight bits, so a stored 300 comes back as 44;
            // values from -128 to 127 come back unchanged.
            scene.setCommunityType((byte) cursor.getInt(_COMMUNITY_TYPE));
            scene.setStatus((byte) cursor.getInt(_STATUS));
            scene.setCommunityId(cursor.getLong(_COMMUNITY_ID));
            scene.setCommunityName(cursor.getString(_COMMUNITY_NAME));
            scene.setTitleName(cursor.getString(_TITLE_NAME));
        }
        return scene;
    }

    /**
     * Puts every scene field into its column but leaves _id out, so the autoincrement key is
     * assigned on insert; a null scene throws a NullPointerException on the first getter.
     */
    public static ContentValues deConstruct(SceneDTO scene) {
        ContentValues values = new ContentValues();
        values.put(KEY_TOKEN, scene.getSceneToken());
        values.put(KEY_SCENE_TYPE, scene.getSceneType());
        values.put(KEY_ENTITY_TYPE, scene.getEntityType());
        values.put(KEY_ENTITY_CONTENT, scene.getEntityContent());
        values.put(KEY_NAME, scene.getName());
        values.put(KEY_ALIAS, scene.getAliasName());
        values.put(KEY_AVATAR, scene.getAvatar());
        values.put(KEY_AVATAR_URL, scene.getAvatarUrl());
        values.put(KEY_COMMUNITY_TYPE, scene.getCommunityType());
        values.put(KEY_STATUS, scene.getStatus());
        values.put(KEY_COMMUNITY_ID, scene.getCommunityId());
        values.put(KEY_COMMUNITY_NAME, scene.getCommunityName());
        values.put(KEY_TITLE_NAME, scene.getTitleName());
        return values;
    }


    /**
     * 增/删
     */

    public static synchronized void update(Context context, List<SceneDTO> sceneDTOs) {
        // A null or empty list clears the table and resets SceneHelper with null rather than an
        // empty list, and the bulk provider call is skipped.
        if (null == sceneDTOs || sceneDTOs.size() == 0) {
            deleteAll(context);
            SceneHelper.reset(null);
            return;
        }
        // The cache is written before SceneHelper.reset runs, and the method is synchronized on
        // the class, so two concurrent updates cannot interleave these steps.
        deleteOldThenInsertNew(context, sceneDTOs);
        SceneHelper.reset(sceneDTOs);
    }

    private static void deleteAll(Context context) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(CacheProvider.CacheUri.SCENE, null, null);
    }

    private static void deleteOldThenInsertNew(Context context, List<SceneDTO> sceneDTOs) {
        if (null == sceneDTOs || sceneDTOs.size() == 0) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues[] values = new ContentValues[sceneDTOs.size()];
        for (int i = 0, count = sceneDTOs.size(); i < count; i++) {
            values[i] = deConstruct(sceneDTOs.get(i));
        }
        // Every row goes to the provider in one bundle through ContentResolver.call under the
        // method name function_cache instead of one insert per scene; how existing rows are
        // handled is up to the provider.
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.SCENE, null, null, values);
        resolver.call(CacheProvider.CacheUri.SCENE, "function_cache", null, bundle);
    }

    /**
     * 查
     */
    public static List<SceneDTO> getAll(Context context) {
        // The result is never null: it is empty when the query returns no cursor or no rows.
        List<SceneDTO> sceneDTOs = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(CacheProvider.CacheUri.SCENE, PROJECTION, null, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    sceneDTOs.add(build(cursor));
                }
            }
        } finally {
            // Closing in finally releases the cursor even if build throws partway through the
            // rows.
            Utils.close(cursor);
        }
        return sceneDTOs;
    }
}
