/*
 * Stores the file catalog list in a local SQLite table as one JSON row per catalog and reads it
 * back in the same order. Each public method opens its own FileManagerCache helper and closes both
 * database and helper when done, so no connection is held between calls. insertCatalogList only
 * adds rows, so replacing the cached list means calling deleteCatalog first. Otherwise
 * queryCatalog returns old and new rows together.
 */
package com.taltevo.android.oa.filemanager.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.filemanagement.FileCatalogDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite cache of the file catalogs of the file manager, so that they show without network. Each
 * row is stamped with the login user and the organization, and every query and delete keeps to
 * the current ones.
 */
public class FileManagerCacheUtil {

    private static final String FILE_MANAGER_DATABASE = "file_manager_database";
    private static final String FILE_CATALOG_TABLE = "file_catalog";
    private static final String ORDER = "catalogOrder";
    private static final String CONTENT = "content";
    private static final String LOGIN_ACCOUNT = "loginAccount";
    private static final String ORGANIZATION_ID = "organizationId";
    /**
     * Matches rows of the current user and organization; scope() fills the two placeholders in
     * this order.
     */
    private static final String WHERE_SCOPE = LOGIN_ACCOUNT + " = ? AND " + ORGANIZATION_ID + " = ?";

    private FileManagerCacheUtil() {
    }

    /**
     * Returns the user id and the entity context id as strings, because both columns are TEXT and
     * selection arguments are strings.
     */
    private static String[] scope() {
        return new String[]{String.valueOf(UserCacheSupport.get(TaltevoApp.getContext()).getId()),
                String.valueOf(EntityHelper.getEntityContextId())};
    }

    public static int deleteCatalog() {
        FileManagerCache cache = new FileManagerCache(TaltevoApp.getContext());
        SQLiteDatabase db = cache.getWritableDatabase();
        // Removes only the current scope's rows and returns how many were removed; rows of other
        // users or organizations stay.
        int count = db.delete(FILE_CATALOG_TABLE, WHERE_SCOPE, scope());
        db.close();
        cache.close();
        return count;
    }

    /**
     * Adds the catalogs in their order; returns how many were stored.
     */
    public static int insertCatalogList(List<FileCatalogDTO> catalogs) {
        // Null or empty input returns before the database is opened.
        if (catalogs == null || catalogs.isEmpty()) {
            return 0;
        }
        // The scope is read once, so every row written by this call carries the same user and
        // organization.
        String[] scope = scope();
        int count = 0;
        FileManagerCache cache = new FileManagerCache(TaltevoApp.getContext());
        SQLiteDatabase db = cache.getWritableDatabase();
        for (int i = 0; i < catalogs.size(); i++) {
            ContentValues values = new ContentValues();
            // The list index becomes catalogOrder, which queryCatalog sorts on; for example, the
            // third catalog is stored with 2.
            values.put(ORDER, i);
            values.put(CONTENT, GsonHelper.toJson(catalogs.get(i)));
            values.put(LOGIN_ACCOUNT, scope[0]);
            values.put(ORGANIZATION_ID, scope[1]);
            // Each insert runs on its own and returns -1 on failure, so a failed row is not
            // counted and the result can be below the list size.
            if (db.insert(FILE_CATALOG_TABLE, null, values) != -1) {
                count++;
            }
        }
        db.close();
        cache.close();
        return count;
    }

    public static List<FileCatalogDTO> queryCatalog() {
        List<FileCatalogDTO> catalogs = new ArrayList<>();
        FileManagerCache cache = new FileManagerCache(TaltevoApp.getContext());
        SQLiteDatabase db = cache.getReadableDatabase();
        Cursor cursor = db.query(FILE_CATALOG_TABLE, new String[]{CONTENT}, WHERE_SCOPE, scope(), null, null, ORDER + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A row that GsonHelper returns as null is left out of the result.
                FileCatalogDTO catalog = GsonHelper.fromJson(cursor.getString(0), FileCatalogDTO.class);
                if (catalog != null) {
                    catalogs.add(catalog);
                }
            }
            cursor.close();
        }
        db.close();
        cache.close();
        return catalogs;
    }

    private static class FileManagerCache extends SQLiteOpenHelper {

        FileManagerCache(Context context) {
            super(context, FILE_MANAGER_DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + FILE_CATALOG_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + ORDER + " INTEGER, " + CONTENT + " TEXT, " + LOGIN_ACCOUNT + " TEXT, " + ORGANIZATION_ID + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
