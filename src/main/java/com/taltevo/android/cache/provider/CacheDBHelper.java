/*
 * Opens the app's single cache database as a process-wide instance. On first creation it runs
 * every table's create statement. On any version change, up or down, it drops every table whose
 * name is like table_% and creates them all again, so cached rows are lost rather than migrated.
 * The create statements come from the cache classes and from the two constants here.
 */
package com.taltevo.android.cache.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.ActivityCategoryCache;
import com.taltevo.android.cache.AuthApartmentCache;
import com.taltevo.android.cache.AuthBuildingCache;
import com.taltevo.android.cache.BannerCache;
import com.taltevo.android.cache.CommunitySceneCache;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.LaunchPadItemsCache;
import com.taltevo.android.cache.LaunchPadLayoutCache;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.cache.SceneContactV2Cache;
import com.taltevo.android.cache.WifiSettingListCache;
import com.taltevo.android.message.conversation.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.MessageSessionManager;

/**
 * The one cache database behind CacheProvider. It holds only what the server sent, so a new
 * version drops the tables and builds them again.
 */
public class CacheDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "cache.db";
    /**
     * The table_version that CacheProvider stamps on every row.
     */
    private static final int DB_VERSION = 90;

    /**
     * The raw messages that MessageReceiver stores by app and store sequence.
     */
    private static final String SQL_CREATE_BASE_MESSAGE = "create table if not exists table_base_message ("
            + "_id integer primary key autoincrement, "
            + "app_id bigint, "
            + "store_sequence bigint, "
            + "json text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * The contacts that ContactCache keeps; written here so that the database does not wait for
     * the contact classes.
     */
    private static final String SQL_CREATE_CONTACT = "create table if not exists table_contact ("
            + "_id integer primary key autoincrement, "
            + "api_key text, "
            + "section text, "
            + "display_name text, "
            + "phone text, "
            + "json text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Every statement uses create if not exists, so onCreate can run again after dropAll without
     * failing. A new cache table must be added to this list, or it is never created.
     */
    private static final String[] SQL_CREATE_TABLES = {
            ActivityCache.SQL_CREATE_TABLE,
            ActivityCategoryCache.SQL_CREATE_TABLE,
            AuthApartmentCache.SQL_CREATE_TABLE,
            AuthBuildingCache.SQL_CREATE_TABLE,
            BannerCache.SQL_CREATE_TABLE,
            CommunitySceneCache.SQL_CRATE_TABLE,
            SQL_CREATE_CONTACT,
            EntityCache.SQL_CRATE_TABLE,
            GroupCacheSupport.SQL_CREATE_TABLE,
            LaunchPadItemsCache.SQL_CREATE_TABLE,
            LaunchPadLayoutCache.SQL_CREATE_TABLE,
            NewsCache.SQL_CREATE_TABLE,
            OrganizationCache.SQL_CREATE_TABLE,
            PostCache.SQL_CREATE_TABLE,
            SceneCache.SQL_CREATE_TABLE,
            SceneContactV2Cache.SQL_CREATE_TABLE,
            WifiSettingListCache.SQL_CREATE_TABLE,
            SQL_CREATE_BASE_MESSAGE,
            ConversationMessageBuilder.SQL_CREATE_TABLE,
            MessageSessionManager.SQL_CREATE_TABLE
    };

    /**
     * Shared by all callers; access goes through the synchronized getInstance and destroyInstance.
     */
    private static CacheDBHelper sInstance;

    /**
     * Holds the application context, so the singleton keeps no activity alive.
     */
    public static synchronized CacheDBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CacheDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Closes the database; the next getInstance opens a fresh helper, so a helper taken before
     * this call must not be used afterwards.
     */
    public static synchronized void destroyInstance() {
        if (sInstance != null) {
            sInstance.close();
            sInstance = null;
        }
    }

    private CacheDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : SQL_CREATE_TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAll(db);
        onCreate(db);
    }

    /**
     * SQLiteOpenHelper's own onDowngrade throws, so without this override a build with a lower
     * DB_VERSION could not open a database written under a higher one.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAll(db);
        onCreate(db);
    }

    private static void dropAll(SQLiteDatabase db) {
        // sqlite_sequence, made for the autoincrement keys, and android_metadata do not match
        // table_%, so the tables kept by SQLite and Android are not dropped.
        Cursor cursor = db.rawQuery("select name from sqlite_master where type = 'table' and name like 'table_%'", null);
        try {
            while (cursor.moveToNext()) {
                db.execSQL("drop table if exists " + cursor.getString(0));
            }
        } finally {
            // Closed in finally, so a failed drop still releases the cursor.
            cursor.close();
        }
    }
}
