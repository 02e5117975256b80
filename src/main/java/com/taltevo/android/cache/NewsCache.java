/*
 * Defines the news cache table: its name, its column names, the projection read back and the
 * create statement that CacheDBHelper runs with the other cache tables.
 */
package com.taltevo.android.cache;

/**
 * News lists cached per API key and widget tag, one row a news item, read with a CursorLoader.
 */
public class NewsCache {
    public static final String TABLE_NAME = "table_news_cache";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_TAG = "tag";
    public static final String KEY_JSON = "json";

    public final static String[] PROJECTION = {KEY_MAIN_ID, KEY_API_KEY, KEY_TAG, KEY_JSON};

    /**
     * Each row also gets login_account and table_version columns, which PROJECTION leaves out, so
     * reads through PROJECTION see only the four listed columns.
     */
    public final static String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_TAG + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";
}
