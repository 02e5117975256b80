/*
 * Defines the post cache table and deletes single rows from it through the content resolver,
 * matched by API key and post id.
 */
package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;

/**
 * Topic lists cached per API key, one row a topic, with the topic id for deletes.
 */
public class PostCache {
    public static final String TABLE_NAME = "table_post_cache";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_POST_ID = "post_id";
    public static final String KEY_JSON = "json";

    public final static String[] PROJECTION = {KEY_MAIN_ID, KEY_API_KEY, KEY_POST_ID, KEY_JSON};

    /**
     * post_id is a bigint so that a delete can match it against a Long id; login_account and
     * table_version are not in PROJECTION.
     */
    public final static String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_POST_ID + " bigint, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Removes one topic from the list cached under the key.
     */
    public static synchronized void deleteItemBySence(Context context, String apiKey, Long postId) {
        // With either value null there is nothing to match, so no delete is sent.
        if (apiKey == null || postId == null) {
            return;
        }
        // Both conditions must match, and the id is bound as its decimal text, so 42 becomes "42".
        // The method is synchronized on the class, so deletes from several threads run one at a
        // time.
        context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_POST, KEY_API_KEY + " = ? AND " + KEY_POST_ID + " = ?",
                new String[]{apiKey, String.valueOf(postId)});
    }
}
