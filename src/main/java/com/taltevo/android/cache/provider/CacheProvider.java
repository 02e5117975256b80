/*
 * Serves a set of SQLite cache tables through content URIs, with each table registered once and
 * reachable both as a whole and as a single row by id. A static registry pairs each URI with its
 * table, and a UriMatcher turns an incoming URI into a code that leads back to that registry
 * entry. Each read and write is narrowed to rows whose login_account equals the current uid from
 * LocalPreferences, and each write stamps that uid and table_version 90 into the values. Writes
 * run inside a database transaction and notify the content resolver when rows change. A custom
 * call() method replaces a table's rows by deleting and re-inserting in one transaction.
 */
package com.taltevo.android.cache.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.preferences.LocalPreferences;

import java.util.ArrayList;

public class CacheProvider extends ContentProvider {
    private static final String URI_HEAD = "content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/";

    /**
     * Registry of served tables; an entry's position in this list fixes its matcher codes, so
     * reordering or inserting entries changes the code every URI maps to.
     */
    private static final ArrayList<ProviderItem> sItems = new ArrayList<ProviderItem>();

    private static final UriMatcher sUriMatcher;

    /**
     * Public content URIs for callers; a URI is only served once it is added to sItems below, and
     * its last path segment becomes both the matched path and the MIME suffix.
     */
    public interface CacheUri {
        Uri CONTENT_USER_URI = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/user");
        Uri CONTENT_NGROUP = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/neighbor_group");
        Uri CONTENT_DRAFT = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/draft");
        Uri BASE_MESSAGE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/base_message");
        Uri CONVERSATION_MESSAGE = Uri
                .parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/conversation_message");
        Uri SESSION_STORE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/session_store");
        Uri MESSAGE_SNAPSHOT = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/message_snapshot");
        Uri ASSIST_INFO = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/assist_info");
        Uri CONTENT_POST = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/post");
        Uri CONTENT_GROUP_MANAGER_APPLY = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/group_manager_apply");
        Uri CONTENT_GROUP_MEMBER_APPLY = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/group_member_apply");
        Uri CONTENT_LAUNCHPAD_LAYOUT = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/launchpad_layout");
        Uri CONTENT_LAUNCHPAD_ITEMS = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/launchpad_items");
        Uri CONTENT_BANNER = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/banner");
        Uri PATH_REFERENCE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/path_reference");
        Uri QRCODE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/qrcode");
        Uri ENTITY = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/entity");
        Uri SCENE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/scene");
        Uri CONTACT = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/contact");
        Uri CONTENT_TOPIC_QUERY_FILTER = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/topic_query_filter");
        Uri CONTENT_TOPIC_SEND_SCOPE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/topic_send_scope");
        Uri CONTENT_BULLETIN_FILTER_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/bulletin_filter_cache");
        Uri ACTIVITY = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/activity");
        Uri CONTENT_WIFI_SETTING_LIST_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/wifi_setting_list_cache");
        Uri CONTENT_NEWS_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/news_cache");
        Uri ACLINK_LOG_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/aclink_log_cache");
        Uri ACTIVITY_CATEGORY_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/activity_category_cache");
        Uri SERVICE_ALLIANCE_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/service_alliance_cache");
        Uri APARTMENT_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/apartment_cache");
        Uri APPROVAL_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/approval_cache");
        Uri GROUP_MEMBERS_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/group_members");

        Uri PROMOTION_ENTITIES_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/promotion_entities_cache");

        Uri COMMUNITY_MAP_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/community_map_cache");

        Uri PUNCH_MONTH_STATUS_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/punch_month_status_cache");
        Uri PUNCH_DAY_STATUS_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/punch_day_status_cache");
        Uri COMMUNITY_SCENE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/community_scene");

        Uri WORKFLOW_SEAERCH = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/workflow_search");

        Uri ORGANIZATION_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/organization");
        Uri SCENCE_CONTACT_V2_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/scene_contact_v2");
        Uri ENTERPRISE_DETAIL_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/enterprise_detail_cache");

        Uri AUTH_COMMUNITY_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/auth_community_cache");
        Uri AUTH_BUILDING_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/auth_building_cache");
        Uri AUTH_APARTMENT_CACHE = Uri.parse("content://com.taltevo.android.shumiyuan.park.phoenix.cacheprovider/auth_apartment_cache");


    }

    /**
     * Pairs a registered content URI with the SQLite table that backs it.
     */
    private static class ProviderItem {
        String tableName;
        Uri uri;

        public ProviderItem(Uri uri, String tableName) {
            this.tableName = tableName;
            this.uri = uri;
        }

        /**
         * Builds a directory MIME type from a fixed prefix plus the URI's last segment, so the
         * draft URI yields a type ending in ".draft"; getType returns this same dir type for row
         * URIs too.
         */
        public String getMimeType() {
            return "vnd.android.cursor.dir" + "/vnd.taltevo.phenix." + uri.getLastPathSegment();
        }
    }

    static {
        // Registration order matters: each entry's index i becomes codes 2i and 2i+1 in the
        // matcher loop below.
        sItems.add(new ProviderItem(CacheUri.CONTENT_NGROUP, "table_neighbor_group"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_DRAFT, "table_draft"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MANAGER_APPLY, "table_group_manager_apply"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MEMBER_APPLY, "table_group_member_apply"));

        sItems.add(new ProviderItem(CacheUri.BASE_MESSAGE, "table_base_message"));


        sItems.add(new ProviderItem(CacheUri.CONVERSATION_MESSAGE, "table_conversation_message"));

        sItems.add(new ProviderItem(CacheUri.SESSION_STORE, "table_session_store"));

        sItems.add(new ProviderItem(CacheUri.MESSAGE_SNAPSHOT, "table_message_snapshot"));
        sItems.add(new ProviderItem(CacheUri.ASSIST_INFO, "table_assist_info"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_POST, "table_post_cache"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_LAUNCHPAD_LAYOUT, "table_launchpad_layout"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_LAUNCHPAD_ITEMS, "table_launchpad_items"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_BANNER, "table_banners"));
        sItems.add(new ProviderItem(CacheUri.PATH_REFERENCE, "table_path_config"));
        sItems.add(new ProviderItem(CacheUri.QRCODE, "table_qrcode"));

        sItems.add(new ProviderItem(CacheUri.ENTITY, "table_entity"));

        sItems.add(new ProviderItem(CacheUri.SCENE, "table_scene"));

        sItems.add(new ProviderItem(CacheUri.CONTACT, "table_contact"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_QUERY_FILTER, "table_topic_query_filter"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_SEND_SCOPE, "table_topic_send_scope"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_BULLETIN_FILTER_CACHE, "table_bulletin_filter_cache"));

        sItems.add(new ProviderItem(CacheUri.ACTIVITY, "table_activity"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, "table_wifi_setting_list_cache"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_NEWS_CACHE, "table_news_cache"));

        sItems.add(new ProviderItem(CacheUri.ACLINK_LOG_CACHE, "table_aclink_log"));
        sItems.add(new ProviderItem(CacheUri.ACTIVITY_CATEGORY_CACHE, "table_activity_category"));
        sItems.add(new ProviderItem(CacheUri.SERVICE_ALLIANCE_CACHE, "table_service_alliance"));
        sItems.add(new ProviderItem(CacheUri.APARTMENT_CACHE, "table_apartment"));
        sItems.add(new ProviderItem(CacheUri.APPROVAL_CACHE, "table_approval"));
        sItems.add(new ProviderItem(CacheUri.GROUP_MEMBERS_CACHE, "table_group_members"));
        sItems.add(new ProviderItem(CacheUri.PROMOTION_ENTITIES_CACHE, "table_promotion_entities"));
        sItems.add(new ProviderItem(CacheUri.COMMUNITY_MAP_CACHE, "table_map"));
        sItems.add(new ProviderItem(CacheUri.PUNCH_MONTH_STATUS_CACHE, "table_punch_month_status"));
        sItems.add(new ProviderItem(CacheUri.PUNCH_DAY_STATUS_CACHE, "table_punch_day_status"));
        sItems.add(new ProviderItem(CacheUri.COMMUNITY_SCENE, "table_community_scene"));
        sItems.add(new ProviderItem(CacheUri.ORGANIZATION_CACHE, "table_organization"));

        sItems.add(new ProviderItem(CacheUri.SCENCE_CONTACT_V2_CACHE, "table_scene_contact_v2"));

        sItems.add(new ProviderItem(CacheUri.WORKFLOW_SEAERCH, "table_workflow_search"));

        sItems.add(new ProviderItem(CacheUri.ENTERPRISE_DETAIL_CACHE, "table_enterprise"));

        sItems.add(new ProviderItem(CacheUri.AUTH_COMMUNITY_CACHE, "table_auth_community"));
        sItems.add(new ProviderItem(CacheUri.AUTH_BUILDING_CACHE, "table_auth_building"));
        sItems.add(new ProviderItem(CacheUri.AUTH_APARTMENT_CACHE, "table_auth_apartment"));

        // Even codes match a whole table, odd codes a single row by _id
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        final int LENGTH = sItems.size();
        for (int i = 0; i < LENGTH; i++) {
            ProviderItem item = sItems.get(i);
            // With CONTENT_NGROUP at index 0, "neighbor_group" matches code 0 and
            // "neighbor_group/5" matches 1; CONTENT_DRAFT at index 1 gets codes 2 and 3, and
            // dividing any code by 2 gives back the list index.
            sUriMatcher.addURI(item.uri.getAuthority(), item.uri.getLastPathSegment(), i * 2);
            sUriMatcher.addURI(item.uri.getAuthority(), item.uri.getLastPathSegment() + "/#", i * 2 + 1);
        }

    }

    /**
     * Helper from CacheDBHelper.getInstance; every operation below gets its database from it.
     */
    private CacheDBHelper cacheDBHelper;

    @Override
    public boolean onCreate() {
        // Only obtains the helper here; the database itself is first opened when an operation
        // calls getWritableDatabase.
        cacheDBHelper = CacheDBHelper.getInstance(getContext());
        return true;
    }

    /**
     * Tells observers registered on this URI (or, by default resolver rules, on a parent URI) that
     * its data changed; the null observer means no observer is skipped.
     */
    private void notifyUriChange(Uri noteUri) {
        getContext().getContentResolver().notifyChange(noteUri, null);
    }

    @Override
    public String getType(Uri uri) {
        // UriMatcher returns -1 for an unknown URI, otherwise the code from the static block; code
        // / 2 selects the registry entry.
        int code = sUriMatcher.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        ProviderItem item = sItems.get(code / 2);
        return item.getMimeType();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Reads use the writable handle, the same one the write methods use.
        SQLiteDatabase sqliteDatabase = cacheDBHelper.getWritableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // A table code adds no filter; a row code takes the second path segment as the id, so
        // "post/42" adds "_id=42" through appendWhere, which the builder ANDs with the selection.
        if (sUriMatcher.match(uri) % 2 == 0) {
        } else {
            queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
        }
        queryBuilder.setTables(getTableName(uri));

        // Scopes the caller's selection to the current user before the query runs, so rows cached
        // under another uid stay invisible.
        selection = appendUser(selection);
        // The optional "limit" query parameter becomes the SQL LIMIT, e.g. ".../post?limit=20";
        // without it the parameter is null and no limit applies.
        Cursor cursor = queryBuilder.query(sqliteDatabase, projection, selection, selectionArgs, null,
                null, sortOrder, uri.getQueryParameter("limit"));

        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int num = 0;
        SQLiteDatabase sqlDB = cacheDBHelper.getWritableDatabase();
        try {
            sqlDB.beginTransaction();
            String tableName = getTableName(uri);
            if (sUriMatcher.match(uri) % 2 == 0) {
            } else {
                // For a row URI the id filter is combined with any selection, e.g. "draft/7" with
                // "type=1" gives "_id=7 AND (type=1)", which appendUser then nests as
                // "login_account=<uid> AND (_id=7 AND (type=1))".
                String where = "_id=" + uri.getPathSegments().get(1);
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                selection = where;
            }
            // A null selection becomes "1", matching every row, so once scoped by user the call
            // clears all of the current user's rows in the table.
            if (selection == null) {
                selection = "1";
            }
            selection = appendUser(selection);
            num = sqlDB.delete(tableName, selection, selectionArgs);
            sqlDB.setTransactionSuccessful();
            // Observers are only told about a change when at least one row was removed; they are
            // notified on the URI as passed in.
            if (num > 0) {
                notifyUriChange(uri);
            }
        } finally {
            sqlDB.endTransaction();
        }
        return num;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase sqlDB = cacheDBHelper.getWritableDatabase();
        if (null == sqlDB) {
            throw new IllegalStateException("Couldn't open database for " + uri);
        }

        String table = getTableName(uri);
        // The returned count is values.length, so null entries and inserts that return -1 are
        // still counted.
        int num = values.length;
        sqlDB.beginTransaction();
        // The uid is read once and stamped into every row of the batch.
        long account = LocalPreferences.getUid(getContext());
        try {
            for (int ix = 0; ix < num; ix++) {
                if (values[ix] != null) {
                    // The caller's ContentValues objects are changed in place by these two puts.
                    values[ix].put("login_account", account);
                    values[ix].put("table_version", 90);
                    sqlDB.insert(table, null, values[ix]);
                }
            }
            sqlDB.setTransactionSuccessful();
            if (num > 0) {
                notifyUriChange(uri);
            }
        } finally {
            sqlDB.endTransaction();
        }

        return num;
    }

    /**
     * Method name that call() accepts for the delete-then-insert operation.
     */
    public static final String FUNCTION_CACHE = "function_cache";

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        String METHOD;
        METHOD = FUNCTION_CACHE;
        if (METHOD.equals(method)) {
            Bundle bundle = null;
            Uri uri = extras.getParcelable("uri");
            String selection = extras.getString("selection");
            String[] selectionArgs = extras.getStringArray("selectionArgs");
            ContentValues[] values = (ContentValues[]) extras.getParcelableArray("contentValues");
            deleteTHENbulkInsert(uri, selection, selectionArgs, values);
            return bundle;
        }
        return super.call(method, arg, extras);
    }

    /**
     * Replaces matching rows with new ones in one transaction, so a reader never sees the table
     * between the delete and the inserts; the selection rules are the same as delete(), including
     * "1" when null.
     */
    public synchronized void deleteTHENbulkInsert(Uri uri, String selection, String[] selectionArgs,
            ContentValues[] values) {
        SQLiteDatabase sqlDB = cacheDBHelper.getWritableDatabase();
        if (null == sqlDB) {
            throw new IllegalStateException("Couldn't open db for " + uri);
        }

        String table = getTableName(uri);
        // Rows are stamped with the same uid and table_version as in insert(), and the caller's
        // values are modified in place.
        int num = values.length;
        int deleteNum = 0;
        long account = LocalPreferences.getUid(getContext());
        try {
            sqlDB.beginTransaction();
            if (sUriMatcher.match(uri) % 2 == 0) {
            } else {
                String where = "_id=" + uri.getPathSegments().get(1);
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                selection = where;
            }
            if (selection == null) {
                selection = "1";
            }
            selection = appendUser(selection);
            deleteNum = sqlDB.delete(table, selection, selectionArgs);
            for (int ix = 0; ix < num; ix++) {
                if (values[ix] != null) {
                    values[ix].put("login_account", account);
                    values[ix].put("table_version", 90);
                    sqlDB.insert(table, null, values[ix]);
                }
            }
            sqlDB.setTransactionSuccessful();
            // One notification covers both steps, e.g. 3 rows deleted plus 2 values passed gives 5
            // and notifies; only when nothing was deleted and values is empty is it skipped.
            if (deleteNum + num > 0) {
                notifyUriChange(uri);
            }
        } finally {
            sqlDB.endTransaction();
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase sqlDB = cacheDBHelper.getWritableDatabase();
        Uri muri = null;
        try {
            sqlDB.beginTransaction();
            String tableName = getTableName(uri);
            long account = LocalPreferences.getUid(getContext());
            values.put("login_account", account);
            values.put("table_version", 90);
            long id = sqlDB.insert(tableName, null, values);
            sqlDB.setTransactionSuccessful();
            // insert returns -1 on failure, in which case this method returns null and sends no
            // notification.
            if (id > -1) {
                // getUri gives the registered table URI even when a row URI was passed, so the
                // result is, for example, ".../post/12" for a new row id 12.
                Uri insertUri = getUri(uri);
                muri = ContentUris.withAppendedId(insertUri, id);
                notifyUriChange(muri);
            }
        } finally {
            sqlDB.endTransaction();
        }
        return muri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int num = 0;
        SQLiteDatabase sqlDB = cacheDBHelper.getWritableDatabase();
        try {
            sqlDB.beginTransaction();
            String tableName = getTableName(uri);
            if (sUriMatcher.match(uri) % 2 == 0) {
            } else {
                // Row URIs narrow the update to that id, combined with any caller selection in the
                // same way as delete.
                String where = "_id=" + uri.getPathSegments().get(1);
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                selection = where;
            }
            selection = appendUser(selection);
            long account = LocalPreferences.getUid(getContext());
            // Each updated row is rewritten with the current uid and table_version 90, overwriting
            // whatever those columns held.
            values.put("login_account", account);
            values.put("table_version", 90);
            num = sqlDB.update(tableName, values, selection, selectionArgs);
            // Observers are notified only when at least one row was updated.
            if (num > 0) {
                notifyUriChange(uri);
            }
            sqlDB.setTransactionSuccessful();
        } finally {
            sqlDB.endTransaction();
        }
        return num;
    }

    /**
     * Prefixes a selection with the current user's filter; with uid 1001 and "a=1 OR b=2" it
     * returns "login_account=1001 AND (a=1 OR b=2)", where the parentheses stop the OR from
     * bypassing the uid check.
     */
    private String appendUser(String selection) {
        StringBuilder where = new StringBuilder();
        where.append("login_account");
        where.append('=');
        where.append(LocalPreferences.getUid(getContext()));
        // Null or empty selections return just "login_account=1001", so every call site still ends
        // up filtered by user.
        if (null != selection && selection.length() > 0) {
            where.append(" AND ");
            where.append('(');
            where.append(selection);
            where.append(')');
        }
        return where.toString();
    }

    /**
     * Resolves both table and row URIs to the same table name via code / 2; unknown URIs throw
     * IllegalArgumentException.
     */
    private String getTableName(Uri uri) {
        int code = sUriMatcher.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        ProviderItem item = sItems.get(code / 2);
        return item.tableName;
    }

    /**
     * Returns the registered base URI for the match, dropping any row id, so insert can append the
     * new id to it.
     */
    private Uri getUri(Uri uri) {
        int code = sUriMatcher.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        ProviderItem item = sItems.get(code / 2);
        return item.uri;
    }

}
