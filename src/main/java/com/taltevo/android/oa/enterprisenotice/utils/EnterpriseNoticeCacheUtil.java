/*
 * Stores each notice as JSON in one SQLite table and reads it back. The key is the notice id
 * together with the current user's id and organization id. Both methods work out that key when
 * they are called, so rows saved under another user or organization are never returned. Every call
 * opens its own helper and database and closes both before returning, so no connection stays open
 * between calls. An insert first deletes the old row for the same key, so each key has at most one
 * row.
 */
package com.taltevo.android.oa.enterprisenotice.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.notice.EnterpriseNoticeDTO;

/**
 * SQLite cache of the enterprise notices read, by id, so that a notice opens again without
 * network. Rows are kept per login user and organization.
 */
public class EnterpriseNoticeCacheUtil {

    private static final String DATABASE = "enterprise_notice_database";
    private static final String TABLE = "enterprise_notice_detail";
    private static final String NOTICE_ID = "noticeId";
    private static final String CONTENT = "content";
    private static final String LOGIN_ACCOUNT = "loginAccount";
    private static final String ORGANIZATION_ID = "organizationId";
    /**
     * The three placeholders are filled, in this order, by the array that where() returns.
     */
    private static final String WHERE = NOTICE_ID + " = ? AND " + LOGIN_ACCOUNT + " = ? AND " + ORGANIZATION_ID + " = ?";

    private EnterpriseNoticeCacheUtil() {
    }

    /**
     * Index 0 holds the notice id, 1 the user id and 2 the organization id, all as strings; for
     * example notice 42, user 7 and organization 1001 give {"42", "7", "1001"}. insert reuses the
     * same strings as column values so that they later match this clause.
     */
    private static String[] where(long noticeId) {
        return new String[]{String.valueOf(noticeId), String.valueOf(UserCacheSupport.get(TaltevoApp.getContext()).getId()),
                String.valueOf(EntityHelper.getEntityContextId())};
    }

    /**
     * Replaces the stored copy of the notice; a notice without id is not kept.
     */
    public static void insertEnterpriseNoticeDetail(EnterpriseNoticeDTO dto) {
        if (dto == null || dto.getId() == null) {
            return;
        }
        String[] where = where(dto.getId());
        NoticeCache cache = new NoticeCache(TaltevoApp.getContext());
        SQLiteDatabase db = cache.getWritableDatabase();
        // Deleting first keeps one row per key; without it repeated saves would pile up rows and a
        // query would read whichever came first.
        db.delete(TABLE, WHERE, where);
        ContentValues values = new ContentValues();
        values.put(NOTICE_ID, where[0]);
        values.put(LOGIN_ACCOUNT, where[1]);
        values.put(ORGANIZATION_ID, where[2]);
        // The whole DTO is stored as its Gson JSON, so any field it carries comes back on query.
        values.put(CONTENT, GsonHelper.toJson(dto));
        db.insert(TABLE, null, values);
        db.close();
        cache.close();
    }

    /**
     * Null when the notice was never stored.
     */
    public static EnterpriseNoticeDTO queryEnterpriseNoticeDetail(long noticeId) {
        EnterpriseNoticeDTO dto = null;
        NoticeCache cache = new NoticeCache(TaltevoApp.getContext());
        SQLiteDatabase db = cache.getReadableDatabase();
        // Only the content column is selected, which is why it is read at index 0 below.
        Cursor cursor = db.query(TABLE, new String[]{CONTENT}, WHERE, where(noticeId), null, null, null);
        if (cursor != null) {
            // An empty cursor leaves dto null; if several rows matched, only the first is parsed.
            if (cursor.moveToFirst()) {
                dto = GsonHelper.fromJson(cursor.getString(0), EnterpriseNoticeDTO.class);
            }
            cursor.close();
        }
        db.close();
        cache.close();
        return dto;
    }

    private static class NoticeCache extends SQLiteOpenHelper {

        NoticeCache(Context context) {
            // Schema version 1, so onCreate runs only when the database file does not exist yet.
            super(context, DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The key columns are TEXT, matching the string arguments that where() builds.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + NOTICE_ID + " TEXT, "
                    + LOGIN_ACCOUNT + " TEXT, " + ORGANIZATION_ID + " TEXT, " + CONTENT + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
