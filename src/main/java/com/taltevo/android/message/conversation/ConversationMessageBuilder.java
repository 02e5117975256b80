/*
 * Defines the conversation message table's columns and create statement, turns a fetched
 * MessageDTO into a row's ContentValues, and reads a row back into a GeneralMsg. The sender column
 * is derived from the channel order; the whole message is also kept as JSON, which is what build
 * reads back.
 */
package com.taltevo.android.message.conversation;

import android.content.ContentValues;
import android.database.Cursor;

import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.List;

/**
 * The conversation message table (table_conversation_message): every message shown in a
 * session, with its session, order, sender, text and read flag.
 */
public class ConversationMessageBuilder {

    public static final String TABLE_NAME = "table_conversation_message";

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_SESSION_IDENTIFIER = "session_identifier";
    public static final String KEY_STORE_SEQUENCE = "store_sequence";
    public static final String KEY_CREATE_TIME = "create_time";
    public static final String KEY_SENDER_UID = "sender_uid";
    public static final String KEY_BODY = "body";
    public static final String KEY_JSON = "json";
    public static final String KEY_READ_FLAG = "read_flag";

    /**
     * login_account and table_version are created here but not filled by toContentValues.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_SESSION_IDENTIFIER + " text, "
            + KEY_STORE_SEQUENCE + " bigint, "
            + KEY_CREATE_TIME + " bigint, "
            + KEY_SENDER_UID + " bigint, "
            + KEY_BODY + " text, "
            + KEY_JSON + " text, "
            + KEY_READ_FLAG + " integer, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * build reads columns by position, so this order, _id, json, sender_uid, must stay in step
     * with it.
     */
    public static final String[] PROJECTION = {KEY_MAIN_ID, KEY_JSON, KEY_SENDER_UID};

    public static ContentValues toContentValues(String sessionIdentifier, MessageDTO message, boolean read) {
        ContentValues values = new ContentValues();
        values.put(KEY_SESSION_IDENTIFIER, sessionIdentifier);
        values.put(KEY_STORE_SEQUENCE, message.getStoreSequence());
        values.put(KEY_CREATE_TIME, message.getCreateTime());
        values.put(KEY_SENDER_UID, senderOf(message));
        values.put(KEY_BODY, message.getBody());
        values.put(KEY_JSON, message.toJson());
        // Stored as 1 or 0; the read updates match rows on 0.
        values.put(KEY_READ_FLAG, read ? 1 : 0);
        return values;
    }

    /**
     * A message between users lists its sender's channel first; other messages give no sender
     * (0).
     */
    static long senderOf(MessageDTO message) {
        List<MessageChannel> channels = message.getChannels();
        // Example: channels USER "42" then USER "7" give 42; a GROUP channel first, or a single
        // channel, give 0, and a non-numeric token gives 0 instead of an exception.
        if (channels == null || channels.size() < 2 || channels.get(0) == null
                || !ChannelType.USER.getCode().equals(channels.get(0).getChannelType())) {
            return 0;
        }
        try {
            return Long.parseLong(channels.get(0).getChannelToken());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The row under the cursor, read through PROJECTION.
     */
    public static GeneralMsg build(Cursor cursor) {
        // The cursor must come from a query with PROJECTION; a row whose JSON gives no MessageDTO
        // is skipped by MessagePackageProvider.
        return new GeneralMsg(cursor.getLong(0), GsonHelper.fromJson(cursor.getString(1), MessageDTO.class), cursor.getLong(2));
    }
}
