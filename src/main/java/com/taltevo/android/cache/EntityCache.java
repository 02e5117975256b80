/*
 * Stores Entity objects as rows of table_entity through the cache content provider's ENTITY URI,
 * keyed by the pair of entity id and entity type. deConstruct turns an Entity into ContentValues,
 * and build turns the current cursor row back into one. build reads columns by the index
 * constants, so it relies on queries that use PROJECTION. The read methods fetch one entity by id
 * and type, the newest by id alone, or all entities of one type; the write methods upsert one
 * entity, replace the list for a type, or delete one. update and updateAll are static synchronized
 * and so share the class lock.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class EntityCache {

    private static final String TAG = EntityCache.class.getSimpleName();

    /**
     * Cursor column positions; each equals the position of its name in PROJECTION, e.g. _JSON is 5
     * because json is the sixth entry, so reordering either side changes what build reads.
     */
    public static final int _MAIN_ID = 0;
    public static final int _ID = 1;
    public static final int _ENTITY_TYPE = 2;
    public static final int _AVATAR = 3;
    public static final int _DISPLAY_NAME = 4;
    public static final int _JSON = 5;
    public static final int _COMMUNITY_TYPE = 6;
    public static final int _COMMUNITY = 7;
    public static final int _COMMUNITY_ID = 8;
    public static final int _REGION = 9;
    public static final int _REGION_ID = 10;
    public static final int _DEFAULT_FORUM_ID = 11;
    public static final int _FEEDBACK_FORUM_ID = 12;

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_ID = "id";
    public static final String KEY_ENTITY_TYPE = "entity_type";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_DISPLAY_NAME = "display_name";
    public static final String KEY_JSON = "json";
    public static final String KEY_COMMUNITY_TYPE = "community_type";
    public static final String KEY_COMMUNITY = "community";
    public static final String KEY_COMMUNITY_ID = "community_id";
    public static final String KEY_REGION = "region";
    public static final String KEY_REGION_ID = "region_id";
    public static final String KEY_DEFAULT_FORUM_ID = "default_forum_id";
    public static final String KEY_FEEDBACK_FORUM_ID = "feedback_forum_id";

    public static final String TABLE_NAME = "table_entity";

    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_ID,
            KEY_ENTITY_TYPE,
            KEY_AVATAR,
            KEY_DISPLAY_NAME,
            KEY_JSON,
            KEY_COMMUNITY_TYPE,
            KEY_COMMUNITY,
            KEY_COMMUNITY_ID,
            KEY_REGION,
            KEY_REGION_ID,
            KEY_DEFAULT_FORUM_ID,
            KEY_FEEDBACK_FORUM_ID
    };

    /**
     * login_account and table_version exist in the table but are neither projected nor written by
     * deConstruct; _id is left to autoincrement, and getById's descending sort depends on that.
     */
    public static final String SQL_CRATE_TABLE = "create table if not exists "
            + TABLE_NAME + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_ID + " bigint, "
            + KEY_ENTITY_TYPE + " text, "
            + KEY_AVATAR + " text, "
            + KEY_DISPLAY_NAME + " text, "
            + KEY_JSON + " text, "
            + KEY_COMMUNITY_TYPE + " integer, "
            + KEY_COMMUNITY + " text, "
            + KEY_COMMUNITY_ID + " bigint, "
            + KEY_REGION + " text, "
            + KEY_REGION_ID + " bigint, "
            + KEY_DEFAULT_FORUM_ID + " bigint, "
            + KEY_FEEDBACK_FORUM_ID + " bigint, "
            + "login_account bigint, "
            + "table_version integer); ";

    /**
     * The cursor must already sit on a row. The constructor takes display name before avatar and
     * entity type after both, an order that differs from the columns. The community type is
     * narrowed to a byte, so a stored 300 comes back as 44.
     */
    public static Entity build(Cursor cursor) {
        if (null != cursor) {
            return new Entity(cursor.getLong(_ID),
                    cursor.getString(_DISPLAY_NAME),
                    cursor.getString(_AVATAR),
                    cursor.getString(_ENTITY_TYPE),
                    cursor.getString(_JSON),
                    (byte) cursor.getInt(_COMMUNITY_TYPE),
                    cursor.getString(_COMMUNITY),
                    cursor.getLong(_COMMUNITY_ID),
                    cursor.getString(_REGION),
                    cursor.getLong(_REGION_ID),
                    cursor.getLong(_DEFAULT_FORUM_ID),
                    cursor.getLong(_FEEDBACK_FORUM_ID));
        } else {
            return null;
        }

    }

    /**
     * entity must not be null; no _id is put, so an insert gets a new autoincremented key and an
     * update leaves the existing one in place.
     */
    public static ContentValues deConstruct(Entity entity) {
        ContentValues ret = new ContentValues();
        ret.put(KEY_ID, entity.getId());
        ret.put(KEY_ENTITY_TYPE, entity.getEntityType());
        ret.put(KEY_DISPLAY_NAME, entity.getDisplayName());
        ret.put(KEY_AVATAR, entity.getAvatar());
        ret.put(KEY_JSON, entity.getEntityJson());
        ret.put(KEY_COMMUNITY_TYPE, entity.getCommunityType());
        ret.put(KEY_COMMUNITY, entity.getCommunity());
        ret.put(KEY_COMMUNITY_ID, entity.getCommunityId());
        ret.put(KEY_REGION, entity.getRegion());
        ret.put(KEY_REGION_ID, entity.getRegionId());
        ret.put(KEY_DEFAULT_FORUM_ID, entity.getDefaultForumId());
        ret.put(KEY_FEEDBACK_FORUM_ID, entity.getFeedbackForumId());

        return ret;
    }

    public static Entity get(Context context, String entityType, long id) {
        Entity ret = null;

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;

        try {
            // Both id and type must match; with several matching rows and no sort order, the
            // database decides which one comes first.
            String selection = KEY_ID + " = " + id + " AND " + KEY_ENTITY_TYPE + " = '" + entityType + "'";

            cursor = contentResolver.query(CacheProvider.CacheUri.ENTITY, PROJECTION, selection, null, null);

            // The early returns still pass through finally, so the cursor is closed on every path.
            if (null == cursor) {
                return null;
            }

            if (!cursor.moveToNext()) {
                return null;
            }

            ret = build(cursor);
        } finally {
            Utils.close(cursor);
        }
        return ret;
    }

    //按 _id 降序排序，取最新的一条
    public static Entity getById(Context context, long id) {
        Entity ret = null;

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;

        try {
            // Only id is filtered, so when two entity types share an id, the most recently
            // inserted row of either type is returned.
            String selection = KEY_ID + " = " + id;

            cursor = contentResolver.query(CacheProvider.CacheUri.ENTITY, PROJECTION, selection, null,  KEY_MAIN_ID + " DESC");

            if (null == cursor) {
                return null;
            }

            if (!cursor.moveToNext()) {
                return null;
            }

            ret = build(cursor);
        } finally {
            Utils.close(cursor);
        }
        return ret;
    }

    /**
     * Returns an empty list, never null, when nothing matches or the provider returns no cursor.
     */
    public static List<Entity> getByEntityType(Context context, String entityType) {
        ContentResolver contentResolver = context.getContentResolver();
        List<Entity> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            String selection = KEY_ENTITY_TYPE + " = '" + entityType + "'";

            cursor = contentResolver.query(CacheProvider.CacheUri.ENTITY, PROJECTION,
                    selection, null,
                    null);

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

    /**
     * A null entity is ignored. The class lock keeps this query-then-write from interleaving with
     * another update or updateAll call in the same process; e.g. the first call for id 7 of one
     * type inserts a row, and a second call finds that row and updates it.
     */
    public static synchronized void update(Context context, Entity entity) {
        if (null == entity) {
            return;
        }

        ContentResolver contentResolver = context.getContentResolver();
        // This uses the same id-and-type key as get, so rows written here are the ones get reads
        // back.
        String selection = KEY_ID + " = " + entity.getId() + " AND " + KEY_ENTITY_TYPE + " = '" + entity.getEntityType() + "'";
        Cursor cursor = null;

        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ENTITY, PROJECTION,
                    selection,
                    null, null);

            // For each matching row, the update runs with the same selection, so it rewrites all
            // matching rows each time. An insert happens when no row matches.
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    contentResolver.update(CacheProvider.CacheUri.ENTITY, deConstruct(entity),
                            selection,
                            null);
                }
            } else {
                contentResolver.insert(CacheProvider.CacheUri.ENTITY, deConstruct(entity));
            }
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * A null or empty list deletes every row of this type directly; otherwise the type selection
     * and all new rows go to the provider's call method in one Bundle under the name
     * function_cache.
     */
    public static synchronized void updateAll(Context context, String entityType, List<Entity> list) {
        String selection = KEY_ENTITY_TYPE + " = '" + entityType + "'";

        ContentResolver contentResolver = context.getContentResolver();

        if (null == list || 0 == list.size()) {
            contentResolver.delete(CacheProvider.CacheUri.ENTITY, selection, null);
        } else {
            ContentValues[] contentValues = new ContentValues[list.size()];

            for (int i = 0; i < list.size(); i++) {
                contentValues[i] = deConstruct(list.get(i));
            }

            Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.ENTITY, selection, null, contentValues);
            contentResolver.call(CacheProvider.CacheUri.ENTITY, "function_cache", null, bundle);
        }
    }

    /**
     * Removes every row with this type and id; nothing happens when none match.
     */
    public static void delete(Context context, String entityType, long id) {
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_ENTITY_TYPE + " = '" + entityType + "'" + " AND " + KEY_ID + " = " + id;
        contentResolver.delete(CacheProvider.CacheUri.ENTITY, selection, null);
    }
}
