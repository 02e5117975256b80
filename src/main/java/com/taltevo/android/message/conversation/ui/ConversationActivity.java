/*
 * Runs the chat screen of one session and keeps it in step with a Console, which supplies the
 * session's Conversation and MessagePackageProvider. The static openers build a ConversationConfig
 * and put it in the intent as JSON; onCreate reads it back and finishes at once when it is
 * missing. The provider pages the messages: the activity asks for the next page when the list
 * rests at its top, and the provider reports results through a listener. The activity moves that
 * work onto the UI thread, replaces the adapter data and restores the scroll position. onStart and
 * onStop register the session as the active one and mark messages read, and onDestroy releases the
 * Console.
 */
package com.taltevo.android.message.conversation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.message.MessageUtils;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.MessagePackageProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.holder.DividerMsg;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.messaging.MessageChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chat screen of one session: its messages, oldest at the top (scrolling up to the top
 * loads older ones), and a box to write in. The session comes as a ConversationConfig in JSON
 * under "key_config"; the openers below build it from a conversation type (5 between users, 2 a
 * group, 6 between groups) and an id, or from the channels of a message.
 */
public class ConversationActivity extends BaseFragmentActivity {

    /**
     * SessionFragment uses the same key to open a session directly.
     */
    public static final String KEY_CONFIG = "key_config";

    private ConversationConfig mConfig;
    private Console mConsole;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private View mLayoutInput;
    private EditText mEtInput;
    private MessageAdapter mAdapter;
    /**
     * Pages start at 1, and a larger number is an older page: the scroll listener asks for
     * mActivePage + 1 to get older messages.
     */
    private int mActivePage = 1;
    private int mTotalPages = 1;

    public static void actionConversation(Context context, int type, long id) {
        actionConversation(context, type, id, null);
    }

    public static void actionConversation(Context context, int type, long id, String title) {
        ConversationConfig config = new ConversationConfig();
        config.messageSession = getSession(type, id);
        config.title = title;
        // Flags 0: start adds FLAG_ACTIVITY_NEW_TASK itself when the context is not an Activity.
        start(context, config, 0);
    }

    /**
     * Route "conversation/open": type, id, intentFlag (flags for the opening intent) and
     * back2main.
     */
    public static void conversation(Context context, Bundle bundle) {
        ConversationConfig config = new ConversationConfig();
        // A missing type or id reads as 0, so a bundle without them opens the user-to-user session
        // with uid 0 through the default branch.
        config.messageSession = getSession(bundle.getInt("type"), bundle.getLong("id"));
        config.back2main = bundle.getBoolean("back2main", false);
        // The caller's intentFlag is kept, and start ORs NEW_TASK into it when that is needed.
        start(context, config, bundle.getInt("intentFlag", 0));
    }

    /**
     * Opens the session between the two channels (the destination may be missing); the sender
     * is not a participant of its own.
     */
    public static void actionActivity(Context context, String srcChannel, Long srcChannelId, String dstChannel,
                                      Long dstChannelId, Long senderUid) {
        List<MessageChannel> participants = new ArrayList<>();
        // A null or 0 id drops that channel. A source group with no destination, for example,
        // gives a session with one group channel.
        if (srcChannel != null && srcChannelId != null && srcChannelId != 0) {
            participants.add(new MessageChannel(srcChannel, String.valueOf(srcChannelId)));
        }
        if (dstChannel != null && dstChannelId != null && dstChannelId != 0) {
            participants.add(new MessageChannel(dstChannel, String.valueOf(dstChannelId)));
        }
        // When neither channel is valid, nothing opens and no error is shown.
        if (participants.isEmpty()) {
            return;
        }
        ConversationConfig config = new ConversationConfig();
        config.messageSession = new MessageSession(participants);
        start(context, config, 0);
    }

    private static MessageSession getSession(int type, long id) {
        MessageSessionManager manager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        // Types 2 and 6 map to group sessions. Every other value, unknown ones included, is
        // handled as a user-to-user session with id.
        switch (type) {
            case 2:
                return manager.getGroupSession(id);
            case 6:
                // The second group is the entity context id read from EntityHelper at call time.
                return manager.getGroupToGroupSession(id, EntityHelper.getEntityContextId());
            default:
                return manager.getUserToUserSession(id);
        }
    }

    private static void start(Context context, ConversationConfig config, int flags) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(KEY_CONFIG, ConversationConfig.toJson(config));
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        mConfig = ConversationConfig.fromJson(getIntent().getStringExtra(KEY_CONFIG));
        // Finishing here leaves mConsole null. onStop, onDestroy and onBackPressed check mConsole
        // or mConfig for this case.
        if (mConfig == null || mConfig.messageSession == null) {
            finish();
            return;
        }
        mConsole = new Console(this, mConfig);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutInput = findViewById(R.id.layout_input);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation at the bottom of the screen, as a chat
        // does.
        mLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MessageAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The older page is requested only when scrolling has stopped, item 0 is visible
                // and pages remain. The data arrives later through onDataLoad, not here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLayoutManager.findFirstVisibleItemPosition() == 0
                        && mActivePage < mTotalPages) {
                    mConsole.getMessagePackageProvider().setActivePage(mActivePage + 1);
                }
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                String text = mEtInput.getText().toString();
                // Text that is only whitespace is not sent. Text that is sent keeps its
                // surrounding spaces.
                if (text.trim().length() > 0) {
                    mConsole.getConversation().sendText(text);
                    mEtInput.setText("");
                }
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(mConsole.getConversation().getTitle());
        }
        // Runs again from onAssistInfoChanged and re-reads mConfig.readOnly each time.
        updateInput();

        MessagePackageProvider provider = mConsole.getMessagePackageProvider();
        // The listener is attached before loadBestPage below, so the first page's result has
        // somewhere to go.
        provider.setOnDataLoadedListener(new MessagePackageProvider.OnDataLoadedListener() {
            @Override
            public void onDataLoad(final int totalPages, final int activePage, final MessagePackage[] list, int nbNewMessages) {
                // Every view and adapter change is posted to the UI thread, whatever thread the
                // provider calls from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This must be compared before mActivePage is overwritten: a page number
                        // above the current one means older messages were loaded.
                        boolean olderPage = activePage > mActivePage;
                        // oldCount is taken before setData so the rows added above can be counted.
                        // With 20 rows before and 35 after, row 15, which was the top row, returns
                        // to the top.
                        int oldCount = mAdapter.getItemCount();
                        mTotalPages = totalPages;
                        mActivePage = activePage;
                        mAdapter.setData(list);
                        if (olderPage) {
                            // Older messages came in above: the ones on screen stay where they were.
                            mLayoutManager.scrollToPositionWithOffset(Math.max(0, mAdapter.getItemCount() - oldCount), 0);
                        } else if (mAdapter.getItemCount() > 0) {
                            // For the first load, or a reload of the same or a newer page, the
                            // list jumps to the last row so the newest message shows.
                            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    }
                });
            }

            @Override
            public void onAssistInfoChanged() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateInput();
                    }
                });
            }
        });
        // Messages are marked read before the first load, and again in onStop for those that
        // arrived while the screen was open.
        mConsole.getConversation().setAllMessage2Read();
        provider.saveHistoryId();
        provider.loadBestPage();
    }

    private void updateInput() {
        // Only an explicit TRUE hides the input. A null readOnly leaves it shown.
        mLayoutInput.setVisibility(Boolean.TRUE.equals(mConfig.readOnly) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mConfig != null) {
            // Registers this session as the one on screen while it is visible. onStop clears it.
            TaltevoApp.getUserMessageApp().setActiveMessageSession(mConfig.messageSession);
        }
    }

    @Override
    protected void onStop() {
        // mConsole is null when onCreate finished early, and then nothing is marked read or
        // cleared.
        if (mConsole != null) {
            mConsole.getConversation().setAllMessage2Read();
            TaltevoApp.getUserMessageApp().setActiveMessageSession(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mConsole != null) {
            mConsole.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mConfig != null && mConfig.back2main) {
            // Opened from outside the app's screens: back goes to the main screen.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // If the package has no launch intent, the activity simply finishes.
            if (intent != null) {
                // CLEAR_TOP brings an existing main screen to the front and removes the activities
                // above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
            return;
        }
        super.onBackPressed();
    }

    /**
     * A flat list of MessagePackages whose data is either a DividerMsg or a GeneralMsg. The view
     * type follows from that class.
     */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_MESSAGE = 0;
        private static final int TYPE_DIVIDER = 1;

        private final List<MessagePackage> mData = new ArrayList<>();

        /**
         * Replaces everything and redraws the whole list. A null array leaves the list empty.
         */
        void setData(MessagePackage[] packages) {
            mData.clear();
            if (packages != null) {
                mData.addAll(Arrays.asList(packages));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return mData.get(position).getData() instanceof DividerMsg ? TYPE_DIVIDER : TYPE_MESSAGE;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_DIVIDER ? R.layout.item_conversation_divider : R.layout.item_conversation_message;
            // An anonymous holder with no cached views, so binding looks views up by id on every
            // call.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object data = mData.get(position).getData();
            if (data instanceof DividerMsg) {
                DividerMsg divider = (DividerMsg) data;
                TextView tvTime = (TextView) holder.itemView.findViewById(R.id.tv_time);
                // With no time, the text is only the divider text after a leading space: a null
                // time and the text "New" show " New".
                String text = divider.getCreateTime() == null ? "" : MessageUtils.getConversationTime(ConversationActivity.this, divider.getCreateTime());
                if (divider.getText() != null) {
                    text = text + " " + divider.getText();
                }
                tvTime.setText(text);
                return;
            }
            // Any data that is not a DividerMsg is cast to GeneralMsg.
            GeneralMsg msg = (GeneralMsg) data;
            // A senderUid of 0 means the sender is unknown, so such a message never counts as the
            // user's own, even when the current uid is 0. The user's own messages align to the end
            // and set the body's selected state.
            boolean mine = msg.senderUid != 0 && msg.senderUid == LocalPreferences.getUid(ConversationActivity.this);
            ((LinearLayout) holder.itemView).setGravity(mine ? Gravity.END : Gravity.START);
            TextView tvBody = (TextView) holder.itemView.findViewById(R.id.tv_body);
            tvBody.setText(msg.messageDTO.getBody());
            tvBody.setSelected(mine);
        }
    }
}
