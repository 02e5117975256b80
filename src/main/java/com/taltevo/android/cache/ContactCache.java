/*
 * Stores contacts through CacheProvider, one row each per API key, and reads them back either
 * grouped by section or filtered by keyword. Writing goes through the provider's cache call with
 * the key as selection. Each row holds the contact's JSON plus its section, name and phone as
 * plain columns, so queries can sort and match without decoding. Both readers decode the JSON and
 * skip rows that fail to decode.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Contact lists cached per API key, one row a contact, with the section letter of its name (A to
 * Z, "#" for the rest) for the indexed list. CacheDBHelper creates its table.
 */
public class ContactCache {
    public static final String TABLE_NAME = "table_contact";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_SECTION = "section";
    public static final String KEY_DISPLAY_NAME = "display_name";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_JSON = "json";

    /**
     * Column indexes into PROJECTION: section at 2, JSON at 5.
     */
    private static final int _SECTION = 2;
    private static final int _JSON = 5;

    public final static String[] PROJECTION = {KEY_MAIN_ID, KEY_API_KEY, KEY_SECTION, KEY_DISPLAY_NAME, KEY_PHONE, KEY_JSON};

    /**
     * Replaces the contacts cached under the key.
     */
    public static synchronized void updateContactData(Context context, String apiKey, List<Contact> contacts) {
        // A null list gives an empty array, so the key's contacts are replaced by none.
        ContentValues[] cvs = new ContentValues[contacts == null ? 0 : contacts.size()];
        for (int i = 0; i < cvs.length; i++) {
            Contact contact = contacts.get(i);
            ContentValues cv = new ContentValues();
            cv.put(KEY_API_KEY, apiKey);
            cv.put(KEY_SECTION, section(contact.getDisplayName()));
            cv.put(KEY_DISPLAY_NAME, contact.getDisplayName());
            cv.put(KEY_PHONE, contact.getPhone());
            cv.put(KEY_JSON, GsonHelper.toJson(contact));
            cvs[i] = cv;
        }
        context.getContentResolver().call(CacheProvider.CacheUri.CONTACT, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.CONTACT, KEY_API_KEY + " = ?", new String[]{apiKey}, cvs));
    }

    /**
     * The contacts under the key by section, sections in letter order; null when none are cached.
     */
    public static Map<String, List<Contact>> getDataMap(Context context, String apiKey) {
        Map<String, List<Contact>> map = null;
        Cursor cursor = null;
        try {
            // The first sort term, section = '#', is 0 for letters and 1 for "#", so the "#"
            // section comes last; e.g. sections B, #, A are read as A, B, #, with names sorted
            // inside each.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTACT, PROJECTION, KEY_API_KEY + " = ?",
                    new String[]{apiKey}, KEY_SECTION + " = '#', " + KEY_SECTION + ", " + KEY_DISPLAY_NAME);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Contact contact = GsonHelper.fromJson(cursor.getString(_JSON), Contact.class);
                    if (contact == null) {
                        continue;
                    }
                    if (map == null) {
                        // Created lazily, so a key with no decodable rows returns null rather than
                        // an empty map; LinkedHashMap keeps the query's section order.
                        map = new LinkedHashMap<>();
                    }
                    String section = cursor.getString(_SECTION);
                    List<Contact> list = map.get(section);
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(section, list);
                    }
                    list.add(contact);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return map;
    }

    /**
     * The contacts under the key whose name or phone holds the keyword.
     */
    public static List<Contact> searchContact(Context context, String apiKey, String keyword) {
        List<Contact> contacts = new ArrayList<>();
        // A null keyword becomes "%%", which matches every non-null name or phone.
        String like = "%" + (keyword == null ? "" : keyword) + "%";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTACT, PROJECTION,
                    KEY_API_KEY + " = ? AND (" + KEY_DISPLAY_NAME + " LIKE ? OR " + KEY_PHONE + " LIKE ?)",
                    new String[]{apiKey, like, like}, KEY_DISPLAY_NAME);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Contact contact = GsonHelper.fromJson(cursor.getString(_JSON), Contact.class);
                    if (contact != null) {
                        contacts.add(contact);
                    }
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return contacts;
    }

    private static String section(String name) {
        if (name != null && name.length() > 0) {
            // Locale.ENGLISH keeps the upper-casing independent of the device locale, so on a
            // Turkish device 'i' still maps to 'I'.
            String first = name.substring(0, 1).toUpperCase(Locale.ENGLISH);
            if (first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') {
                return first;
            }
        }
        // Null and empty names, and names not starting with a Latin letter, land here; e.g.
        // "9lives" gives "#".
        return "#";
    }
}
