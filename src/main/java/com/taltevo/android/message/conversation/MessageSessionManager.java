/*
 * Builds MessageSession values from channel lists and keeps one snapshot row per session
 * identifier in the snapshot table through the content resolver, so the session list can read them
 * back sorted by last time. The factory methods build sessions from the current uid, read from
 * LocalPreferences, and the ids they are given. A session's identifier is the key for every
 * snapshot query, update and delete. ensureSnapshot adds an empty row for a session with no
 * message, updateSnapshot overwrites or inserts the last message, and listSnapshots rebuilds
 * sessions from their stored JSON. Unread counts come from the conversation message table, not
 * from snapshots.
 */
package com.taltevo.android.message.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.R;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the sessions of the current user and keeps their snapshots (table_message_snapshot):
 * one row per session that has something to show, with its last message, for the session list.
 */
public class MessageSessionManager {

    public static final String TABLE_NAME = "table_message_snapshot";

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_SESSION_IDENTIFIER = "session_identifier";
    public static final String KEY_SESSION_JSON = "session_json";
    public static final String KEY_LAST_BODY = "last_body";
    public static final String KEY_LAST_TIME = "last_time";

    /**
     * Rows are matched by session_identifier, and the column has no unique constraint, so there is
     * one row per session only because ensureSnapshot and updateSnapshot look for an existing row
     * before they insert.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_SESSION_IDENTIFIER + " text, "
            + KEY_SESSION_JSON + " text, "
            + KEY_LAST_BODY + " text, "
            + KEY_LAST_TIME + " bigint, "
            + "login_account bigint, "
            + "table_version integer);";

    private final Context mContext;

    public MessageSessionManager(Context context) {
        // Keeps the application context, so the manager holds no Activity and can still reach the
        // content resolver and string resources.
        mContext = context.getApplicationContext();
    }

    private long getUid() {
        // Read on every call, so sessions and titles follow the uid stored at that moment rather
        // than one captured at construction.
        return LocalPreferences.getUid(mContext);
    }

    private static MessageChannel user(long uid) {
        // The token is the decimal uid, e.g. uid 42 gives token "42". getTitle compares tokens
        // with String.valueOf(getUid()) in the same form.
        return new MessageChannel(ChannelType.USER.getCode(), String.valueOf(uid));
    }

    private static MessageChannel group(long groupId) {
        return new MessageChannel(ChannelType.GROUP.getCode(), String.valueOf(groupId));
    }

    /**
     * Participants keep the order of the arguments, so each factory below fixes which channel
     * comes first.
     */
    private static MessageSession session(MessageChannel... channels) {
        List<MessageChannel> participants = new ArrayList<>();
        for (MessageChannel channel : channels) {
            participants.add(channel);
        }
        return new MessageSession(participants);
    }

    /**
     * The current user's private session with another user; with himself, his system notices.
     */
    public MessageSession getUserToUserSession(Long uid) {
        // A null uid becomes 0, which gives a session between the current user and token "0"
        // instead of a failure when unboxing.
        return session(user(getUid()), user(uid == null ? 0 : uid));
    }

    public MessageSession getGroupSession(Long groupId) {
        // A session with a single group channel. A null id maps to group 0.
        return session(group(groupId == null ? 0 : groupId));
    }

    public MessageSession getGroupToGroupSession(Long groupId, long otherGroupId) {
        // The given group comes first and the other group second.
        return session(group(groupId == null ? 0 : groupId), group(otherGroupId));
    }

    public MessageSession getUserToGroupSession(long uid, Long groupId) {
        return session(user(uid), group(groupId == null ? 0 : groupId));
    }

    /**
     * The session a received message belongs to.
     */
    public MessageSession getSession(MessageDTO message) {
        // Participants are taken straight from the message's channel list, so the identifier
        // follows whatever channels the message carries.
        return new MessageSession(message.getChannels());
    }

    /**
     * The name to show for a session: the group's name, or, between users, "system notices" for
     * the user's own session and "private message" otherwise.
     */
    public String getTitle(MessageSession session) {
        MessageSessionType type = session.getSessionType();
        // Any type other than the two user-to-user ones is treated as a group session and titled
        // from the group cache.
        if (type != MessageSessionType.U2U_SESSION && type != MessageSessionType.U2U_CONTEXT_SESSION) {
            String groupName = null;
            // Walks every group channel. When several resolve, the last one with a name wins. A
            // token that is not a number, or a group missing from the cache, leaves the fallback
            // title.
            for (MessageChannel channel : session.getParticipants()) {
                if (!ChannelType.GROUP.getCode().equals(channel.getChannelType())) {
                    continue;
                }
                GroupDTO groupDTO = null;
                try {
                    groupDTO = GroupCacheSupport.getByGroupId(mContext, Long.valueOf(channel.getChannelToken()));
                } catch (NumberFormatException e) {
                    // not a group id
                }
                if (groupDTO != null && groupDTO.getName() != null) {
                    groupName = groupDTO.getName();
                }
            }
            return groupName != null ? groupName : mContext.getString(R.string.conversation_group);
        }
        // In user sessions the result depends on whether any participant token differs from the
        // current uid. With uid 7, participants "7" and "9" give the private title, while "7" and
        // "7" fall through to the notice title. An empty participant list also gives the notice
        // title.
        String uid = String.valueOf(getUid());
        for (MessageChannel channel : session.getParticipants()) {
            if (!uid.equals(channel.getChannelToken())) {
                return mContext.getString(R.string.conversation_private);
            }
        }
        return mContext.getString(R.string.conversation_notice);
    }

    /**
     * Makes sure the session shows in the session list, even with no message yet.
     */
    public void ensureSnapshot(MessageSession session) {
        String identifier = session.getSessionIdentifier();
        // Only the row id is fetched, because the query only has to tell whether a row for this
        // identifier exists.
        Cursor cursor = mContext.getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                new String[]{KEY_MAIN_ID}, KEY_SESSION_IDENTIFIER + "=?", new String[]{identifier}, null);
        boolean exists = false;
        // A null cursor counts as no row, so an insert follows.
        if (cursor != null) {
            exists = cursor.getCount() > 0;
            cursor.close();
        }
        if (!exists) {
            ContentValues values = new ContentValues();
            values.put(KEY_SESSION_IDENTIFIER, identifier);
            values.put(KEY_SESSION_JSON, GsonHelper.toJson(session));
            // An empty body and time 0 mark a session with no message yet. The DESC order puts
            // such rows last, and SessionFragment shows no time for 0.
            values.put(KEY_LAST_BODY, "");
            values.put(KEY_LAST_TIME, 0L);
            mContext.getContentResolver().insert(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, values);
        }
    }

    /**
     * Puts the message as the last one of its session's snapshot.
     */
    public void updateSnapshot(MessageSession session, MessageDTO message) {
        String identifier = session.getSessionIdentifier();
        // All columns are filled, including the session JSON, so the same values serve both the
        // update and the fallback insert.
        ContentValues values = new ContentValues();
        values.put(KEY_SESSION_IDENTIFIER, identifier);
        values.put(KEY_SESSION_JSON, GsonHelper.toJson(session));
        values.put(KEY_LAST_BODY, message.getBody());
        // A message without a create time is stamped with the device clock in milliseconds, so it
        // still sorts as the latest.
        values.put(KEY_LAST_TIME, message.getCreateTime() == null ? System.currentTimeMillis() : message.getCreateTime());
        // The update runs first, which reuses a row that ensureSnapshot already created. The
        // insert runs only when no row matched.
        int updated = mContext.getContentResolver().update(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, values,
                KEY_SESSION_IDENTIFIER + "=?", new String[]{identifier});
        if (updated == 0) {
            mContext.getContentResolver().insert(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, values);
        }
    }

    public void deleteSnapshot(String sessionIdentifier) {
        // Removes every snapshot row with this identifier. The session's conversation messages are
        // not touched here.
        mContext.getContentResolver().delete(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                KEY_SESSION_IDENTIFIER + "=?", new String[]{sessionIdentifier});
    }

    /**
     * The sessions of the list, latest message first.
     */
    public List<Snapshot> listSnapshots() {
        List<Snapshot> snapshots = new ArrayList<>();
        // last_time DESC puts the latest message first. The time-0 rows from ensureSnapshot come
        // last.
        Cursor cursor = mContext.getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                new String[]{KEY_SESSION_JSON, KEY_LAST_BODY, KEY_LAST_TIME}, null, null, KEY_LAST_TIME + " DESC");
        if (cursor == null) {
            return snapshots;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the JSON, 1 the body, 2 the
                // time. A row whose JSON yields no session is skipped rather than failing the
                // whole list.
                MessageSession session = GsonHelper.fromJson(cursor.getString(0), MessageSession.class);
                if (session == null) {
                    continue;
                }
                Snapshot snapshot = new Snapshot();
                snapshot.session = session;
                snapshot.lastBody = cursor.getString(1);
                snapshot.lastTime = cursor.getLong(2);
                snapshots.add(snapshot);
            }
        } finally {
            // The cursor is closed in finally, so an exception while parsing a row still releases
            // it.
            cursor.close();
        }
        return snapshots;
    }

    /**
     * Unread messages of one session, or of all sessions when the identifier is null.
     */
    public int getUnreadCount(String sessionIdentifier) {
        // Counts unread rows in the conversation message table, using ConversationMessageBuilder's
        // column names.
        String selection = ConversationMessageBuilder.KEY_READ_FLAG + "=0";
        String[] args = null;
        if (sessionIdentifier != null) {
            // With an identifier, a test on it is ANDed to the read-flag test, and the identifier
            // is bound as the only argument. With null there is no argument array and every
            // session is counted.
            selection += " AND " + ConversationMessageBuilder.KEY_SESSION_IDENTIFIER + "=?";
            args = new String[]{sessionIdentifier};
        }
        Cursor cursor = mContext.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                new String[]{"count(*)"}, selection, args, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * One row of the session list.
     */
    public static class Snapshot {
        /**
         * Filled only by listSnapshots. lastTime is 0 for a session that has no message yet.
         */
        public MessageSession session;
        public String lastBody;
        public long lastTime;
    }
}
