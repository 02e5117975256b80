/*
 * Caches organization records in a content-provider table, one row per organization id, with the
 * whole object kept as JSON next to selected searchable fields. update writes a tree: for each
 * node it looks up the id, then updates or inserts, then recurses into the node's children. Reads
 * rebuild objects only from the JSON column. The parent id column links rows, so queryChildrens
 * returns one level and queryAllChildrens walks descendants with one provider query per row found.
 * Each query method closes its cursor in a finally block.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

public class OrganizationCache {
    private static final String TAG = "OrganizationCache";

    public static final String TABLE_NAME = "table_organization";

    public static final String KEY_MAIN_ID = BaseColumns._ID;
    public static final String KEY_ORGANIZATION_ID = "_organization_id";
    public static final String KEY_ORGANIZATION_NAME = "_organization_name";
    public static final String KEY_PARENT_ID = "_parent_id";
    public static final String KEY_PARENT_NAME = "_parent_name";
    public static final String KEY_PATH = "_path";
    public static final String KEY_LEVEL = "_level";
    public static final String KEY_ORGANIZATION_TYPE = "_organization_type";
    public static final String KEY_DESCRIPTION = "_description";
    public static final String KEY_JSON = "_json";

    // Column indexes in PROJECTION
    private static final int _MAIN_ID = 0;
    /**
     * These positions must stay in step with the order of PROJECTION, since rows are read by
     * index, not by column name.
     */
    private static final int _ORGANIZATION_ID = 1;
    private static final int _ORGANIZATION_NAME = 2;
    private static final int _PARENT_ID = 3;
    private static final int _PARENT_NAME = 4;
    private static final int _PATH = 5;
    private static final int _LEVEL = 6;
    private static final int _ORGANIZATION_TYPE = 7;
    private static final int _DESCRIPTION = 8;
    private static final int _JSON = 9;

    /**
     * The organization id column is not declared unique, so keeping one row per id depends on
     * update's query-then-write step.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
            KEY_MAIN_ID + " integer primary key autoincrement, " +
            KEY_ORGANIZATION_ID + " bigint, " +
            KEY_ORGANIZATION_NAME + " text, " +
            KEY_PARENT_ID + " bigint, " +
            KEY_PARENT_NAME + " text, " +
            KEY_PATH + " text, " +
            KEY_LEVEL + " int, " +
            KEY_ORGANIZATION_TYPE + " text, " +
            KEY_DESCRIPTION + " text, " +
            KEY_JSON + " text, " +
            "login_account bigint, " +
            "table_version integer); ";

    /**
     * The order of entries defines the index constants above.
     */
    private static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_ORGANIZATION_ID,
            KEY_ORGANIZATION_NAME,
            KEY_PARENT_ID,
            KEY_PARENT_NAME,
            KEY_PATH,
            KEY_LEVEL,
            KEY_ORGANIZATION_TYPE,
            KEY_DESCRIPTION,
            KEY_JSON,
    };

    private static final Uri URI = CacheProvider.CacheUri.ORGANIZATION_CACHE;

    /**
     * Null ids become 0, so an organization without a parent is stored with parent id 0 and is
     * found by queryChildrens(context, 0L).
     */
    private static ContentValues toContentValues(OrganizationDTO dto) {
        ContentValues values = new ContentValues();
        values.put(KEY_ORGANIZATION_ID, dto.getId() == null ? 0L : dto.getId());
        values.put(KEY_ORGANIZATION_NAME, dto.getName());
        values.put(KEY_PARENT_ID, dto.getParentId() == null ? 0L : dto.getParentId());
        values.put(KEY_PARENT_NAME, dto.getParentName());
        values.put(KEY_PATH, dto.getPath());
        values.put(KEY_LEVEL, dto.getLevel());
        values.put(KEY_ORGANIZATION_TYPE, dto.getOrganizationType());
        values.put(KEY_DESCRIPTION, dto.getDescription());
        values.put(KEY_JSON, GsonHelper.toJson(dto));
        return values;
    }

    /**
     * Every row is visited and the last one wins, so if an id has duplicate rows the last returned
     * is used; an empty cursor yields null.
     */
    private static OrganizationDTO buildOrganization(Cursor cursor) {
        OrganizationDTO organization = null;
        while (cursor.moveToNext()) {
            organization = GsonHelper.fromJson(cursor.getString(_JSON), OrganizationDTO.class);
        }
        return organization;
    }

    /** 递归查询所有的子孙节点 */
    private static List<OrganizationDTO> buildAllOrganizationList(Context context, Cursor cursor) {
        List<OrganizationDTO> results = new ArrayList<>();
        while (cursor.moveToNext()) {
            OrganizationDTO organization = GsonHelper.fromJson(cursor.getString(_JSON), OrganizationDTO.class);
            results.add(organization);
            results.addAll(queryAllChildrens(context, cursor.getLong(_ORGANIZATION_ID)));
        }
        return results;
    }

    /** 仅查询当前节点的所有子节点 */
    private static List<OrganizationDTO> buildOrganizationList(Context context, Cursor cursor) {
        List<OrganizationDTO> results = new ArrayList<>();
        while (cursor.moveToNext()) {
            OrganizationDTO organization = GsonHelper.fromJson(cursor.getString(_JSON), OrganizationDTO.class);
            results.add(organization);
        }
        return results;
    }

    /**
     * A parent row is written before its children, and each child becomes its own row, linked by
     * its parent id.
     */
    public static void update(Context context, OrganizationDTO organization) {
        if (organization == null) {
            return;
        }
        ContentValues values = toContentValues(organization);
        ContentResolver resolver = context.getContentResolver();
        // The bigint column is compared with a quoted value. With a null id, the clause reads
        // _organization_id = 'null', which matches no stored row, so a new row with id 0 is
        // inserted on each call.
        String where = KEY_ORGANIZATION_ID + " = " + "'" + organization.getId() + "'";

        Cursor cursor = null;
        try {
            cursor = resolver.query(URI, PROJECTION, where, null, null);
            // One matching row is enough to choose update, which then rewrites every row matching
            // the clause.
            if (cursor != null && cursor.moveToNext()) {
                resolver.update(URI, values, where, null);
            } else {
                resolver.insert(URI, values);
            }
        } finally {
            Utils.close(cursor);
        }

        // Children are written only after this node's cursor is closed, so at most one cursor from
        // this method is open at a time.
        List<OrganizationDTO> childrens = organization.getChildrens();
        if (childrens != null) {
            for(OrganizationDTO children: childrens) {
                update(context, children);
            }
        }
    }

    /**
     * Returns the resolver's count of deleted rows; the clause matches only this id, not rows
     * whose parent id points to it.
     */
    public static int delete(Context context, Long organizationId) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = " + "'" + organizationId + "'";
        return resolver.delete(URI, where, null);
    }

    /**
     * Returns null when no row is cached for this id.
     */
    public static OrganizationDTO query(Context context, Long organizationId) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = " + "'" + organizationId + "'";
        // The cursor is handed to buildOrganization and closed here afterwards. A null cursor from the
        // resolver would throw in moveToNext.
        Cursor cursor = resolver.query(URI, PROJECTION, where, null, null);
        try {
            return buildOrganization(cursor);
        } finally {
            Utils.close(cursor);
        }
    }

    /** 查找当前节点的所有子孙节点 */
    public static List<OrganizationDTO> queryAllChildrens(Context context, Long organizationId) {
        ContentResolver resolver = context.getContentResolver();
        // Roots stored with parent id 0 are reached by passing 0.
        String where = KEY_PARENT_ID + " = " + "'" + organizationId + "'";
        Cursor cursor = resolver.query(URI, PROJECTION, where, null, null);
        try {
            return buildAllOrganizationList(context, cursor);
        } finally {
            Utils.close(cursor);
        }
    }

    /** 查找当前节点的所有子节点 */
    public static List<OrganizationDTO> queryChildrens(Context context, Long organizationId) {
        ContentResolver resolver = context.getContentResolver();
        // Only direct children are returned, with no recursion into their descendants.
        String where = KEY_PARENT_ID + " = " + "'" + organizationId + "'";
        Cursor cursor = resolver.query(URI, PROJECTION, where, null, null);
        try {
            return buildOrganizationList(context, cursor);
        } finally {
            Utils.close(cursor);
        }
    }
}
