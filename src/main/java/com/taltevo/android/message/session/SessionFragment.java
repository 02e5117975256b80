/*
 * Shows the snapshot list from MessageSessionManager and rebuilds it whenever the conversation
 * message URI or the snapshot URI reports a change. A ChangeNotifier registered in onViewCreated
 * and unregistered in onDestroyView calls reload, which replaces mSnapshots and refreshes the
 * adapter. The adapter asks the manager for the title and unread count of each row as it is drawn.
 * A tap sends the user's own session to NoticeListActivity and any other session to
 * ConversationActivity, and a confirmed delete is handed to the user message app by session
 * identifier.
 */
package com.taltevo.android.message.session;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.MessageUtils;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's message sessions, latest first, each with its last message, its time and its
 * unread count. A tap opens the session (the system notices in the notice list); a long press
 * offers to delete it. The list follows new messages as they arrive.
 */
public class SessionFragment extends BaseFragment implements ChangeNotifier.ContentListener {

    private ListView mListView;
    private TextView mTvEmpty;
    private SessionAdapter mAdapter;
    private ChangeNotifier mChangeNotifier;
    /**
     * Shared by the adapter and the click handlers, which index it by list position, so it changes
     * only in reload, followed at once by notifyDataSetChanged.
     */
    private final List<MessageSessionManager.Snapshot> mSnapshots = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_session, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.session_title));
        mListView = (ListView) view.findViewById(R.id.list_view);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mAdapter = new SessionAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(mSnapshots.get(position).session);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(mSnapshots.get(position).session);
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
        // Both URIs are watched: new messages change unread counts, and snapshot changes change
        // the rows and their order.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{
                CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                CacheProvider.CacheUri.MESSAGE_SNAPSHOT
        }, this).register();
        reload();
    }

    @Override
    public void onDestroyView() {
        if (mChangeNotifier != null) {
            // Unregistered together with the view, so a later change does not reload a list that
            // is gone. Setting it to null makes a second call harmless.
            mChangeNotifier.unregister();
            mChangeNotifier = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onContentDirty(Uri uri) {
        reload();
    }

    private MessageSessionManager getManager() {
        return TaltevoApp.getUserMessageApp().getMessageSessionManager();
    }

    private void reload() {
        // A notification can arrive after the fragment has left its activity, and this check skips
        // the reload then.
        if (!isAdded()) {
            return;
        }
        mSnapshots.clear();
        // The list is rebuilt from scratch by a query on the calling thread.
        mSnapshots.addAll(getManager().listSnapshots());
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mSnapshots.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The user's own session holds his system notices.
     */
    private boolean isNoticeSession(MessageSession session) {
        long uid = LocalPreferences.getUid(getContext());
        // Compares the identifier with the current user's session with himself, built the same
        // way: with uid 7, the session whose channels are user 7 and user 7 matches.
        return session.getSessionIdentifier().equals(getManager().getUserToUserSession(uid).getSessionIdentifier());
    }

    private void open(MessageSession session) {
        if (isNoticeSession(session)) {
            // Passes the session identifier, the current uid and the user-to-user conversation
            // type 5.
            NoticeListActivity.actionActivity(getActivity(), session.getSessionIdentifier(),
                    LocalPreferences.getUid(getContext()), 5);
            return;
        }
        // Builds the intent here with default flags. The fragment's Activity is the context, so
        // NEW_TASK is not needed.
        ConversationConfig config = new ConversationConfig();
        config.messageSession = session;
        Intent intent = new Intent(getActivity(), ConversationActivity.class);
        intent.putExtra(ConversationActivity.KEY_CONFIG, ConversationConfig.toJson(config));
        startActivity(intent);
    }

    private void confirmDelete(final MessageSession session) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.session_delete_confirm)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row leaves the list only when that deletion changes one of the two
                        // watched URIs.
                        TaltevoApp.getUserMessageApp().deleteMessage(session.getSessionIdentifier());
                    }
                })
                .show();
    }

    private class SessionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSnapshots.size();
        }

        @Override
        public MessageSessionManager.Snapshot getItem(int position) {
            return mSnapshots.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_session, parent, false);
            }
            // lastTime 0, the placeholder from ensureSnapshot, shows an empty time rather than a
            // formatted zero time.
            MessageSessionManager.Snapshot snapshot = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(getManager().getTitle(snapshot.session));
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(snapshot.lastBody);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(snapshot.lastTime > 0
                    ? MessageUtils.getTime(parent.getContext(), snapshot.lastTime) : "");
            // Each row queries its own count while it is drawn, so counts are read fresh whenever
            // the list redraws.
            int unread = getManager().getUnreadCount(snapshot.session.getSessionIdentifier());
            TextView tvUnread = (TextView) convertView.findViewById(R.id.tv_unread);
            tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 show as "99+": 120 gives "99+", while 99 gives "99".
            tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            return convertView;
        }
    }
}
