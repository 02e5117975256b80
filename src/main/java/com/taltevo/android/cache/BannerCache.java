/*
 * Caches banner lists in a content-provider table keyed by scene token, banner location path and
 * banner group, storing each list as one JSON blob row. update serializes the list with
 * deConstruct, then overwrites the row matching the three keys or inserts a new one. get reads the
 * first matching row back through build. The row's path and group columns come from the first
 * banner, while the where clauses use the path and itemGroup arguments. The two must agree for get
 * and later updates to find the row.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.banner.BannerDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BannerCache {
    public static final String TABLE_NAME = "table_banners";
    private static final String TAG = BannerCache.class.getName();
    private static final String KEY_MAIN_ID = "_id";
    private static final String KEY_SCENE_TOKEN = "scene_token";
    private static final String KEY_PATH = "path";
    private static final String KEY_ITEM_GROUP = "item_group";
    private static final String KEY_JSON = "json";


    public final static String PROJECTION[] = {KEY_MAIN_ID, KEY_SCENE_TOKEN, KEY_PATH, KEY_ITEM_GROUP, KEY_JSON};

    /**
     * Indexes follow PROJECTION's order; build reads only _JSON at 4.
     */
    private static final int _MAIN_ID = 0;
    private static final int _SCENE_TOKEN = 1;
    private static final int _PATH = 2;
    private static final int _ITEM_GROUP = 3;
    private static final int _JSON = 4;

    public final static String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_SCENE_TOKEN + " text, "
            + KEY_PATH + " text, "
            + KEY_ITEM_GROUP + " text, "
            + KEY_JSON + " text, "

            + "login_account bigint, "

            + "table_version integer);";

    /**
     * Reads the blob at the cursor's current row and decodes it with the platform charset, then
     * parses it as a List of BannerDTO. A null column or a JSON syntax error returns an empty
     * list.
     */
    public static List<BannerDTO> build(Cursor cursor) {
        Gson gson = GsonHelper.newGson();
        java.lang.reflect.Type type = new TypeToken<List<BannerDTO>>(){}.getType();
        List<BannerDTO> dto = new ArrayList<>();
        if (cursor.getBlob(_JSON) != null) {
            try {
                dto = gson.fromJson(new String(cursor.getBlob(_JSON)), type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return dto;
    }

    public static ContentValues deConstruct(String sceneToken, List<BannerDTO> bannerDTOs) {
        Gson gson = GsonHelper.newGson();
        ContentValues cv = new ContentValues();
        // Returns null when the list is null, empty or starts with a null element. The first
        // banner alone supplies the location and group columns, while the whole list goes into the
        // JSON.
        if (bannerDTOs != null && bannerDTOs.size() != 0 && bannerDTOs.get(0) != null) {
            BannerDTO bannerDTO = bannerDTOs.get(0);
            cv.put(KEY_SCENE_TOKEN, sceneToken);
            cv.put(KEY_PATH, bannerDTO.getBannerLocation());
            cv.put(KEY_ITEM_GROUP, bannerDTO.getBannerGroup());
            // Stored as bytes, to match build, which reads this column with getBlob.
            cv.put(KEY_JSON, gson.toJson(bannerDTOs).getBytes());
        } else {
            return null;
        }
        return cv;
    }
    /**
     * 已有记录则更新，否则插入，不会先删除
     */
    public synchronized static void update(Context context, String sceneToken, String path, String itemGroup, List<BannerDTO> bannerDTOs){
        // A null context or list does nothing. An empty list also ends with nothing written,
        // because deConstruct returns null for it.
        if(context == null || bannerDTOs == null) return ;
        String where = KEY_SCENE_TOKEN + " = '" + sceneToken + "' AND "
                + KEY_PATH + " = '" + path + "' AND "
                + KEY_ITEM_GROUP + " = '"  + itemGroup + "'";
        ContentResolver resolver = context.getContentResolver();
        ContentValues cv = deConstruct(sceneToken, bannerDTOs);

        if(cv != null){
            Cursor cursor = null;
            try{
                cursor = resolver.query(CacheProvider.CacheUri.CONTENT_BANNER, PROJECTION, where, null, null);
                // A match found for the three keys is overwritten in place, so repeated saves with
                // consistent keys keep a single row.
                if(cursor != null && cursor.moveToNext()){
                    resolver.update(CacheProvider.CacheUri.CONTENT_BANNER, cv, where, null);
                }else{
                    resolver.insert(CacheProvider.CacheUri.CONTENT_BANNER, cv);
                }

            }finally {
                Utils.close(cursor);
            }
        }
    }


    public static List<BannerDTO> get(Context context, String sceneToken, String path, String itemGroup){
        Cursor cursor = null;
        List<BannerDTO> dtos = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();

        final String where;
        where = KEY_SCENE_TOKEN + " = '" + sceneToken + "' AND "
                + KEY_PATH + " = '" + path + "' AND "
                + KEY_ITEM_GROUP + " = '"  + itemGroup + "'";

        try {
            cursor = resolver.query(CacheProvider.CacheUri.CONTENT_BANNER, PROJECTION, where, null, null);
            if (cursor != null) {
                // Only the first matching row is used; with none, the empty list from above is
                // returned.
                if (cursor.moveToNext()) {
                    dtos = BannerCache.build(cursor);
                }
            }

        } finally {
            Utils.close(cursor);
        }
        return dtos;
    }
}
