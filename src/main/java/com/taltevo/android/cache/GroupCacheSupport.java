/*
 * Caches the user's groups through CacheProvider, keeping each group's id and privacy flag as
 * columns beside its JSON. updateAll() packs the whole list into one cache call with no selection.
 * The readers filter by flag or by id through a shared query that decodes the JSON in _id order.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupPrivacy;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups the user is a member of, one row each, as the last sync listed them.
 */
public class GroupCacheSupport {
    public static final String TABLE_NAME = "table_neighbor_group";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_PRIVATE_FLAG = "private_flag";
    public static final String KEY_JSON = "json";

    private static final int _JSON = 3;

    public final static String[] PROJECTION = {KEY_MAIN_ID, KEY_GROUP_ID, KEY_PRIVATE_FLAG, KEY_JSON};

    public final static String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_GROUP_ID + " bigint, "
            + KEY_PRIVATE_FLAG + " integer, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Replaces all the cached groups with the list.
     */
    public static synchronized void updateAll(Context context, List<GroupDTO> dtos) {
        // dtos must be non-null; an empty list yields an empty array for the call.
        ContentValues[] cvs = new ContentValues[dtos.size()];
        for (int i = 0; i < dtos.size(); i++) {
            GroupDTO dto = dtos.get(i);
            ContentValues cv = new ContentValues();
            cv.put(KEY_GROUP_ID, dto.getId());
            cv.put(KEY_PRIVATE_FLAG, dto.getPrivateFlag());
            cv.put(KEY_JSON, GsonHelper.toJson(dto));
            cvs[i] = cv;
        }
        // Selection and args are null, unlike the per-key caches, since this table holds a single
        // set of groups.
        context.getContentResolver().call(CacheProvider.CacheUri.CONTENT_NGROUP, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_NGROUP, null, null, cvs));
    }

    /**
     * The member groups of the given privacy.
     */
    public static List<GroupDTO> getActiveGroup(Context context, GroupPrivacy privacy) {
        // The privacy code is compared as text against the stored flag column.
        return query(context, KEY_PRIVATE_FLAG + " = ?", new String[]{String.valueOf(privacy.getCode())});
    }

    /**
     * null when the user is not a member of the group.
     */
    public static GroupDTO getByGroupId(Context context, Long groupId) {
        if (groupId == null) {
            return null;
        }
        List<GroupDTO> dtos = query(context, KEY_GROUP_ID + " = ?", new String[]{String.valueOf(groupId)});
        // If several rows share the id, the one with the lowest _id is returned.
        return dtos.isEmpty() ? null : dtos.get(0);
    }

    private static List<GroupDTO> query(Context context, String where, String[] args) {
        List<GroupDTO> dtos = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Ordered by _id, so groups come back in insertion order.
            cursor = resolver.query(CacheProvider.CacheUri.CONTENT_NGROUP, PROJECTION, where, args, KEY_MAIN_ID);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Rows whose JSON does not decode are dropped.
                    GroupDTO dto = GsonHelper.fromJson(cursor.getString(_JSON), GroupDTO.class);
                    if (dto != null) {
                        dtos.add(dto);
                    }
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return dtos;
    }
}
