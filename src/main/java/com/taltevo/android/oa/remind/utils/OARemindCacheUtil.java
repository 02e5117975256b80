/*
 * Stores remind categories and reminds in a local SQLite database and reads them back ordered by
 * defaultOrder. Every row is stamped with the current user id, a fixed namespace value and the
 * current entity context id, and every delete and query filters on those three columns, so each
 * account and context sees only its own rows. Bulk inserts delete the scope's rows first and then
 * insert the new list, replacing it whole; single inserts delete by id first. Each public method
 * opens its own OARemindCache and closes it before returning, and getWhereClause and
 * getSelectionArgs build matching clauses and arguments.
 */
package com.taltevo.android.oa.remind.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.bean.OARemindCategoryBean;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.remind.ShareMemberDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OARemindCacheUtil {
    /**
     * Tag for the debug log of each built where clause.
     */
    private static final String TAG = "OARemindCacheUtil";
    private static final String OA_REMIND_DATABASE = "oa_remind_database";
    private static final String OA_REMIND_CATEGORY_TABLE = "oa_remind_category";
    /**
     * Names of the remind table and of a share table that onCreate also creates.
     */
    private static final String OA_REMIND_LIST = "oa_remind_list";
    private static final String OA_REMIND_SHARE_LIST = "oa_remind_share";
    /**
     * getSelectionArgs recognises these scoping columns by these exact strings, so renaming one
     * changes which switch case fills its argument.
     */
    private static final String LOGIN_ACCOUNT = "loginAccount";
    private static final String NAMESPACE = "namespace";
    private static final String ORGANIZATION_ID = "organizationId";
    /**
     * Holds the server id of a category or remind; each table's own key is the separate idNum
     * column.
     */
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String COLOUR = "colour";
    private static final String DEFAULT_ORDER = "defaultOrder";
    private static final String SHARE_TO_MEMBERS = "shareToMembers";
    private static final String SHARE_SHORT_DISPLAY = "shareShortDisplay";

    private static final String CONTACT_NAME = "contactName";
    private static final String OWNER_USER_ID = "ownerUserId";
    private static final String PLAN_DESCRIPTION = "planDescription";
    private static final String PLAN_DATE = "planDate";
    private static final String REPEAT_TYPE = "repeatType";
    private static final String REMIND_TYPE_ID = "remindTypeId";
    private static final String REMIND_DISPLAY_NAME = "remindDisplayName";
    private static final String REMIND_TIME = "remindTime";
    private static final String REMIND_CATEGORY_ID = "remindCategoryId";
    private static final String DISPLAY_CATEGORY_NAME = "displayCategoryName";
    private static final String DISPLAY_COLOUR = "displayColour";
    private static final String STATUS = "status";
    private static final String SHARE_COUNT = "shareCount";
    private static final String TRACK_STATUS = "trackStatus";
    private static final String TRACK_REMIND_ID = "trackRemindId";

    /**********OARemindCategory table************/
    public static int insertCategories(List<OARemindCategoryBean> list) {
        int count = 0;
        // Deletion happens before the null check, so passing null or an empty list clears the
        // cached categories and returns 0.
        deleteCategories();
        if (list != null && list.size() > 0) {
            OARemindCache cache = new OARemindCache(TaltevoApp.getContext());
            // One writable connection serves the whole loop and is closed once at the end.
            SQLiteDatabase db = cache.getWritableDatabase();
            for (OARemindCategoryBean bean : list) {
                long result = insertCategory(bean, db);
                // SQLiteDatabase.insert returns -1 on failure, so count is the number of rows
                // actually written, for example 4 when one of 5 inserts fails.
                if (result != -1) {
                    count++;
                }
            }
            db.close();
            cache.close();
        }
        return count;
    }

    /**
     * Maps a category to a row: share members are stored as JSON text, and the three scoping
     * columns take the current user and context at the moment of the call.
     */
    private static ContentValues toContentView(OARemindCategoryBean bean) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ID, bean.getId());
        contentValues.put(NAME, bean.getName());
        contentValues.put(COLOUR, bean.getColour());
        contentValues.put(DEFAULT_ORDER, bean.getDefaultOrder());
        contentValues.put(SHARE_TO_MEMBERS, GsonHelper.toJson(bean.getShareToMembers()));
        contentValues.put(SHARE_SHORT_DISPLAY, bean.getShareShortDisplay());
        // Written as a decimal string; the bigint column's integer affinity stores it as a number,
        // and the string arguments from getSelectionArgs compare equal under the same affinity.
        contentValues.put(LOGIN_ACCOUNT, String.valueOf(UserCacheSupport.get(TaltevoApp.getContext()).getId()));
        contentValues.put(NAMESPACE, String.valueOf(999946));
        contentValues.put(ORGANIZATION_ID, String.valueOf(EntityHelper.getEntityContextId()));
        return contentValues;
    }

    /**
     * Uses the caller's connection and leaves closing it to the caller.
     */
    private static long insertCategory(OARemindCategoryBean bean, SQLiteDatabase db) {
        long result = db.insert(OA_REMIND_CATEGORY_TABLE, null, toContentView(bean));
        return result;
    }

    /**
     * Single-row counterpart of insertCategories; the id column has no unique constraint, so the
     * delete beforehand is what keeps one row per id in the scope.
     */
    private static long insertCategory(OARemindCategoryBean bean) {
        long result;
        deleteCategory(bean.getId());
        OARemindCache cache = new OARemindCache(TaltevoApp.getContext());
        SQLiteDatabase db = cache.getWritableDatabase();
        result = db.insert(OA_REMIND_CATEGORY_TABLE, null, toContentView(bean));
        db.close();
        cache.close();
        return result;
    }

    /**
     * The map stays empty because all three scoping columns get their values inside
     * getSelectionArgs; the clause becomes "loginAccount= ? AND namespace= ? AND organizationId=
     * ?".
     */
    public static int deleteCategories() {
        String[] whereClauses = new String[]{LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        Map<String, String> map = new HashMap<>();
        OARemindCache cache = new OARemindCache(TaltevoApp.getContext());
        SQLiteDatabase db = cache.getWritableDatabase();
        // Returns the number of rows removed, 0 when the scope has none.
        int count = db.delete(OA_REMIND_CATEGORY_TABLE, getWhereClause(whereClauses), getSelectionArgs(whereClauses, map));
        db.close();
        cache.close();
        return count;
    }

    public static int deleteCategory(long id) {
        int count;
        String[] whereClauses = new String[]{ID, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        Map<String, String> map = new HashMap<>();
        // ID has no built-in case in getSelectionArgs, so its value comes from this map; for id 5
        // the arguments start with "5", followed by the three scoping values.
        map.put(ID, String.valueOf(id));
        OARemindCache cache = new OARemindCache(TaltevoApp.getContext());
        SQLiteDatabase db = cache.getWritableDatabase();
        count = db.delete(OA_REMIND_CATEGORY_TABLE, getWhereClause(whereClauses), getSelectionArgs(whereClauses, map));
        db.close();
        cache.close();
        return count;
    }

    public static List<OARemindCategoryBean> queryCategories() {
        OARemindCategoryBean categoryBean;
        OARemindCache cache = new OARemindCache(TaltevoApp.getContext());
        SQLiteDatabase db = cache.getReadableDatabase();
        String[] whereClauses = new String[]{LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        Map<String, String> map = new HashMap<>();
        // The cursor indices read below follow the order of this projection, so any column added
        // here must be read at its position.
        Cursor cursor = db.query(OA_REMIND_CATEGORY_TABLE, new String[]{ID, NAME, COLOUR, DEFAULT_ORDER, SHARE_TO_MEMBERS, SHARE_SHORT_DISPLAY},
                getWhereClause(whereClauses), getSelectionArgs(whereClauses, map), null, null, " defaultOrder ASC");
        List<OARemindCategoryBean> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                categoryBean = new OARemindCategoryBean();
                categoryBean.setId(cursor.getLong(0));
                categoryBean.setName(cursor.getString(1));
                categoryBean.setColour(cursor.getString(2));
                categoryBean.setDefaultOrder(cursor.getInt(3));
                // Reverses the JSON written by toContentView into a list of ShareMemberDTO.
                categoryBean.setShareToMembers(GsonHelper.fromJson(cursor.getString(4), new TypeToken<List<ShareMemberDTO>>() {
                }.getType()));
                categoryBean.setShareShortDisplay(cursor.getString(5));
                list.add(categoryBean);
            }
            cursor.close();
        }
        db.close();
        cache.close();
        // Returns an empty list, not null, when no rows match.
        return list;
    }

    /**********OARemindList table************/
    public static int insertRemindList(List<OARemindBean> list) {
        int count = 0;
        // Same replace-all rule as insertCategories: the scope's reminds are removed even when the
        // new list is null or empty.
        deleteReminds();
        if (list != null && list.size() > 0) {
            OARemindCache cache = new OARemindCache(TaltevoApp.getContext());
            SQLiteDatabase db = cache.getWritableDatabase();
            for (OARemindBean bean : list) {
                long result = insertRemind(bean, db);
                if (result != -1) {
                    count++;
                }
            }
            db.close();
            cache.close();
        }
        return count;
    }

    /**
     * Uses the caller's connection and does not close it.
     */
    private static long insertRemind(OARemindBean bean, SQLiteDatabase db) {
        long result = db.insert(OA_REMIND_LIST, null, toContentView(bean));
        return result;
    }

    /**
     * Maps every remind field to a column of the same name, with share members as JSON text and
     * the scoping columns filled from the current user and context.
     */
    private static ContentValues toContentView(OARemindBean bean) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ID, bean.getId());
        contentValues.put(CONTACT_NAME, bean.getContactName());
        contentValues.put(OWNER_USER_ID, bean.getOwnerUserId());
        contentValues.put(PLAN_DESCRIPTION, bean.getPlanDescription());
        contentValues.put(PLAN_DATE, bean.getPlanDate());
        contentValues.put(REPEAT_TYPE, bean.getRepeatType());
        contentValues.put(REMIND_TYPE_ID, bean.getRemindTypeId());
        contentValues.put(REMIND_DISPLAY_NAME, bean.getRemindDisplayName());
        contentValues.put(REMIND_TIME, bean.getRemindTime());
        contentValues.put(REMIND_CATEGORY_ID, bean.getRemindCategoryId());
        contentValues.put(DISPLAY_CATEGORY_NAME, bean.getDisplayCategoryName());
        contentValues.put(DISPLAY_COLOUR, bean.getDisplayColour());
        contentValues.put(STATUS, bean.getStatus());
        contentValues.put(SHARE_TO_MEMBERS, GsonHelper.toJson(bean.getShareToMembers()));
        contentValues.put(SHARE_COUNT, bean.getShareCount());
        contentValues.put(SHARE_SHORT_DISPLAY, bean.getShareShortDisplay());
        contentValues.put(TRACK_STATUS, bean.getTrackStatus());
        contentValues.put(TRACK_REMIND_ID, bean.getTrackRemindId());
        contentValues.put(DEFAULT_ORDER, bean.getDefaultOrder());
        contentValues.put(LOGIN_ACCOUNT, String.valueOf(UserCacheSupport.get(TaltevoApp.getContext()).getId()));
        contentValues.put(NAMESPACE, String.valueOf(999946));
        contentValues.put(ORGANIZATION_ID, String.valueOf(EntityHelper.getEntityContextId()));
        return contentValues;
    }

    /**
     * Deletes any row with the same id in the current scope, then inserts, returning the new row
     * id or -1.
     */
    public static long insertRemind(OARemindBean bean) {
        long result;
        deleteRemind(bean.getId());
        OARemindCache cache = new OARemindCache(TaltevoApp.getContext());
        SQLiteDatabase db = cache.getWritableDatabase();
        result = db.insert(OA_REMIND_LIST, null, toContentView(bean));
        db.close();
        cache.close();
        return result;
    }

    /**
     * Removes all reminds of the current user, namespace value and context, and returns how many
     * were deleted.
     */
    public static int deleteReminds() {
        String[] whereClauses = new String[]{LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        Map<String, String> map = new HashMap<>();
        OARemindCache cache = new OARemindCache(TaltevoApp.getContext());
        SQLiteDatabase db = cache.getWritableDatabase();
        int count = db.delete(OA_REMIND_LIST, getWhereClause(whereClauses), getSelectionArgs(whereClauses, map));
        db.close();
        cache.close();
        return count;
    }

    public static int deleteRemind(long id) {
        int count;
        String[] whereClauses = new String[]{ID, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        Map<String, String> map = new HashMap<>();
        // The id value reaches the selection arguments through this map, matching the first column
        // of the where clause.
        map.put(ID, String.valueOf(id));
        OARemindCache cache = new OARemindCache(TaltevoApp.getContext());
        SQLiteDatabase db = cache.getWritableDatabase();
        count = db.delete(OA_REMIND_LIST, getWhereClause(whereClauses), getSelectionArgs(whereClauses, map));
        db.close();
        cache.close();
        return count;
    }

    public static List<OARemindBean> queryReminds() {
        OARemindBean bean;
        OARemindCache cache = new OARemindCache(TaltevoApp.getContext());
        SQLiteDatabase db = cache.getReadableDatabase();
        String[] whereClauses = new String[]{LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        Map<String, String> map = new HashMap<>();
        // The nineteen projected columns are read back by index 0 to 18 in this exact order.
        Cursor cursor = db.query(OA_REMIND_LIST, new String[]{ID, CONTACT_NAME, OWNER_USER_ID, PLAN_DESCRIPTION, PLAN_DATE,
                        REPEAT_TYPE, REMIND_TYPE_ID, REMIND_DISPLAY_NAME, REMIND_TIME, REMIND_CATEGORY_ID,
                        DISPLAY_CATEGORY_NAME, DISPLAY_COLOUR, STATUS, SHARE_TO_MEMBERS, SHARE_COUNT, SHARE_SHORT_DISPLAY,
                        TRACK_STATUS, TRACK_REMIND_ID, DEFAULT_ORDER},
                getWhereClause(whereClauses), getSelectionArgs(whereClauses, map), null, null, " defaultOrder ASC");
        List<OARemindBean> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                bean = new OARemindBean();
                bean.setId(cursor.getLong(0));
                bean.setContactName(cursor.getString(1));
                bean.setOwnerUserId(cursor.getLong(2));
                bean.setPlanDescription(cursor.getString(3));
                bean.setPlanDate(cursor.getLong(4));
                // repeatType, status and trackStatus are stored as tinyint and narrowed back to
                // byte.
                bean.setRepeatType((byte) cursor.getInt(5));
                bean.setRemindTypeId(cursor.getInt(6));
                bean.setRemindDisplayName(cursor.getString(7));
                bean.setRemindTime(cursor.getLong(8));
                bean.setRemindCategoryId(cursor.getLong(9));
                bean.setDisplayCategoryName(cursor.getString(10));
                bean.setDisplayColour(cursor.getString(11));
                bean.setStatus((byte) cursor.getInt(12));
                bean.setShareToMembers(GsonHelper.fromJson(cursor.getString(13), new TypeToken<List<ShareMemberDTO>>() {
                }.getType()));
                bean.setShareCount(cursor.getInt(14));
                bean.setShareShortDisplay(cursor.getString(15));
                bean.setTrackStatus((byte) cursor.getInt(16));
                bean.setTrackRemindId(cursor.getLong(17));
                bean.setDefaultOrder(cursor.getInt(18));
                list.add(bean);
            }
            cursor.close();
        }
        db.close();
        cache.close();
        return list;
    }

    /**
     * Builds a where clause joining every column as "name= ?" with " AND ".
     *
     * @param whereClauseNames table column names
     * @return where clause, or null when no column names are given
     */
    private static String getWhereClause(String[] whereClauseNames) {
        if (whereClauseNames == null || whereClauseNames.length == 0) {
            return null;
        } else {
            StringBuffer buffer = new StringBuffer();
            int index = 1;
            int length = whereClauseNames.length;
            // For {ID, LOGIN_ACCOUNT} the first pass has index 1 < 2 and appends "id= ? AND "; the
            // second has index 2 and appends only "loginAccount= ?", giving "id= ? AND
            // loginAccount= ?".
            for (String string : whereClauseNames) {
                if (index < length) {
                    buffer.append(string).append("= ?").append(" AND ");
                } else {
                    buffer.append(string).append("= ?");
                }
                index++;
            }
            String result = buffer.toString();
            ELog.d(2, TAG, result);
            return result;
        }
    }

    /**
     * Builds one argument per column in the same order getWhereClause lists them, so each ? lines
     * up with its value.
     */
    private static String[] getSelectionArgs(String[] whereClauseNames, Map<String, String> extraWhereArgsMap) {
        if (whereClauseNames == null || whereClauseNames.length == 0) {
            return null;
        } else {
            int length = whereClauseNames.length;
            String[] selectionArgs = new String[length];
            for (int i = 0; i < length; i++) {
                String whereClauseName = whereClauseNames[i];
                switch (whereClauseName) {
                    // Scoping columns are resolved here from the current user, the fixed namespace
                    // value and the entity context, so callers never put them in the map.
                    case LOGIN_ACCOUNT:
                        selectionArgs[i] = String.valueOf(UserCacheSupport.get(TaltevoApp.getContext()).getId());
                        break;
                    case NAMESPACE:
                        selectionArgs[i] = String.valueOf(999946);
                        break;
                    case ORGANIZATION_ID:
                        selectionArgs[i] = String.valueOf(EntityHelper.getEntityContextId());
                        break;
                    default:
                        // Any other column takes its value from the map, looked up by column name.
                        selectionArgs[i] = extraWhereArgsMap != null ? extraWhereArgsMap.get(whereClauseName) : "";
                        break;
                }
            }
            return selectionArgs;
        }
    }

    /**
     * Opens the cache database at version 1 and creates its three tables when the database file is
     * first made.
     */
    private static class OARemindCache extends SQLiteOpenHelper {
        private static final String TAG = "FileManagerCache";

        public OARemindCache(Context context) {
            // onCreate runs only when the database does not yet exist, so changing the CREATE
            // statements alone leaves an installed database's tables as they were.
            super(context, OA_REMIND_DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // idNum is the autoincrement primary key; the server id is a plain int column with no
            // uniqueness rule.
            String createTableSql = "CREATE TABLE IF NOT EXISTS " + OA_REMIND_CATEGORY_TABLE + " (idNum integer primary key autoincrement," +
                    "id int, " + NAME + " varchar(20), " + COLOUR + " VARCHAR(50), " + DEFAULT_ORDER + " int, " +
                    SHARE_TO_MEMBERS + " text, " + SHARE_SHORT_DISPLAY + " text, " + LOGIN_ACCOUNT + " bigint, " +
                    NAMESPACE + " bigint, " + ORGANIZATION_ID + " bigint" + ")";
            db.execSQL(createTableSql);
            String createShareTable = "CREATE TABLE IF NOT EXISTS " + OA_REMIND_SHARE_LIST + " (idNum integer primary key autoincrement, id int, sourceType text, " +
                    "sourceName text,contactAvatar text, " + LOGIN_ACCOUNT + " bigint, " + NAMESPACE + " bigint, " + ORGANIZATION_ID + " bigint" + ")";
            db.execSQL(createShareTable);

            // Column order here does not matter to the rest of the class, since inserts name
            // columns through ContentValues and queries use an explicit projection.
            String createRemindTable = "CREATE TABLE IF NOT EXISTS " + OA_REMIND_LIST + " (idNum integer primary key autoincrement, id int, " +
                    CONTACT_NAME + " text, " + OWNER_USER_ID + " bigint," + PLAN_DESCRIPTION + " text, " +
                    PLAN_DATE + " bigint, " + REPEAT_TYPE + " tinyint, " + REMIND_TYPE_ID + " int, " +
                    REMIND_DISPLAY_NAME + " varchar(255), " + REMIND_TIME + " bigint, " +
                    REMIND_CATEGORY_ID + " bigint, " + DISPLAY_CATEGORY_NAME + " varchar(255),"
                    + DISPLAY_COLOUR + " varchar(50), " + STATUS + " tinyint, " +
                    SHARE_TO_MEMBERS + " text, " + SHARE_COUNT + " int, " + SHARE_SHORT_DISPLAY + " text," +
                    TRACK_STATUS + " tinyint," + TRACK_REMIND_ID + " bigint, " + DEFAULT_ORDER + " int, " +
                    LOGIN_ACCOUNT + " bigint, " + NAMESPACE + " bigint, " + ORGANIZATION_ID + " bigint)";
            db.execSQL(createRemindTable);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
