/*
 * Pulls messages from the server page by page for each app id, stores them in the local cache
 * provider and hands them to listeners registered for that app. queryMessage creates or reuses a
 * per-app QueryHelper. If that helper has a request in flight, the call only marks it to query
 * again. Otherwise it issues FetchPastToRecentMessageCommand from the anchor saved in preferences
 * under a key built from the uid and app id. Responses are processed on a one-thread executor,
 * where the anchor is advanced, rows are written and listeners are called. Paging continues while
 * the server returns a next anchor or another query was requested meanwhile.
 */
package com.taltevo.android.message;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.messaging.MessageDTO;
import com.taltevo.rest.user.FetchMessageCommandResponse;
import com.taltevo.rest.user.FetchPastToRecentMessageCommand;
import com.taltevo.rest.user.FetchPastToRecentMessagesRestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class MessageReceiver {

    private static final String TAG = MessageReceiver.class.getSimpleName();

    private final Context context;

    /**
     * One helper per app id, so the in-flight request and the re-query flag survive between
     * queryMessage calls.
     */
    private HashMap<Long, QueryHelper> queryHelpers;

    private Map<Long, List<AppMessageListener>> messageListeners;

    /**
     * One thread, so responses are handled one at a time off the network callback.
     */
    private ScheduledExecutorService executor;

    public MessageReceiver(Context context) {
        this.context = context;
        queryHelpers = new HashMap<Long, QueryHelper>();
        this.messageListeners = new HashMap<>();
        this.executor = Executors.newScheduledThreadPool(1);
    }

    /**
     * A listener is added at most once per app id; contains uses equals.
     */
    public void addMessageListener(Long appId, AppMessageListener messageListener) {
        List<AppMessageListener> listeners = messageListeners.get(appId);
        if (null == listeners) {
            listeners = new ArrayList<>();
            messageListeners.put(appId, listeners);
        }

        if (!listeners.contains(messageListener)) {
            listeners.add(messageListener);
        }
    }

    public void removeMessageListener(Long appId, AppMessageListener messageListener) {
        List<AppMessageListener> listeners = messageListeners.get(appId);
        if (null != listeners) {
            listeners.remove(messageListener);
        }
    }

    /**
     * Collapses bursts of calls: while a request is running, extra calls only set needQueryAgain,
     * so at most one request per app is outstanding.
     */
    public void queryMessage(Long appID) {
        QueryHelper queryHelper = queryHelpers.get(appID);
        if (null == queryHelper) {
            queryHelper = new QueryHelper();
            queryHelper.appID = (appID);
            queryHelpers.put(appID, queryHelper);
        }

        if (null != queryHelper.request) {
            queryHelper.needQueryAgain = true;
            ELog.d(4, TAG, "queryMessage -> set needQueryAgain to true");
        } else {
            queryHelper.query();
            ELog.d(4, TAG, "queryMessage -> queryHelper.query()");
        }
    }

    private final static String PREFERENCES_KEY = "-last-query-message-nextPageAnchor";

    private Long getLastAnchor(Long appId) {
        // -1 marks "nothing saved yet", so the first query for an app is sent with a null anchor.
        long value = LocalPreferences.getLong(context, getPreferencesKey(appId), -1);
        return -1 == value ? null : Long.valueOf(value);
    }

    private String getPreferencesKey(Long appId) {
        // Example: uid 42 and app 5 give "uid-42--last-query-message-nextPageAnchor-5"; the double
        // hyphen comes from the constant's leading dash. The uid in the key keeps accounts apart.
        return String.format("uid-%s-%s-%s", LocalPreferences.getUid(context), PREFERENCES_KEY, appId);
    }

    private class QueryHelper implements RestCallback {
        /**
         * Set when another page is known to exist or when queryMessage was called during a
         * request; read after each response is handled.
         */
        boolean needQueryAgain;

        GsonRequest request;

        Long appID;

        /**
         * Asks for up to 50 messages from the stored anchor, with fixed removeOld and namespace
         * values.
         */
        public void query() {
            ELog.d(4, TAG, "QueryHelper -> query()");
            FetchPastToRecentMessageCommand command = new FetchPastToRecentMessageCommand();
            command.setAppId(appID);
            command.setCount(50);
            command.setAnchor(getLastAnchor(appID));
            command.setRemoveOld((byte)1);
            command.setNamespaceId(999946);

            // Cleared before sending, so only calls or pages that arrive after this point trigger
            // another round.
            needQueryAgain = false;
            request = RestConfigs.executeCommand(context, command, this);
        }

        @Override
        public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase response) {
            ELog.d(4, TAG, "QueryHelper onRestComplete");
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Cleared first, so a queryMessage arriving while the response is handled
                        // starts a new request instead of only setting the flag.
                        request = null;
                        ELog.d(4, TAG, "QueryHelper onRestComplete - set request to null");
                        FetchPastToRecentMessagesRestResponse messageResponse = (FetchPastToRecentMessagesRestResponse) response;
                        FetchMessageCommandResponse commandResponse = messageResponse.getResponse();
                        handleMsg(commandResponse);
                        // Repeats query until a response has no next anchor and no new call came
                        // in.
                        if (needQueryAgain) {
                            query();
                        }
                    } catch (Exception e) {
                        request = null;
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errorMessage) {
            ELog.d(4, TAG, "QueryHelper onRestError");
            // On error no retry is made; the next queryMessage starts fresh from the last saved
            // anchor.
            request = null;
            ELog.d(4, TAG, "QueryHelper onRestError - set request to null");
            return false;
        }

        @Override
        public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    ELog.d(4, TAG, "QueryHelper restState: running");
                    break;
                case DONE:
                    ELog.d(4, TAG, "QueryHelper restState: done");
                    break;
                case QUIT:
                    ELog.d(4, TAG, "QueryHelper restState: quit");
                    break;
            }
        }

        /**
         * With a next anchor, it is saved and another page is queued. Without one, the
         * storeSequence of the last message in the list is saved instead. Example: a final page
         * with sequences 30, 20, 10 stores 10.
         */
        private void handleMsg(FetchMessageCommandResponse response) {
            List<MessageDTO> messages = response.getMessages();
            Long nextAnchor = response.getNextPageAnchor();
            if (null != nextAnchor) {
                needQueryAgain = true;
                LocalPreferences.saveLong(context, getPreferencesKey(appID), nextAnchor);
            } else {
                if (messages.size() > 0) {
                    long lastMinStoreSequence = messages.get(messages.size() - 1).getStoreSequence();
                    LocalPreferences.saveLong(context, getPreferencesKey(appID), lastMinStoreSequence);
                }
            }
            // Saving runs first because save2DB removes already-stored messages from the list, so
            // dispatch sees only new ones.
            save2DB(messages);
            dispatch(appID, messages);
        }
    }


    /**
     * Replaces the stored rows for this account that have the same storeSequence as a message in
     * the batch. Example: sequences 10, 12 and 15 delete rows 10, 12 and 15 first.
     */
    private void save2DB(List<MessageDTO> messages) {
        if (0 == messages.size()) {
            return;
        }
        int N = messages.size();
        long loginAccount = LocalPreferences.getUid(context);
        // Built from the whole batch before the removals below, so every message of the batch is
        // inserted.
        ContentValues[] contentValues = new ContentValues[N];
        for (int i = 0; i < N; i++) {
            MessageDTO message = messages.get(i);
            BaseMessage base = new BaseMessage();
            base.appId = message.getAppId();
            base.storeSequence = message.getStoreSequence();
            base.json = message.toJson();
            base.loginAccount = loginAccount;
            contentValues[i] = BaseMessageBuilder.toContentValues(base);
        }

        // Drops each message whose row was already stored, so listeners get only the new ones.
        for (int i = N - 1; i >= 0; i--) {
            String[] args = {String.valueOf(messages.get(i).getStoreSequence()), String.valueOf(loginAccount)};
            int removeN = context.getContentResolver().delete(CacheProvider.CacheUri.BASE_MESSAGE, "store_sequence=? AND login_account=?", args);
            if (removeN > 0) {
                messages.remove(i);
            }
        }
        context.getContentResolver().bulkInsert(CacheProvider.CacheUri.BASE_MESSAGE, contentValues);
    }

    /**
     * Listeners run on the executor thread and all receive the same list.
     */
    private void dispatch(Long appId, List<MessageDTO> messages) {
        List<AppMessageListener> listeners = messageListeners.get(appId);
        if (null != listeners) {
            for (AppMessageListener listener : listeners) {
                listener.onMessage(messages);
            }
        }
    }

}
