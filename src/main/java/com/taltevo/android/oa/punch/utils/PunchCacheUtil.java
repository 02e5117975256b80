/*
 * Caches attendance data in a local SQLite database with two tables: one holds a row for each day
 * of a month's status list, and the other holds a row for each day's whole status response. A
 * single lazily built instance opens the writable database once, and every public method uses that
 * one handle. Each insert method first deletes the matching rows and then writes, so repeating a
 * call for the same period replaces the rows rather than adding to them. Every row carries the
 * current user id, a fixed namespace constant and the current entity context id, and every query
 * and delete filters on those three. As a result, each account and organization only sees its own
 * rows. The where clause and its argument array are built from the same key list, which keeps
 * placeholders and values in the same order.
 */
package com.taltevo.android.oa.punch.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.MonthDayStatusDTO;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 考勤缓存工具类
 */
public class PunchCacheUtil {

    /**
     * Log tag for the debug lines that print each built where clause and its arguments.
     */
    private static final String TAG = "PunchCacheUtil";

    /**
     * Database file name passed to SQLiteOpenHelper; PunchCache fixes the schema version at 1.
     */
    private static final String PUNCH_DATABASE = "punch";

    /**
     * Month table: one row per day status, keyed by the year, month and day taken from each punch
     * date.
     */
    private static final String PUNCH_MONTH_STATUS_TABLE = "punch_month_status";
    /**
     * Day table: one serialized day status response, keyed by the year, month and day exactly as
     * the caller passes them.
     */
    private static final String PUNCH_DAY_STATUS_TABLE = "punch_day_status";

    /**
     * Column names shared by both tables; the same strings are the keys for building where clauses
     * and for the search-argument maps.
     */
    private static final String ID = "id";
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";
    private static final String PUNCH_DATE = "punchDate";
    private static final String RULE_TYPE = "ruleType";
    private static final String TIME_RULE_ID = "timeRuleId";
    private static final String TIME_RULE_NAME = "timeRuleName";
    private static final String EXCEPTION_STATUS = "exceptionStatus";
    private static final String LOGIN_ACCOUNT = "loginAccount";
    private static final String NAMESPACE = "namespace";
    private static final String ORGANIZATION_ID = "organizationId";

    /**
     * Columns used only by the day status table.
     */
    private static final String EXPIRY_TIME = "expiryTime";
    private static final String PUNCH_TIMES_PER_DAY = "punchTimesPerDay";
    private static final String PUNCH_TYPE = "punchType";
    private static final String PUNCH_INTERVAL_NO = "punchIntervalNo";
    private static final String PUNCH_NORMAL_TIME = "punchNormalTime";
    private static final String CLOCK_STATUS = "clockStatus";
    private static final String INTERVALS = "intervals";
    private static final String STATUS_LIST = "statusList";


    /**
     * Opened once in the constructor and used for both reads and writes, since a writable database
     * also serves queries.
     */
    private final SQLiteDatabase writableDatabase;

    /**
     * Getting the writable database creates the file and runs onCreate on first use, so the first
     * getInstance call does disk work.
     */
    private PunchCacheUtil() {
        writableDatabase = new PunchCache(TaltevoApp.getContext()).getWritableDatabase();
    }

    /**
     * Holder class: the JVM initialises it, and so builds the single instance, only when
     * getInstance first reads the field.
     */
    private static class PunchCacheClass {
        /**
         * 考勤缓存类
         */
        private static final PunchCacheUtil PUNCH_CACHE_UTIL = new PunchCacheUtil();
    }

    /**
     * Always returns the same instance.
     */
    public static PunchCacheUtil getInstance() {
        return PunchCacheClass.PUNCH_CACHE_UTIL;
    }


    /**
     * 写入月度打卡信息
     * 返回写入成功的条数
     */
    public int insertMonthStatusList(final int year, final int month, List<MonthDayStatusDTO> dtos) {
        //先删除原有数据
        deleteMonthStaus(year, month);
        // The delete above runs before this check, so a null or empty list still clears that
        // month's rows and returns 0.
        int count = 0;
        if (dtos != null && dtos.size() > 0) {
            long rowId;
            for (MonthDayStatusDTO dto : dtos) {
                rowId = insertMonthStatus(dto, writableDatabase);
                // insert reports failure as -1, so a list of five rows with one failed insert
                // returns 4.
                if (rowId != -1) {
                    //插入不成功则不记录
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Each DTO is filed under the year, month and day of its own punch date, which need not match
     * the year and month the caller deleted.
     */
    private long insertMonthStatus(MonthDayStatusDTO statusDTO, SQLiteDatabase writableDatabase) {
        return writableDatabase.insert(PUNCH_MONTH_STATUS_TABLE, null, transMonthStatus2ContentValues(statusDTO));
    }


    /**
     * 读取月度打卡信息
     */
    public List<MonthDayStatusDTO> queryMonthStatusList(int year, int month) {
        // Year and month come from the map below; getSelectionArgs fills the last three keys from
        // the current session state.
        String[] key = new String[]{YEAR, MONTH, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        Map<String, String> searchArguments = new HashMap<>();
        searchArguments.put(YEAR, String.valueOf(year));
        searchArguments.put(MONTH, String.valueOf(month));

        // Columns are read back by position, so this projection order must match the getter order
        // in the loop. Rows are sorted by day of month, ascending.
        Cursor cursor = writableDatabase.query(PUNCH_MONTH_STATUS_TABLE, new String[]{
                        PUNCH_DATE, RULE_TYPE, TIME_RULE_ID, TIME_RULE_NAME, EXCEPTION_STATUS},
                getWhereClause(key), getSelectionArgs(key, searchArguments),
                null, null, " " + DAY + " ASC");
        // Empty, never null, when no rows match or the cursor is null.
        List<MonthDayStatusDTO> dtos = new ArrayList<>();
        if (cursor != null) {
            int i = 0;
            Short s = 0;
            MonthDayStatusDTO dto = null;
            while (cursor.moveToNext()) {
                dto = new MonthDayStatusDTO();
                // Index i walks the projection from left to right; each short column is narrowed
                // to byte with byteValue.
                dto.setPunchDate(cursor.getLong(i++));
                s = cursor.getShort(i++);
                dto.setRuleType(s == null ? (byte) 0 : s.byteValue());
                dto.setTimeRuleId(cursor.getLong(i++));
                dto.setTimeRuleName(cursor.getString(i++));
                s = cursor.getShort(i++);
                dto.setExceptionStatus(s == null ? (byte) 0 : s.byteValue());
                // Reset so the next row is read from column 0 again.
                i = 0;//index reset
                dtos.add(dto);
            }
            cursor.close();
        }
        return dtos;
    }

    /**
     * 根据年月删除
     */
    public int deleteMonthStaus(int year, int month) {
        // Same scoping as the query: only the current user's, namespace's and organization's rows
        // for this year and month are removed. Returns the number of rows deleted.
        String[] key = new String[]{YEAR, MONTH, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        Map<String, String> searchArguments = new HashMap<>();
        searchArguments.put(YEAR, String.valueOf(year));
        searchArguments.put(MONTH, String.valueOf(month));
        return writableDatabase.delete(PUNCH_MONTH_STATUS_TABLE,
                getWhereClause(key), getSelectionArgs(key, searchArguments));
    }

    private ContentValues transMonthStatus2ContentValues(MonthDayStatusDTO statusDTO) {
        ContentValues values = new ContentValues();
        // Calendar uses the device's default time zone, so the year, month and day keys depend on
        // it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(statusDTO.getPunchDate());
        // A January punch date is stored as month 0, so queryMonthStatusList and deleteMonthStaus
        // must be given the zero-based Calendar month to find these rows.
        values.put(YEAR, calendar.get(Calendar.YEAR));
        values.put(MONTH, calendar.get(Calendar.MONTH));//january is 0
        values.put(DAY, calendar.get(Calendar.DAY_OF_MONTH));
        values.put(PUNCH_DATE, statusDTO.getPunchDate());
        values.put(RULE_TYPE, statusDTO.getRuleType());
        values.put(TIME_RULE_ID, statusDTO.getTimeRuleId());
        values.put(TIME_RULE_NAME, statusDTO.getTimeRuleName());
        values.put(EXCEPTION_STATUS, statusDTO.getExceptionStatus());
        // Scoping columns: the current user id, the fixed namespace constant and the current
        // entity context id. getSelectionArgs supplies the same three values when filtering.
        values.put(LOGIN_ACCOUNT, UserCacheSupport.get(TaltevoApp.getContext()).getId());
        values.put(NAMESPACE, 999946);
        values.put(ORGANIZATION_ID, EntityHelper.getEntityContextId());
        return values;
    }


    /**
     * 插入天打卡信息
     */
    public long insertDayStatus(int year, int month, int day, GetPunchDayStatusResponse response) {
        // 0 means nothing was written because the response was null, -1 means SQLite rejected the
        // insert, and any other value is the new row id.
        long rowId = 0;
        // Returns before the delete, so a null response leaves any cached row for that day in
        // place.
        if (response == null) {
            return rowId;
        }
        //先删除原有数据
        deleteDayStatus(year, month, day);
        // Year, month and day are stored as given, so reads must use the same convention the
        // writer used.
        ContentValues values = transDayStatus2ContentValues(year, month, day, response);
        rowId = writableDatabase.insert(PUNCH_DAY_STATUS_TABLE, null, values);
        return rowId;
    }

    /**
     * 查询天打卡信息
     */
    public GetPunchDayStatusResponse queryDayStatus(int year, int month, int day) {
        // Six filter keys: the three date parts come from the map and the three scoping values
        // from session state.
        String[] key = new String[]{YEAR, MONTH, DAY, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        Map<String, String> searchArguments = new HashMap<>();
        searchArguments.put(YEAR, String.valueOf(year));
        searchArguments.put(MONTH, String.valueOf(month));
        searchArguments.put(DAY, String.valueOf(day));

        // The positional reads below depend on this column order.
        Cursor cursor = writableDatabase.query(PUNCH_DAY_STATUS_TABLE, new String[]{
                        PUNCH_DATE, EXPIRY_TIME, PUNCH_TIMES_PER_DAY, PUNCH_TYPE, PUNCH_INTERVAL_NO,
                        PUNCH_NORMAL_TIME, CLOCK_STATUS, INTERVALS, STATUS_LIST},
                getWhereClause(key), getSelectionArgs(key, searchArguments),
                null, null, null);
        // Stays null when no row matches.
        GetPunchDayStatusResponse response = null;
        if (cursor != null) {
            int i = 0;
            String json = null;
            Short shortTouch;
            // If several rows match, each one overwrites response and the last row read is
            // returned. The delete before each insert in insertDayStatus normally leaves only one
            // row.
            while (cursor.moveToNext()) {
                response = new GetPunchDayStatusResponse();
                response.setPunchDate(cursor.getLong(i++));
                response.setExpiryTime(cursor.getLong(i++));
                shortTouch = cursor.getShort(i++);
                response.setPunchTimesPerDay(shortTouch == null ? (byte) 0 : shortTouch.byteValue());
                shortTouch = cursor.getShort(i++);
                response.setPunchType(shortTouch == null ? (byte) 0 : shortTouch.byteValue());
                response.setPunchIntervalNo(cursor.getInt(i++));
                response.setPunchNormalTime(cursor.getLong(i++));
                shortTouch = cursor.getShort(i++);
                response.setClockStatus(shortTouch == null ? (byte) 0 : shortTouch.byteValue());
                // Intervals are stored as JSON text, or as an empty string when the list was null.
                json = cursor.getString(i++);
                // The TypeToken carries the generic element type so Gson builds a List of
                // PunchIntevalLogDTO; text that the Utils check treats as null yields null
                // intervals.
                response.setIntervals(Utils.isNullString(json) ? null : GsonHelper.fromJson(json, new TypeToken<List<PunchIntevalLogDTO>>() {
                }.getType()));
                response.setStatusList(cursor.getString(i++));
                // Start the next row at column 0.
                i = 0;//index reset
            }
            cursor.close();
        }
        return response;
    }

    /**
     * 根据日期删除
     */
    public int deleteDayStatus(int year, int month, int day) {
        // Deletes only the current scope's rows for that date and returns the number removed.
        String[] key = new String[]{YEAR, MONTH, DAY, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        Map<String, String> searchArguments = new HashMap<>();
        searchArguments.put(YEAR, String.valueOf(year));
        searchArguments.put(MONTH, String.valueOf(month));
        searchArguments.put(DAY, String.valueOf(day));
        return writableDatabase.delete(PUNCH_DAY_STATUS_TABLE,
                getWhereClause(key), getSelectionArgs(key, searchArguments));
    }

    private ContentValues transDayStatus2ContentValues(int year, int month, int day, GetPunchDayStatusResponse response) {
        ContentValues values = new ContentValues();
        values.put(YEAR, year);
        values.put(MONTH, month);
        values.put(DAY, day);
        values.put(PUNCH_DATE, response.getPunchDate());
        values.put(EXPIRY_TIME, response.getExpiryTime());
        values.put(PUNCH_TIMES_PER_DAY, response.getPunchTimesPerDay());
        values.put(PUNCH_TYPE, response.getPunchType());
        values.put(PUNCH_INTERVAL_NO, response.getPunchIntervalNo());
        values.put(PUNCH_NORMAL_TIME, response.getPunchNormalTime());
        values.put(CLOCK_STATUS, response.getClockStatus());
        // A null interval list is stored as an empty string rather than SQL NULL.
        values.put(INTERVALS, response.getIntervals() == null ? "" : GsonHelper.toJson(response.getIntervals()));
        values.put(STATUS_LIST, response.getStatusList());
        values.put(LOGIN_ACCOUNT, UserCacheSupport.get(TaltevoApp.getContext()).getId());
        values.put(NAMESPACE, 999946);
        values.put(ORGANIZATION_ID, EntityHelper.getEntityContextId());
        return values;
    }

    /**
     * 组合WhereClause 通用部分
     */
    private static String getWhereClause(String[] keys) {
        // No keys means no filter: both the clause and the arguments come back null, which SQLite
        // treats as matching every row.
        if (keys == null || keys.length == 0) {
            return null;
        }
        // Example: keys {year, month, day} give "year= ? AND month= ? AND day= ?"; only the last
        // key has no trailing AND.
        StringBuffer buffer = new StringBuffer();
        int index = 1;
        int size = keys.length;
        for (String key : keys) {
            if (index < size) {
                buffer.append(key).append("= ?").append(" AND ");
            } else {
                buffer.append(key).append("= ?");
            }
            index++;
        }
        String whereClause = buffer.toString();
        ELog.d(2, TAG, whereClause);
        return whereClause;
    }

    /**
     * 组合SelectionArgs
     */
    private static String[] getSelectionArgs(String[] keys, Map<String, String> searchArguments) {
        // Returns an array aligned one-to-one with the keys, so each value binds to the matching
        // placeholder from getWhereClause.
        if (keys == null || keys.length == 0) {
            return null;
        }
        int size = keys.length;
        String[] elements = new String[size];
        String searchKey;
        for (int i = 0; i < size; i++) {
            searchKey = keys[i];
            // Scoping keys ignore the map and take the current user id, the fixed namespace and
            // the entity context id, the same values the write methods stored.
            switch (searchKey) {
                case LOGIN_ACCOUNT:
                    elements[i] = String.valueOf(UserCacheSupport.get(TaltevoApp.getContext()).getId());
                    break;
                case NAMESPACE:
                    elements[i] = String.valueOf(999946);
                    break;
                case ORGANIZATION_ID:
                    elements[i] = String.valueOf(EntityHelper.getEntityContextId());
                    break;
                default:
                    // Other keys come from the map: a key missing from the map gives a null
                    // element, and a null map gives an empty string.
                    elements[i] = searchArguments != null ? searchArguments.get(searchKey) : "";
                    break;
            }
        }

        // The list exists only for the debug log line; the array itself is returned.
        List<String> list = new ArrayList<>();
        CollectionUtils.addAll(list, elements);
        ELog.d(2, TAG, list.toString());
        return elements;
    }

    /**
     * 考勤缓存类
     */
    private static class PunchCache extends SQLiteOpenHelper {

        /**
         * Opens the database named by PUNCH_DATABASE with the default cursor factory and schema
         * version 1.
         */
        public PunchCache(Context context) {
            super(context, PUNCH_DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Month table: an autoincrement id, year, month and day, the status fields, and the
            // three scoping columns. IF NOT EXISTS makes a repeated create a no-op, and SQLite
            // gives TINYINT and BIGINT integer affinity.
            String sql = null;
            sql = "CREATE TABLE IF NOT EXISTS " +
                    PUNCH_MONTH_STATUS_TABLE +
                    " (" +
                    ID + " INTEGER primary key autoincrement, " +
                    YEAR + " INTEGER, " +
                    MONTH + " INTEGER, " +
                    DAY + " INTEGER, " +
                    PUNCH_DATE + " BIGINT, " +
                    RULE_TYPE + " TINYINT, " +
                    TIME_RULE_ID + " BIGINT, " +
                    TIME_RULE_NAME + " VARCHAR(255)," +
                    EXCEPTION_STATUS + " TINYINT, " +
                    LOGIN_ACCOUNT + " BIGINT, " +
                    NAMESPACE + " BIGINT, " +
                    ORGANIZATION_ID + " BIGINT)";
            db.execSQL(sql);

            // Day table: the scalar fields of the day response, intervals as JSON TEXT, the status
            // list as a string, and the same scoping columns.
            sql = "CREATE TABLE IF NOT EXISTS " +
                    PUNCH_DAY_STATUS_TABLE +
                    " (" +
                    ID + " INTEGER primary key autoincrement, " +
                    YEAR + " INTEGER, " +
                    MONTH + " INTEGER, " +
                    DAY + " INTEGER, " +
                    PUNCH_DATE + " BIGINT, " +
                    EXPIRY_TIME + " BIGINT, " +
                    PUNCH_TIMES_PER_DAY + " TINYINT," +
                    PUNCH_TYPE + " TINYINT, " +
                    PUNCH_INTERVAL_NO + " INTEGER, " +
                    PUNCH_NORMAL_TIME + " BIGINT, " +
                    CLOCK_STATUS + " TINYINT, " +
                    INTERVALS + " TEXT, " +
                    STATUS_LIST + " VARCHAR(255), " +
                    LOGIN_ACCOUNT + " BIGINT, " +
                    NAMESPACE + " BIGINT, " +
                    ORGANIZATION_ID + " BIGINT)";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
