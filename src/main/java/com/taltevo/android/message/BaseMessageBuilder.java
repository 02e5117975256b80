/*
 * Copies a BaseMessage's app id, store sequence, JSON text and login account into ContentValues
 * keyed by the four column names, ready for a content resolver insert or update.
 */
package com.taltevo.android.message;

import android.content.ContentValues;

/**
 * The rows of the base message table (table_base_message), where MessageReceiver keeps every
 * fetched message.
 */
public class BaseMessageBuilder {

    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_STORE_SEQUENCE = "store_sequence";
    public static final String KEY_JSON = "json";
    public static final String KEY_LOGIN_ACCOUNT = "login_account";

    /**
     * Values go in unchanged, and only these four keys are set, so no other column of the row is
     * touched by this call.
     */
    public static ContentValues toContentValues(BaseMessage message) {
        ContentValues values = new ContentValues();
        values.put(KEY_APP_ID, message.appId);
        values.put(KEY_STORE_SEQUENCE, message.storeSequence);
        values.put(KEY_JSON, message.json);
        values.put(KEY_LOGIN_ACCOUNT, message.loginAccount);
        return values;
    }
}
