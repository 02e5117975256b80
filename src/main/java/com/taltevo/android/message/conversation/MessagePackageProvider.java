/*
 * Runs each load on one single-thread executor, so loads happen one at a time in call order, and
 * calls the listener from that worker thread. A ContentObserver on the conversation message URI,
 * registered by loadBestPage and removed by destroy, reloads the active page on any change there.
 * Every query goes through query, which applies the config's selection, so the counts, the
 * newest-id lookup and the page all see the same rows. After destroy, loads are dropped.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.holder.DividerMsg;
import com.taltevo.android.message.conversation.holder.GeneralMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a conversation page by page, on a worker thread, from the rows that the config's
 * selection picks (by default, those of the config's session) in the config's sort order
 * (oldest first). Page n is the newest n pages of
 * messages, so turning to the next page adds older ones above. The listener gets the rows
 * oldest first, the page count, and how many messages came after saveHistoryId; it is called
 * again whenever the conversation changes. With showExtraInfo, a divider with the time goes
 * before a message sent more than five minutes after the one above it.
 */
public class MessagePackageProvider {

    private static final int PAGE_SIZE = 20;
    private static final long DIVIDER_GAP = 5 * 60 * 1000;

    private final Context mContext;
    private final ConversationConfig mConfig;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private OnDataLoadedListener mListener;
    /**
     * The page the observer reloads; setActivePage keeps it at 1 or more.
     */
    private volatile int mActivePage = 1;
    /**
     * Until saveHistoryId runs this is 0, and since autoincrement ids start at 1, every row counts
     * as new.
     */
    private volatile long mHistoryId;
    private boolean mObserving;

    /**
     * Runs on the main looper; any change under the URI, in any session, reloads the page held in
     * mActivePage.
     */
    private final ContentObserver mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            load(mActivePage);
        }
    };

    public MessagePackageProvider(Context context, ConversationConfig config) {
        mContext = context.getApplicationContext();
        mConfig = config;
    }

    public void setOnDataLoadedListener(OnDataLoadedListener listener) {
        mListener = listener;
    }

    /**
     * Remembers the newest message now shown; messages after it are counted as new.
     */
    public void saveHistoryId() {
        // Runs on the calling thread, not the executor; max(_id) is taken over the config's rows
        // only.
        Cursor cursor = query(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                new String[]{"max(" + ConversationMessageBuilder.KEY_MAIN_ID + ")"}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            // With no row the result is 0, so every later row counts as new.
            mHistoryId = cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Loads the first page, and from then on follows the conversation's changes.
     */
    public void loadBestPage() {
        // The flag keeps a repeated call from registering the observer twice.
        if (!mObserving) {
            mObserving = true;
            // true also reports changes to URIs below this one.
            mContext.getContentResolver().registerContentObserver(CacheProvider.CacheUri.CONVERSATION_MESSAGE, true, mObserver);
        }
        setActivePage(1);
    }

    public void setActivePage(int page) {
        // Pages below 1 become 1; pages past the end are cut down in load.
        mActivePage = Math.max(1, page);
        load(mActivePage);
    }

    void notifyAssistInfoChanged() {
        OnDataLoadedListener listener = mListener;
        if (listener != null) {
            listener.onAssistInfoChanged();
        }
    }

    public void destroy() {
        if (mObserving) {
            mObserving = false;
            mContext.getContentResolver().unregisterContentObserver(mObserver);
        }
        mExecutor.shutdownNow();
    }

    private void load(final int page) {
        // After destroy, calls from the observer or a screen return here instead of being rejected
        // by the shut-down executor.
        if (mExecutor.isShutdown()) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int total = count(null);
                // Example: 45 rows give 3 pages. Page 1 reads 20 rows from offset 25, the newest
                // 20; page 2 reads 40 from offset 5; page 3 asks for 60 from offset 0 and gets all
                // 45. An empty conversation still counts as one page.
                int totalPages = Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE);
                // Asking for page 5 of those 45 rows is treated as page 3.
                int activePage = Math.min(page, totalPages);
                int count = activePage * PAGE_SIZE;
                int offset = Math.max(0, total - count);
                List<MessagePackage> packages = new ArrayList<>();
                Uri uri = CacheProvider.CacheUri.CONVERSATION_MESSAGE.buildUpon()
                        .appendQueryParameter("limit", offset + "," + count).build();
                // The default order is store sequence, then _id, ascending: the offset counts from
                // the oldest row, so the window ends at the newest.
                Cursor cursor = query(uri, ConversationMessageBuilder.PROJECTION, null, null,
                        mConfig.sortOrder == null ? ConversationMessageBuilder.KEY_STORE_SEQUENCE + " ASC, "
                                + ConversationMessageBuilder.KEY_MAIN_ID + " ASC" : mConfig.sortOrder);
                if (cursor != null) {
                    try {
                        Long lastTime = null;
                        while (cursor.moveToNext()) {
                            GeneralMsg msg = ConversationMessageBuilder.build(cursor);
                            // A row whose JSON gives no message is left out and does not move the
                            // divider clock.
                            if (msg.messageDTO == null) {
                                continue;
                            }
                            Long time = msg.messageDTO.getCreateTime();
                            // Example: messages at 0, 200000 and 600000 ms get dividers before the
                            // first (nothing above it) and the third (400000 ms after the second,
                            // over the 300000 ms gap); the second gets none. A message without a
                            // time gets no divider and leaves lastTime as it was.
                            if (mConfig.showExtraInfo && time != null && (lastTime == null || time - lastTime > DIVIDER_GAP)) {
                                packages.add(new MessagePackage(new DividerMsg(time, null)));
                            }
                            if (time != null) {
                                lastTime = time;
                            }
                            packages.add(new MessagePackage(msg));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // Counted after the page is read, over the same rows, against the id saveHistoryId
                // kept.
                int newMessages = count(mHistoryId);
                // Read once, so a listener cleared meanwhile is not called through a null
                // reference.
                OnDataLoadedListener listener = mListener;
                if (listener != null) {
                    // Called on the executor thread, not the main thread, so a listener that
                    // touches views has to move to the main thread itself.
                    listener.onDataLoad(totalPages, activePage, packages.toArray(new MessagePackage[packages.size()]), newMessages);
                }
            }
        });
    }

    /**
     * Messages of the conversation; with an id, only those after it.
     */
    private int count(Long afterId) {
        Uri uri = CacheProvider.CacheUri.CONVERSATION_MESSAGE;
        // Both counts use the page's base selection, so they cover only the config's rows.
        Cursor cursor = afterId == null ? query(uri, new String[]{"count(*)"}, null, null, null)
                : query(uri, new String[]{"count(*)"}, ConversationMessageBuilder.KEY_MAIN_ID + ">?", String.valueOf(afterId), null);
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
     * The config's selection, or else the rows of the config's session.
     */
    private String baseSelection() {
        // A config selection is used as given, with no arguments; without one, a session limits
        // the rows to its identifier, and with neither every row of the table is read.
        if (mConfig.selection != null || mConfig.messageSession == null) {
            return mConfig.selection;
        }
        return ConversationMessageBuilder.KEY_SESSION_IDENTIFIER + "=?";
    }

    private List<String> baseArgs() {
        List<String> args = new ArrayList<>();
        if (mConfig.selection == null && mConfig.messageSession != null) {
            args.add(mConfig.messageSession.getSessionIdentifier());
        }
        return args;
    }

    private Cursor query(Uri uri, String[] projection, String extraSelection, String extraArg, String sortOrder) {
        String selection = baseSelection();
        List<String> args = baseArgs();
        if (extraSelection != null) {
            // The base part is bracketed so an OR inside it cannot swallow the extra condition;
            // its argument is added last, matching the placeholders' order.
            selection = selection == null ? extraSelection : "(" + selection + ") AND " + extraSelection;
            args.add(extraArg);
        }
        return mContext.getContentResolver().query(uri, projection, selection,
                args.isEmpty() ? null : args.toArray(new String[args.size()]), sortOrder);
    }

    /**
     * onDataLoad arrives from the worker thread, onAssistInfoChanged from Console's event handlers
     * on the main thread.
     */
    public interface OnDataLoadedListener {
        /**
         * @param list the rows, oldest first
         * @param nbNewMessages messages that came after saveHistoryId
         */
        void onDataLoad(int totalPages, int activePage, MessagePackage[] list, int nbNewMessages);

        /**
         * The conversation's circumstances changed (the user was removed from or added back to
         * its group), so whether it can be written to may have changed.
         */
        void onAssistInfoChanged();
    }
}
