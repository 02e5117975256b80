/*
 * Searches the user's reminds by keyword and shows them in a paged list. Depending on the
 * "remindType" extra, the list holds either the user's own reminds or reminds shared with the
 * user. Submitting a query resets the page offset, unlocks loading and sends two requests: one for
 * all undone reminds and one for the first page of done reminds. Scrolling near the bottom asks
 * for the next done page. Every response comes back to onRestComplete, which sorts results into
 * the adapter's undo or done lists. The isLocked flag and mPageOffset are shared by the loaders
 * and the callbacks, and all requests are tagged with this activity's toString so they can be
 * cancelled together.
 */
package com.taltevo.android.oa.remind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.remind.adapter.OARemindSearchListAdapter;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.helper.OARemindBeanConvertHelper;
import com.taltevo.android.oa.remind.rest.ListSelfRemindsRequest;
import com.taltevo.android.oa.remind.rest.ListShareRemindsRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.ListRemindResponse;
import com.taltevo.rest.remind.ListSelfRemindCommand;
import com.taltevo.rest.remind.ListSelfRemindsRestResponse;
import com.taltevo.rest.remind.ListShareRemindCommand;
import com.taltevo.rest.remind.ListShareRemindsRestResponse;
import com.taltevo.rest.remind.RemindStatus;

import java.util.List;

/**
 * Implements Progress.Callback so the retry and empty-page hooks can reload, and RestCallback so
 * every list request reports back here.
 */
public class OARemindSearchActivity extends BaseFragmentActivity implements Progress.Callback, RestCallback {

    private Toolbar mTbOARemindSearch;
    private SearchView mSvOARemindSearch;
    private TextView mTvOARemindCancel;
    private FrameLayout mRlOARemindContainer;
    private RecyclerView mRvOARemindSearchList;

    /**
     * Page size for the done list, also used for the load-more threshold: with 50, loading starts
     * once the last visible item is within 25 positions of the end.
     */
    private int mPageSize = 50;
    /**
     * A null offset means the first page: the loaders then also request undone reminds, and the
     * done result clears the old done list. After each done page it holds the next offset from the
     * response, and null again once no further page exists.
     */
    private Integer mPageOffset;
    /**
     * Stays null unless a positive category id was passed, so no category filter is set on the
     * command.
     */
    private Long mRemindCategoryId;
    /**
     * Set only when the intent has extras; 0 selects own reminds and any other value selects
     * shared reminds.
     */
    private Byte mListType;
    private Long mShareUserId;

    private Progress mOARemindProgress;
    private EditText mEtOARemindSearchKeyword;

    private OARemindSearchListAdapter mOaRemindSearchListAdapter;
    private static final int REQUEST_LIST_SELF_REMINDS = 1;
    private static final int REQUEST_LIST_SHARE_REMINDS = 2;
    /**
     * Last submitted keyword, reused by refresh, by load-more and by onResume.
     */
    private String mKeyword;
    /**
     * Set by a loader when it sends requests; while set, further loader calls do nothing. It is
     * cleared on a new query, on refresh, on error or quit, and after a done page that has a next
     * offset.
     */
    private Boolean isLocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_remind_search);
        initialize();
    }

    /**
     * Order matters: mListType must be parsed before initData hands it to the adapter, and
     * initListenr creates the adapter that initData attaches.
     */
    private void initialize(){
        parseArgument();
        initViews();
        initListenr();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Uses the same tag passed to every addRequest, so in-flight list requests stop with the
        // activity.
        RestRequestManager.cancelAll(this.toString());
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page once a search has been made, for example on returning from a
        // detail screen. Before any query nothing loads.
        if (!Utils.isEmpty(mKeyword)) {
            refresh();
        }
    }

    private void parseArgument(){
        Bundle bundle = this.getIntent().getExtras();
        if(null != bundle){
            // Falls back to 0, own reminds, when the extra is missing.
            mListType = bundle.getByte("remindType", (byte) 0);//0 自己的日程 1 别人分享给我的日程
            long remindCategoryId = bundle.getLong("remind_category_id", 0);
            // Zero or a negative id leaves the field null, meaning no filter.
            if(remindCategoryId > 0){
                mRemindCategoryId = remindCategoryId;
            }
            long remindUserId = bundle.getLong("remindUserId", 0);
            if(remindUserId > 0){
                mShareUserId = remindUserId;
            }
        }
    }

    private void initViews(){
        mTbOARemindSearch = (Toolbar) findViewById(R.id.tb_oa_remind_search);
        setSupportActionBar(mTbOARemindSearch);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSvOARemindSearch = (SearchView) findViewById(R.id.sv_oa_remind_search);
        mTvOARemindCancel = (TextView) findViewById(R.id.tv_oa_remind_cancel);
        mRlOARemindContainer = (FrameLayout) findViewById(R.id.frame_oa_remind_container);
        mRvOARemindSearchList = (RecyclerView) findViewById(R.id.rv_oa_remind_search_list);

        //init searchView
        mSvOARemindSearch.setIconified(false);
        mSvOARemindSearch.setQueryHint("搜索");
        mSvOARemindSearch.clearFocus();
        mSvOARemindSearch.onActionViewExpanded();

        //init edit text
        mEtOARemindSearchKeyword = (EditText)  mSvOARemindSearch.findViewById(R.id.search_src_text);
        mEtOARemindSearchKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtOARemindSearchKeyword.setTextSize(16);
        mEtOARemindSearchKeyword.setTextColor(getResources().getColor(R.color.sdk_color_008));

        mOARemindProgress = new Progress(this,this);
        mOARemindProgress.attach(mRlOARemindContainer, mRvOARemindSearchList);
        mOARemindProgress.loadingSuccess();
    }

    private void initListenr(){
        mTvOARemindCancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });

        mOaRemindSearchListAdapter = new OARemindSearchListAdapter(this);
        mOaRemindSearchListAdapter.setOnItemClickListener(new OARemindSearchListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OARemindBean oaRemindBean, byte type) {
                // Type 0 opens the remind as one of the user's own if the current user owns it,
                // otherwise as a tracked share using getTrackRemindId. Any other type opens the
                // shared remind by its own id.
                if(type == 0){
                    //跳转至普通详情页
                    if(oaRemindBean.getOwnerUserId().longValue() == UserCacheSupport.get(TaltevoApp.getContext()).getId().longValue()){
                        Intent intent = new Intent(OARemindSearchActivity.this, OARemindCreateActivity.class);
                        intent.putExtra("remindId", oaRemindBean.getId());
                        startActivity(intent);
                    }else {
                        //goto 分享详情页
                        Intent intent = new Intent(OARemindSearchActivity.this, OARemindShareDetailActivity.class);
                        intent.putExtra("remindId", oaRemindBean.getTrackRemindId());
                        intent.putExtra("remindUserId", oaRemindBean.getOwnerUserId());
                        startActivity(intent);
                    }
                }else {
                    //goto 分享详情页
                    Intent intent = new Intent(OARemindSearchActivity.this, OARemindShareDetailActivity.class);
                    intent.putExtra("remindId", oaRemindBean.getId());
                    intent.putExtra("remindUserId", oaRemindBean.getOwnerUserId());
                    startActivity(intent);
                }
            }
        });

        mSvOARemindSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Cancels the previous query's requests so late responses cannot mix into the new
                // list. Unlocking must come before the loader call, or the loader would return
                // without doing anything.
                RestRequestManager.cancelAll(OARemindSearchActivity.this.toString());
                mOARemindProgress.loadingSuccess();
                unlock();
                mPageOffset = null;
                mKeyword = query;
                if(mListType == 0){
                    listSelfReminds(query);
                }else {
                    listShareReminds(query);
                }
                // Returning true marks the submit as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does not search; only a submit does.
                return false;
            }
        });

        mRvOARemindSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean isRefreshing =  newState == RecyclerView.SCROLL_STATE_IDLE;
                int lastItemPosition = ((LinearLayoutManager) mRvOARemindSearchList.getLayoutManager()).findLastVisibleItemPosition();
                int itemCount = mOaRemindSearchListAdapter.getItemCount();
                // Example: with 60 items and a page size of 50, the threshold is 35, so a last
                // visible position of 36 or more counts as near the bottom.
                boolean isNearBottom = lastItemPosition <= (itemCount - mPageSize/2) ? false : true;
                // Loaders ignore the call while locked, so repeated idle events during a load, or
                // after the last page, send nothing.
                if (isRefreshing && isNearBottom ){
                    //加载更多
                    if(mListType == 0){
                        listSelfReminds(mKeyword);
                    }else {
                        listShareReminds(mKeyword);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * With a null offset, sends an unpaged undone request and the first done page; otherwise sends
     * only the next done page. Both requests carry the same id, and onRestComplete tells them
     * apart by the command's status.
     */
    private void listShareReminds(String keyword) {
        if (!isLocked){
            synchronized (isLocked) {
                if (!isLocked) {
                    isLocked = true;
                    if(null == mPageOffset){
                        //查询未完成日程
                        ListShareRemindCommand undoCommand = new ListShareRemindCommand();
                        undoCommand.setOwnerId(EntityHelper.getEntityContextId());
                        undoCommand.setKeyWord(keyword);
                        // mShareUserId may be null when no positive remindUserId extra was given.
                        undoCommand.setShareUserId(mShareUserId);
                        undoCommand.setStatus(RemindStatus.UNDO.getCode());
                        ListShareRemindsRequest request = new ListShareRemindsRequest(TaltevoApp.getContext(), undoCommand);
                        request.setId(REQUEST_LIST_SHARE_REMINDS);
                        request.setRestCallback(this);
                        RestRequestManager.addRequest(request.call(), this.toString());
                    }

                    ListShareRemindCommand doneCommand = new ListShareRemindCommand();
                    doneCommand.setOwnerId(EntityHelper.getEntityContextId());
                    doneCommand.setKeyWord(keyword);
                    doneCommand.setShareUserId(mShareUserId);
                    doneCommand.setStatus(RemindStatus.DONE.getCode());
                    doneCommand.setPageSize(mPageSize);
                    // A null offset asks for the first page.
                    doneCommand.setPageOffset(mPageOffset);
                    ListShareRemindsRequest request = new ListShareRemindsRequest(TaltevoApp.getContext(), doneCommand);
                    request.setId(REQUEST_LIST_SHARE_REMINDS);
                    request.setRestCallback(this);
                    RestRequestManager.addRequest(request.call(), this.toString());
                }
            }
        }
    }

    /**
     * Same flow as listShareReminds, but for the user's own reminds, filtered by category instead
     * of by sharing user.
     */
    private void listSelfReminds(String keyword) {
        if (!isLocked){
            synchronized (isLocked) {
                if (!isLocked) {
                    isLocked = true;
                    if(null == mPageOffset){
                        //查询未完成日程
                        ListSelfRemindCommand undoCommand = new ListSelfRemindCommand();
                        undoCommand.setOwnerId(EntityHelper.getEntityContextId());
                        undoCommand.setKeyWord(keyword);
                        undoCommand.setStatus(RemindStatus.UNDO.getCode());
                        undoCommand.setRemindCategoryId(mRemindCategoryId);
                        ListSelfRemindsRequest request = new ListSelfRemindsRequest(TaltevoApp.getContext(), undoCommand);
                        request.setId(REQUEST_LIST_SELF_REMINDS);
                        request.setRestCallback(this);
                        RestRequestManager.addRequest(request.call(), this.toString());
                    }

                    ListSelfRemindCommand doneCommand = new ListSelfRemindCommand();
                    doneCommand.setOwnerId(EntityHelper.getEntityContextId());
                    doneCommand.setKeyWord(keyword);
                    doneCommand.setStatus(RemindStatus.DONE.getCode());
                    doneCommand.setRemindCategoryId(mRemindCategoryId);
                    doneCommand.setPageSize(mPageSize);
                    doneCommand.setPageOffset(mPageOffset);
                    ListSelfRemindsRequest request = new ListSelfRemindsRequest(TaltevoApp.getContext(), doneCommand);
                    request.setId(REQUEST_LIST_SELF_REMINDS);
                    request.setRestCallback(this);
                    RestRequestManager.addRequest(request.call(), this.toString());
                }
            }
        }
    }

    /**
     * The scroll listener casts the layout manager set here to LinearLayoutManager, so another
     * manager type would break load-more.
     */
    private void initData(){
        mOaRemindSearchListAdapter.setListType(mListType);
        mRvOARemindSearchList.setLayoutManager(new LinearLayoutManager(this));
        mRvOARemindSearchList.setAdapter(mOaRemindSearchListAdapter);
    }

    /**
     * Each Progress retry or empty-page hook reloads the first page of the current keyword.
     */
    @Override
    public void todoAfterEmpty() {
        refresh();
    }

    @Override
    public void todoAfterError() {
        refresh();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        refresh();
    }

    /**
     * Unlocks first because the loaders ignore calls while locked, and clears the offset so the
     * undone list is fetched again and the done list starts over.
     */
    public void refresh(){
        unlock();
        mPageOffset = null;
        if(mListType == 0){
            listSelfReminds(mKeyword);
        }else {
            listShareReminds(mKeyword);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        // Detaches this activity from the finished request.
        restRequestBase.setRestCallback(null);
        List<OARemindBean> oaRemindBeanList = null;
        switch (restRequestBase.getId()){
            case REQUEST_LIST_SELF_REMINDS:
                ListSelfRemindsRestResponse listSelfRemindsRestResponse = (ListSelfRemindsRestResponse) restResponseBase;
                ListRemindResponse response = listSelfRemindsRestResponse.getResponse();
                ListSelfRemindCommand cmd = (ListSelfRemindCommand) restRequestBase.getCommand();
                cmd.getRemindCategoryId();
                // The status comes from the command that was sent, because undone and done
                // requests share one id and this is the only way to tell them apart.
                Byte remindStatus = cmd.getStatus();
                oaRemindBeanList = OARemindBeanConvertHelper.transRemindDTOList2BeanList(response.getDtos());
                // Undone results replace the undo list and change neither the offset nor the lock.
                // So whether the undone or the done response arrives first does not matter.
                if(remindStatus.byteValue() == RemindStatus.UNDO.getCode()){
                    mOaRemindSearchListAdapter.setSelfRemindUndoList(oaRemindBeanList);
                }else {
                    // A still-null offset means this is the first done page, so done items from
                    // the previous query are dropped before adding.
                    if(null == mPageOffset){
                        mOaRemindSearchListAdapter.clearSelfRemindDoneList();
                    }
                    mOaRemindSearchListAdapter.addSelfRemindDoneList(oaRemindBeanList);
                    // Example: a page returning next offset 50 unlocks, and the next near-bottom
                    // scroll sends offset 50. A null next offset leaves the lock set, which stops
                    // load-more.
                    mPageOffset = response.getNextPageOffset();
                    if(null != mPageOffset){
                        unlock();
                    }
                }
                mOaRemindSearchListAdapter.notifyDataSetChanged();
                // Checked after every response, so the empty page can show briefly after one
                // response and clear when the other brings items.
                if(mOaRemindSearchListAdapter.isSelfEmpty()){
                    mOARemindProgress.loadingSuccessButEmpty(R.drawable.schedule_blankpage_no_result_icon, "没有相关结果", null);
                }else {
                    mOARemindProgress.loadingSuccess();
                }
                break;
            // Mirrors the self case using the share lists of the adapter.
            case REQUEST_LIST_SHARE_REMINDS:
                ListShareRemindsRestResponse listShareRemindsRestResponse = (ListShareRemindsRestResponse) restResponseBase;
                ListRemindResponse shareResponse = listShareRemindsRestResponse.getResponse();
                ListShareRemindCommand shareCmd = (ListShareRemindCommand) restRequestBase.getCommand();
                Byte status = shareCmd.getStatus();
                oaRemindBeanList = OARemindBeanConvertHelper.transRemindDTOList2BeanList(shareResponse.getDtos());
                if(status.byteValue() == RemindStatus.UNDO.getCode()){
                    mOaRemindSearchListAdapter.setShareRemnidUndoList(oaRemindBeanList);
                }else {
                    if(null == mPageOffset){
                        mOaRemindSearchListAdapter.clearShareRemindDoneList();
                    }
                    mOaRemindSearchListAdapter.addShareRemindDoneList(oaRemindBeanList);
                    mPageOffset = shareResponse.getNextPageOffset();
                    if(null != mPageOffset){
                        unlock();
                    }
                }
                mOaRemindSearchListAdapter.notifyDataSetChanged();
                if(mOaRemindSearchListAdapter.isShareEmpty()){
                    mOARemindProgress.loadingSuccessButEmpty(R.drawable.schedule_blankpage_no_result_icon, "没有相关结果", null);
                }else {
                    mOARemindProgress.loadingSuccess();
                }
                break;
        }
        return false;
    }

    private void unlock() {
        isLocked = false;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
        restRequestBase.setRestCallback(null);
        mOARemindProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "网络连接异常", "重试");
        unlock();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
        switch (restState){
            // A QUIT state is handled like an error; other states are ignored.
            case QUIT:
                restRequestBase.setRestCallback(null);
                mOARemindProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "网络连接异常", "重试");
                unlock();
                break;
        }
    }
}
