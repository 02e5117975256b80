/*
 * Shows the messages of one message session as a scrolling notice list. The session is resolved
 * from the intent extras (object type and id) and put into a ConversationConfig, which is handed
 * to a Console. The Console's MessagePackageProvider delivers pages back through
 * onDataLoadedListener, and each page is pushed into NoticeAdapter. An empty result replaces the
 * list with a blank-page Progress view and hides the clear menu. Scrolling onto the footer row
 * requests the next page while pages remain. The session is registered as active from onStart to
 * onStop, and its messages are marked read on open and again on stop.
 */
package com.taltevo.android.message.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.MessagePackageProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.notice.adapter.NoticeAdapter;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;

import java.util.ArrayList;

/**
 * 系统消息
 */
public class NoticeListActivity extends BaseFragmentActivity implements Progress.Callback {

    /**
     * Filled by parseArgument from the extras that actionActivity writes; getConfig reads the id
     * and type, and the clear action uses the identifier.
     */
    private Long mObjectId;
    private int mObjectType;
    private String mSessionIdentifier;

    /**
     * Packs the three values under the keys "sessionIdentifier", "id" and "type"; parseArgument
     * reads the same keys, so both must change together.
     */
    public static void actionActivity(Context context, String sessionIdentifier, long id, int type) {
        Intent intent = new Intent();
        intent.setClass(context, NoticeListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("sessionIdentifier", sessionIdentifier);
        bundle.putLong("id", id);
        bundle.putInt("type", type);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    private FrameLayout mLayoutContainer;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private NoticeAdapter mAdapter;

    /**
     * Built in init during onCreate, so onStart, onStop and the list callbacks can rely on it and
     * on console being set.
     */
    private ConversationConfig config;
    private Console console;

    /**
     * Adapter position of the last visible row, refreshed on every scroll; compared with the item
     * count to detect that the footer is showing.
     */
    private int lastVisibleItem;
    /**
     * Mirrors the provider's active page as reported by onDataLoad; the next request asks for this
     * value plus one.
     */
    private int pageNumber = 1;

    /**
     * Toggled by updateData and read in onPrepareOptionsMenu, so the clear item is shown only
     * while there are messages.
     */
    private boolean mMenuEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);

        // Order matters: getConfig inside init needs the parsed id and type, and init calls
        // mAdapter.setConsole, so the views must exist first.
        parseArgument();
        initViews();
        initListeners();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        TaltevoApp.getUserMessageApp().setActiveMessageSession(config.messageSession);
    }

    @Override
    protected void onStop() {
        // Marks everything read before the session stops being the active one.
        console.getConversation().setAllMessage2Read();

        TaltevoApp.getUserMessageApp().setActiveMessageSession(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        console.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps each invalidateOptionsMenu call from stacking a second copy of the
        // clear item.
        menu.clear();

        if (mMenuEnable) {
            getMenuInflater().inflate(R.menu.menu_clear, menu);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_clear:
                handleClearConversation();
                break;
            default:
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void parseArgument() {
        mSessionIdentifier = getIntent().getStringExtra("sessionIdentifier");
        // A missing extra falls back to 0 for the id and for the type.
        mObjectId = getIntent().getLongExtra("id", 0L);
        mObjectType = getIntent().getIntExtra("type", 0);
    }

    private void init() {
        config = getConfig();
        initConversationConfig(config);

        console = new Console(this, config);
        // The listener is attached before loadBestPage, so the first page is delivered to it.
        console.getMessagePackageProvider().setOnDataLoadedListener(onDataLoadedListener);

        // An explicit config title wins; otherwise the conversation's own title is used.
        if (config.title == null) {
            getSupportActionBar().setTitle(console.getConversation().getTitle());
        } else {
            getSupportActionBar().setTitle(config.title);
        }

        console.getConversation().setAllMessage2Read();
        mAdapter.setConsole(console);

        console.getMessagePackageProvider().saveHistoryId();
        console.getMessagePackageProvider().loadBestPage();
    }

    private ConversationConfig getConfig() {

        ConversationConfig config = new ConversationConfig();

        MessageSessionManager messageSessionManager = TaltevoApp.getUserMessageApp()
                .getMessageSessionManager();

        // Type 5 gives a user-to-user session, 2 a group session, and 6 a group-to-group session
        // scoped by the current entity context id. Any other type leaves messageSession
        // unassigned.
        switch (mObjectType) {
            case 5:
                config.messageSession = messageSessionManager
                        .getUserToUserSession(mObjectId);
                break;

            case 2:
                config.messageSession = messageSessionManager
                        .getGroupSession(mObjectId);
                break;

            case 6:
                config.messageSession = messageSessionManager
                        .getGroupToGroupSession(mObjectId, EntityHelper.getEntityContextId());
                break;
        }

        return config;
    }

    private void initConversationConfig(ConversationConfig config) {
        // Without a session none of the defaults below are filled in.
        if (null == config || null == config.messageSession) {
            return;
        }

        if (config.selection == null) {
            // Restricts loaded rows to this session; for an identifier abc the selection is
            // session_identifier='abc'.
            config.selection = "session_identifier='"
                    + config.messageSession.getSessionIdentifier() + "'";
        }

        if (config.sortOrder == null) {
            // Oldest first by store sequence, with _id breaking ties between equal sequences.
            config.sortOrder = "store_sequence ASC, _id ASC ";
        }

        if (config.readOnly == null) {
            config.readOnly = false;
        }

        // Forced off on every call, unlike the fields above, which are only filled when unset.
        config.showExtraInfo = false;
    }

    private void initViews() {
        mLayoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                1, ContextCompat.getDrawable(this, R.drawable.shape_transparent));
        // A transparent divider 40dp tall, used purely as vertical spacing between rows.
        dividerItemDecoration.setHeight(WidgetUtils.dp2px(this, 40));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mAdapter = new NoticeAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListeners() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 如果滑到最底部则自动加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && hasPrePage) {
                    // The footer is the adapter's last position, so reaching it while idle, with
                    // pages remaining, asks for the next page. For example, after page 1 of 3,
                    // this requests page 2.
                    console.getMessagePackageProvider().setActivePage(pageNumber + 1);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept current here because onScrollStateChanged receives no position of its own.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * True while the provider reports more pages beyond the active one; it gates both further
     * requests and the footer spinner.
     */
    private boolean hasPrePage;

    private MessagePackageProvider.OnDataLoadedListener onDataLoadedListener = new MessagePackageProvider.OnDataLoadedListener() {

        @Override
        public void onDataLoad(int totalPages, int activePage, final MessagePackage[] list, int nbNewMessages) {
            // With totalPages 3 and activePage 3 this is false, so scrolling stops requesting and
            // the footer spinner is hidden.
            hasPrePage = totalPages > activePage;
            pageNumber = activePage;

            // Both the adapter and the menu are view state, and runOnUiThread runs the block on
            // the UI thread whichever thread delivered the data.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    updateData(list);
                    mAdapter.setStopLoadingMore(!hasPrePage);
                }
            });

        }

        @Override
        public void onAssistInfoChanged() {

        }
    };

    /**
     * Shared by the load callback and the clear action. It replaces the list, switches between the
     * empty page and the list, and refreshes the menu.
     */
    private void updateData(MessagePackage[] mps) {
        mAdapter.setMessagePackageList(mps);
        if (mps == null || mps.length == 0) {

            mMenuEnable = false;

            // Created lazily the first time the list is empty, then reused; attach places it over
            // the recycler view inside the container.
            if (mProgress == null) {
                mProgress = new Progress(this, this);
                mProgress.attach(mLayoutContainer, mRecyclerView);
            }
            mProgress.error(R.drawable.uikit_blankpage_empty_icon, getString(R.string.conversation_no_new), null);
        } else {
            mMenuEnable = true;

            if (mProgress != null) {
                // Only needed when an empty page was shown earlier; it switches the view back to
                // the list.
                mProgress.loadingSuccess();
            }
        }
        // Triggers onPrepareOptionsMenu, which rereads mMenuEnable.
        invalidateOptionsMenu();
    }

    private Progress mProgress;

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    private BottomDialog mBottomDialog;

    private void handleClearConversation() {
        // The dialog is built once and reused on later taps of the clear item.
        if (null == mBottomDialog) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();

            BottomDialogItem item = new BottomDialogItem(
                    0, R.string.conversation_clear_records, BottomDialogItem.STYLE_WARNING);
            items.add(item);

            mBottomDialog = new BottomDialog(
                    this, items, new BottomDialog.OnBottomDialogClickListener() {

                @Override
                public void onClick(BottomDialogItem item) {
                    switch (item.id) {
                        case 0:
                            // Clears the stored conversation, then empties the local list
                            // directly, which also shows the blank page and hides the menu.
                            TaltevoApp.getUserMessageApp().clearConversation(mSessionIdentifier);
                            updateData(new MessagePackage[0]);
                            break;
                    }
                }
            });
        }
        mBottomDialog.show();
    }
}
