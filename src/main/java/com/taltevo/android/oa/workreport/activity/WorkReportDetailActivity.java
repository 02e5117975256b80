/*
 * Shows one work report with its comments. The report and value ids come from the launching intent
 * and drive a detail request. Its response fills the header, the receiver list and the form
 * fields, starts the comment list through the comment presenter, and shows edit and delete menu
 * items only to the report's author. Both network requests report back through the RestCallback
 * methods, which tell them apart by request id. A Progress overlay covers the content until the
 * detail arrives. A confirmed delete posts an event and finishes the screen, and a matching
 * write-report event reopens it.
 */
package com.taltevo.android.oa.workreport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.workreport.dialog.WorkReportForumInputDialog;
import com.taltevo.android.oa.workreport.event.WorkReportDelectedEvent;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.oa.workreport.fragment.WorkReportWriteReportFragment;
import com.taltevo.android.oa.workreport.rest.DeleteWorkReportValRequest;
import com.taltevo.android.oa.workreport.rest.GetWorkReportValDetailRequest;
import com.taltevo.android.oa.workreport.utils.WorkReportDateUtil;
import com.taltevo.android.oa.workreport.view.WorkReportDetailInfoView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.flow.FlowCaseEntity;
import com.taltevo.rest.flow.FlowCaseEntityType;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldType;
import com.taltevo.rest.general_approval.GeneralFormFileValue;
import com.taltevo.rest.general_approval.GeneralFormFileValueDTO;
import com.taltevo.rest.general_approval.GeneralFormImageValue;
import com.taltevo.rest.general_approval.GeneralFormSubFormValue;
import com.taltevo.rest.general_approval.GeneralFormSubFormValueDTO;
import com.taltevo.rest.ui.user.SceneContactDTO;
import com.taltevo.rest.workReport.GetWorkReportValDetailRestResponse;
import com.taltevo.rest.workReport.WorkReportValDTO;
import com.taltevo.rest.workReport.WorkReportValIdCommand;

import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日报详情
 */

public class WorkReportDetailActivity extends BaseFragmentActivity implements AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener, ICommentView, Progress.Callback, RestCallback {

    private static final String TAG = WorkReportDetailActivity.class.getSimpleName();
    /**
     * Request ids set on each outgoing request and read back in onRestComplete, onRestError and
     * onRestStateChanged to tell the detail load apart from the delete.
     */
    private static final int REQUEST_GET_WORKREPORT_VAL_DETAIL = 1;
    private static final int REQUEST_DELETE_WORKREPORT_VAL = 2;
    private Activity mActivity;
    private InputMethodManager mInputMethodManager;
    /**
     * Both ids use 0 to mean absent. actionActivity stores 0 for a null id, and the request
     * builders turn 0 back into null.
     */
    private long mReportId;
    private long mReportValId;
    private WorkReportValDTO mWorkReportValDTO;

    private SwipeRefreshLayout mSrlWorkReportRefresh;
    private FrameLayout mContainer;
    private CoordinatorLayout mContentContainer;
    private AppBarLayout mAblWorkReportDetailAppBarLayout;
    private LinearLayout mLlWorkReportDetailTitleContainer;
    private LinearLayout mLlWorkReportDetailInfoContainer;
    private TextView mTvWorkReportDetailReportTitle;
    private TextView mTvWorkReportDetailReportTime;
    private Toolbar mTbWorkReportDetailToolbar;
    private TextView mTvWorkReportDetailToolbarTitle;
    private TextView mTvWorkReportDetailUpdateTime;
    private CircleImageView mCivWorkReportDetailReporterAvator;
    private TextView mTvWorkReportDetailReporterName;
    private TextView mTvWorkReportDetailReporterWriteTimeLabel;
    private TextView mTvWorkReportDetailReporterWriteTime;
    private TextView mTvWorkReportDetailReporterMore;
    private ImageView mIvWorkReportDetailReporterMoreArrow;
    private RelativeLayout mRlWorkReportReciverListContainer;
    private TextView mTvWorkReportDetailReciverListLabel;
    private TextView mTvWorkReportDetailReciverList;
    private LinearLayout mLlWorkReportDetailContainer;
    private TextView mTvWorkReportDetailCommentCount;
    private ImageView mIvWorkReportDetailComment;
    private FrameLayout mFlWorkReportDetailCommentContainer;

    private Progress mProgress;
    private ICommentPresent mCommentPresent;

    private CommentRecycleViewHolder mCommentViewHolder;
    private WorkReportForumInputDialog mForumInputDialog;

    private MenuItem mMenuActionWorkReportDetailEdit;
    private MenuItem mMenuActionWorkReportDetailDelete;
    private BottomDialog mBottomDialog;

    /**
     * Becomes true only when a loaded detail's applier user id equals the cached user's id, and
     * nothing in the shown code sets it back to false. It decides whether showMenu reveals the
     * edit and delete items.
     */
    private boolean isMySelf = false;

    /**
     * Starts this screen for a report. A null id is stored as 0, so actionActivity(ctx, 12L, null)
     * puts report_id=12 and report_val_id=0, and the detail command later sends reportId=12 with a
     * null reportValId.
     */
    public static void actionActivity(Context context, Long reportId, Long reportValId) {
        Bundle bundle = new Bundle();
        bundle.putLong("report_id", reportId == null ? 0 : reportId.longValue());
        bundle.putLong("report_val_id", reportValId == null ? 0 : reportValId.longValue());
        Intent intent = new Intent(context, WorkReportDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The order matters. parseArgument must fill the ids before initData sends the request.
     * initViews must create the views, the comment presenter and the comment view holder before
     * initListener attaches listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workreport_detail);
        mActivity = this;

        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        // Kept for focusReplyComment, which toggles the soft keyboard when a reply is started.
        mInputMethodManager = (InputMethodManager) TaltevoApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        mReportId = intent.getLongExtra("report_id", 0);
        mReportValId = intent.getLongExtra("report_val_id", 0);
    }

    private void initViews() {
        mSrlWorkReportRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_workreport_refresh);
        mContainer = (FrameLayout) findViewById(R.id.container);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.content_container);
        mAblWorkReportDetailAppBarLayout = (AppBarLayout) findViewById(R.id.abl_workreport_detail_app_bar_layout);
        mLlWorkReportDetailTitleContainer = (LinearLayout) findViewById(R.id.linear_workreport_detail_title_container);
        mLlWorkReportDetailInfoContainer = (LinearLayout) findViewById(R.id.linear_workreport_detail_info_container);
        mTvWorkReportDetailReportTitle = (TextView) findViewById(R.id.tv_workreport_detail_report_title);
        mTvWorkReportDetailReportTime = (TextView) findViewById(R.id.tv_workreport_detail_report_time);
        mTbWorkReportDetailToolbar = (Toolbar) findViewById(R.id.tb_workreport_detail_toolbar);
        mTvWorkReportDetailToolbarTitle = (TextView) findViewById(R.id.tv_workreport_detail_toolbar_title);
        mTvWorkReportDetailUpdateTime = (TextView) findViewById(R.id.tv_workreport_detail_update_time);
        mCivWorkReportDetailReporterAvator = (CircleImageView) findViewById(R.id.civ_workreport_detail_reporter_avator);
        mTvWorkReportDetailReporterName = (TextView) findViewById(R.id.tv_workreport_detail_reporter_name);
        mTvWorkReportDetailReporterWriteTimeLabel = (TextView) findViewById(R.id.tv_workreport_detail_reporter_write_time_label);
        mTvWorkReportDetailReporterWriteTime = (TextView) findViewById(R.id.tv_workreport_detail_reporter_write_time);
        mTvWorkReportDetailReporterMore = (TextView) findViewById(R.id.tv_workreport_detail_reporter_more);
        mIvWorkReportDetailReporterMoreArrow = (ImageView) findViewById(R.id.iv_workreport_detail_reporter_more_arrow);
        mRlWorkReportReciverListContainer = (RelativeLayout) findViewById(R.id.relative_workreport_reciver_list_container);
        mTvWorkReportDetailReciverListLabel = (TextView) findViewById(R.id.tv_workreport_detail_reciver_list_label);
        mTvWorkReportDetailReciverList = (TextView) findViewById(R.id.tv_workreport_detail_reciver_list);
        mLlWorkReportDetailContainer = (LinearLayout) findViewById(R.id.linear_workreport_detail_container);
        mTvWorkReportDetailCommentCount = (TextView) findViewById(R.id.tv_workreport_detail_comment_count);
        mIvWorkReportDetailComment = (ImageView) findViewById(R.id.iv_workreport_detail_comment);
        mFlWorkReportDetailCommentContainer = (FrameLayout) findViewById(R.id.fragment_workreport_detail_comment_container);

        // The pull-to-refresh gesture is switched off, but setRefreshing from the presenter can
        // still drive the spinner.
        mSrlWorkReportRefresh.setEnabled(false);
        setSupportActionBar(mTbWorkReportDetailToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // Fixed toolbar text until the detail response replaces it with the report title.
        // onOffsetChanged controls whether it is visible.
        mTvWorkReportDetailToolbarTitle.setText("日报");


        // The presenter receives this activity both as context and as its ICommentView. The view
        // holder is bound to the presenter's list, so the presenter's notifyDataSetChanged calls
        // redraw that same data.
        mCommentPresent = new CommentPresent(this, this);
        mCommentViewHolder = new CommentRecycleViewHolder(this, mFlWorkReportDetailCommentContainer);
        mCommentViewHolder.setData(mCommentPresent.getList());

        mProgress = new Progress(mActivity, this);
        // The overlay sits over the content container and stays in loading state until
        // onRestComplete calls loadingSuccess or an error path calls mProgress.error.
        mProgress.attach(mContainer, mContentContainer);
        mProgress.loading();
    }

    private void initListener() {
        mSrlWorkReportRefresh.setOnRefreshListener(this);
        mAblWorkReportDetailAppBarLayout.addOnOffsetChangedListener(this);

        mTvWorkReportDetailReporterMore.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Toggles the receiver list. If it is visible it is hidden, and the label and
                // arrow switch to the collapsed form. Otherwise it is shown with the expanded
                // form, so each click flips the state.
                if (mRlWorkReportReciverListContainer.getVisibility() == View.VISIBLE) {
                    mRlWorkReportReciverListContainer.setVisibility(View.GONE);
                    mTvWorkReportDetailReporterMore.setText("更多信息");
                    mIvWorkReportDetailReporterMoreArrow.setBackgroundResource(R.drawable.workreport_detail_arrow_down_icon);
                } else {
                    mRlWorkReportReciverListContainer.setVisibility(View.VISIBLE);
                    mTvWorkReportDetailReporterMore.setText("隐藏");
                    mIvWorkReportDetailReporterMoreArrow.setBackgroundResource(R.drawable.workreport_detail_arrow_up_icon);

                }
            }
        });

        mIvWorkReportDetailComment.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                showCommentInput();
            }
        });

        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCommentPresent.loadCommentList();
            }
        });
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());

        mCivWorkReportDetailReporterAvator.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Does nothing until the detail has loaded. After that it opens the contact page
                // only if at least one of the applier user id or detail id is present, and both
                // are passed as they are, nulls included.
                if (mWorkReportValDTO != null) {
                    if (mWorkReportValDTO.getApplierUserId() != null || mWorkReportValDTO.getApplierDetailId() != null) {
                        ContactInfoFragment.newInstance(mActivity, mWorkReportValDTO.getApplierUserId(), mWorkReportValDTO.getApplierDetailId(), null, true);
                    }
                }
            }
        });

    }

    /**
     * loadMore
     */
    public void onLoadMore() {
        // Asks the view holder to load more only when the last visible comment's top edge is on
        // screen. For example, with a display height of 1920 px, an item at y=1800 triggers
        // loading and one at y=2000 does not.
        if (mCommentViewHolder != null && mCommentViewHolder.getLastVisibleItemView() != null) {
            int[] location = new int[2];
            mCommentViewHolder.getLastVisibleItemView().getLocationOnScreen(location);
            if (location[1] <= WidgetUtils.displayHeight(this)) {
                mCommentViewHolder.onLoadMore();
            }
        }
    }

    private void initData() {
        getWorkReportValDetailRequest();
    }

    private void getWorkReportValDetailRequest() {
        WorkReportValIdCommand cmd = new WorkReportValIdCommand();
        // Converts the 0 sentinel back to null so the command omits an absent id instead of
        // sending 0.
        cmd.setReportId(mReportId == 0 ? null:mReportId);
        cmd.setReportValId(mReportValId == 0 ? null:mReportValId);
        GetWorkReportValDetailRequest request = new GetWorkReportValDetailRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_GET_WORKREPORT_VAL_DETAIL);
        request.setRestCallback(this);
        // Uses this.toString() as the request tag. onDestroy cancels with the same tag, so pending
        // requests from this instance are dropped when it is destroyed.
        RestRequestManager.addRequest(request.call(), this.toString());
    }

    /**
     * Builds the same id command as the detail request, but sends it as a delete. Its progress and
     * result are handled under REQUEST_DELETE_WORKREPORT_VAL in the callbacks.
     */
    private void deleteWorkReportVal() {
        WorkReportValIdCommand cmd = new WorkReportValIdCommand();
        cmd.setReportId(mReportId == 0 ? null:mReportId);
        cmd.setReportValId(mReportValId == 0 ? null:mReportValId);
        DeleteWorkReportValRequest request = new DeleteWorkReportValRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_DELETE_WORKREPORT_VAL);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this.toString());
    }


    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    /**
     * Called by the presenter after a comment is handled. It closes the input dialog, restores the
     * default hint and drops the parent comment, so the next comment is not sent as a reply. It
     * assumes the dialog was already created by showCommentInput.
     */
    @Override
    public void inputReset() {
        mForumInputDialog.dismiss();
        mForumInputDialog.clearInput(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSrlWorkReportRefresh.setRefreshing(refreshing);
    }

    @Override
    public void setLoading(boolean loading) {
        mCommentViewHolder.setLoading(loading);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mCommentViewHolder.setHasMore(hasMore);
    }

    /**
     * showCommentInput comes first because it creates the dialog on first use. The reply text is
     * then passed to clearInput, any preview images are removed, and the soft keyboard is toggled.
     */
    @Override
    public void focusReplyComment(CharSequence charSequence) {
        showCommentInput();
        mForumInputDialog.clearInput(charSequence.toString());
        mForumInputDialog.clearPreviewImg();
        mInputMethodManager.toggleSoftInput(0, 2);
    }

    @Override
    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void showProgressMsg(String msg) {
        showProgress(msg);
    }

    @Override
    public void updateCommentCount(long count) {
        // A count of zero or less shows the empty view and the plain label. A count of 5 hides the
        // empty view and shows the label followed by "(5)".
        showEmptyView(count <= 0);
        if (count <= 0) {
            mTvWorkReportDetailCommentCount.setText("评论");
        } else {
            mTvWorkReportDetailCommentCount.setText("评论(" + count + ")");
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        mCommentViewHolder.showEmptyView(isShow);
    }

    /**
     * Ignored if no input dialog exists yet. Otherwise the previews are shown, the input panels
     * are reset, and focus is requested on the edit text 80 ms later through a runnable posted to
     * that view.
     */
    @Override
    public void showPreviewImg(List<String> paths) {
        if (mForumInputDialog != null) {
            mForumInputDialog.showPreviewImg(paths);
            mForumInputDialog.inputHideAll();
            mForumInputDialog.inputRevert();
            mForumInputDialog.getEditText().postDelayed(new Runnable() {
                public void run() {
                    mForumInputDialog.setFocusEdit();
                }
            }, 80);
        }
    }

    /**
     * 拍照获取图片，需要相机地址
     */
    @Override
    public String getCameraPicturePath() {
        // Reads the path from the input dialog, so it requires showCommentInput to have run at
        // least once.
        return mForumInputDialog.getCameraPicturePath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result first, so picked or captured images reach the comment flow
        // before the base class handles the result.
        mCommentPresent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Menu展示icon
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // The overflow menu normally hides item icons. When the menu's class is named MenuBuilder,
        // its non-public setOptionalIconsVisible is called through reflection to show them. Any
        // failure is printed and the menu opens without icons.
        if (menu != null) {
            if (menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_workreport_detail, menu);
        mMenuActionWorkReportDetailEdit = menu.findItem(R.id.menu_action_workreport_detail_edit);
        mMenuActionWorkReportDetailDelete = menu.findItem(R.id.menu_action_workreport_detail_delete);

        // The menu and the detail response can arrive in either order. Calling showMenu here and
        // again in onRestComplete makes the final visibility match isMySelf whichever comes last,
        // and its null checks cover the case where the response comes first.
        showMenu();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(android.view.MenuItem item) {
        boolean retValue = true;
        int itemId = item.getItemId();
        // The edit item passes the current ids and the loaded report's title to the write-report
        // fragment. The item is only made visible after a detail response sets isMySelf, so the
        // DTO is loaded by then.
        if (itemId == R.id.menu_action_workreport_detail_edit) {
            Bundle bundle = new Bundle();
            bundle.putLong("report_id", mReportId);
            bundle.putLong("report_val_id", mReportValId);
            bundle.putString("displayName", mWorkReportValDTO.getTitle());
            FragmentLaunch.launch(mActivity, WorkReportWriteReportFragment.class.getName(), bundle);
        } else if (itemId == R.id.menu_action_workreport_detail_delete) {
            showDeleteConfirmDialog();
        } else {
            // Any other item, such as the home button, goes to the base class, and its return
            // value is used.
            retValue = super.onOptionsItemMildSelected(item);
        }
        return retValue;
    }

    private void showDeleteConfirmDialog() {
        // The dialog is built on first use and reused afterwards. Item 0 is only a hint row. Only
        // item 1 starts deleteWorkReportVal, and any other id does nothing.
        if (mBottomDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(0, "确定删除？删除后将无法恢复", BottomDialogItem.STYLE_HINT));
            items.add(new BottomDialogItem(1, "删除", BottomDialogItem.STYLE_WARNING));
            mBottomDialog = new BottomDialog(mActivity, items, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    switch (item.getId()) {
                        case 1:
                            deleteWorkReportVal();
                            break;
                    }
                }
            });
        }
        mBottomDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The AppBar listener is removed and this instance's requests are cancelled by tag before
        // the base teardown, so no callback reaches views being destroyed.
        mAblWorkReportDetailAppBarLayout.removeOnOffsetChangedListener(this);
        RestRequestManager.cancelAll(this.toString());
        super.onDestroy();
    }

    /**
     * srl刷新回调
     */
    @Override
    public void onRefresh() {
        // Resets the comment paging state: more pages are assumed again and the presenter's page
        // anchor is cleared.
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
    }

    /**
     * Appbar监听
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Shows the toolbar title only after the app bar has scrolled past about 104 dp. For
        // example, if dpToPixel(104) returns 208, an offset of -250 shows the title and an offset
        // of -100 hides it.
        if (Math.abs(verticalOffset) > StaticUtils.dpToPixel(104)) {
            mTvWorkReportDetailToolbarTitle.setVisibility(View.VISIBLE);
        } else {
            mTvWorkReportDetailToolbarTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        boolean retValue = true;
        // The callback is detached first, so the request keeps no reference to this activity once
        // it has been handled.
        request.setRestCallback(null);
        switch (request.getId()) {
            case REQUEST_GET_WORKREPORT_VAL_DETAIL:
                mProgress.loadingSuccess();
                GetWorkReportValDetailRestResponse cmdResp = (GetWorkReportValDetailRestResponse) response;
                mWorkReportValDTO = cmdResp.getResponse();
                // Both ids are boxed Longs, so they are null-checked and compared by longValue.
                // Comparing the Long objects with == would test identity rather than value.
                Long applierUserId = mWorkReportValDTO.getApplierUserId();
                Long ownId = UserCacheSupport.get(mActivity).getId();
                if (ownId != null && applierUserId != null && ownId.longValue() == applierUserId.longValue()) {
                    isMySelf = true;
                }
                showMenu();
                parseWorkReportDetailValDTO(mWorkReportValDTO);

                // Waits for a layout pass after the new content is bound, so the title container's
                // screen position and height are measured values and not zeros.
                mLlWorkReportDetailInfoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mLlWorkReportDetailContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        int[] location = new int[2];
                        mLlWorkReportDetailTitleContainer.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];

                        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mLlWorkReportDetailInfoContainer.getLayoutParams();
                        // The info container's top margin places it right under the title
                        // container. Screen coordinates include the status bar, so its height is
                        // taken away. With y=300, height=120 and a status bar of 60, the margin
                        // becomes 360.
                        lp.setMargins(0, y + mLlWorkReportDetailTitleContainer.getHeight() - DensityUtils.getStatusBarHeight(mActivity), 0, 0);
                        mLlWorkReportDetailInfoContainer.setLayoutParams(lp);
                    }
                });
                break;
            case REQUEST_DELETE_WORKREPORT_VAL:
                hideProgress();
                ToastManager.show(mActivity, "删除成功");
                // The deletion event carries the ids from the loaded DTO, not the intent's ids. It
                // is posted only if a detail was loaded, and the screen closes either way.
                if (mWorkReportValDTO != null) {
                    WorkReportDelectedEvent event = new WorkReportDelectedEvent(mWorkReportValDTO.getReportId(), mWorkReportValDTO.getReportValId());
                    EventBus.getDefault().post(event);
                }
                finish();
                break;
        }
        return retValue;
    }

    private void showMenu() {
        if (isMySelf) {
            if (mMenuActionWorkReportDetailEdit != null) {
                mMenuActionWorkReportDetailEdit.setVisible(true);
            }
            if (mMenuActionWorkReportDetailDelete != null) {
                mMenuActionWorkReportDetailDelete.setVisible(true);
            }
        } else {
            if (mMenuActionWorkReportDetailEdit != null) {
                mMenuActionWorkReportDetailEdit.setVisible(false);
            }
            if (mMenuActionWorkReportDetailDelete != null) {
                mMenuActionWorkReportDetailDelete.setVisible(false);
            }
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        boolean retVal = true;
        switch (request.getId()) {
            case REQUEST_GET_WORKREPORT_VAL_DETAIL:
                // Each of the three listed codes shows its own icon and the server message or a
                // fixed text, with no retry label, and returns true. Any other code shows the
                // network-error page with a retry label and returns false. Every branch clears the
                // callback before returning.
                switch (errorCode) {
                    case 10001:
                        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message, null);
                        request.setRestCallback(null);
                        return retVal;
                    case 10002:
                        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, "该汇报已被作者删除", null);
                        request.setRestCallback(null);
                        return retVal;
                    case 10003:
                        mProgress.error(R.drawable.uikit_blankpage_only_inside_icon, "您无权查看该汇报", null);
                        request.setRestCallback(null);
                        return retVal;
                    default:
                        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
                        request.setRestCallback(null);
                        retVal = false;
                        return retVal;
                }
            // This case has no break, so after the failure toast it continues into default, sets
            // retVal to false, and reaches the shared callback clearing below.
            case REQUEST_DELETE_WORKREPORT_VAL:
                hideProgress();
                ToastManager.show(mActivity, "删除失败");
            default:
                retVal = false;
        }
        request.setRestCallback(null);
        return retVal;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // In the QUIT state, a detail request gets the same retry page as an unknown error
            // code, a delete gets the failure toast, and the callback is detached for both.
            case QUIT:
                switch (request.getId()) {
                    case REQUEST_GET_WORKREPORT_VAL_DETAIL:
                        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
                        break;
                    case REQUEST_DELETE_WORKREPORT_VAL:
                        hideProgress();
                        ToastManager.show(mActivity, "删除失败");
                        break;
                }
                request.setRestCallback(null);
                break;
            // In the DONE state only the delete shows the blocking "deleting" progress.
            // hideProgress in the completion or error paths removes it.
            case DONE:
                switch (request.getId()) {
                    case REQUEST_DELETE_WORKREPORT_VAL:
                        showProgress("删除中");
                        break;
                }
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    /**
     * The Progress overlay's retry action, taken after a network-blocked page. It sends the detail
     * request again with the same ids.
     */
    @Override
    public void todoAfterNetworkBlocked() {
        initData();
    }

    /**
     * 解析日报详情
     */
    private void parseWorkReportDetailValDTO(WorkReportValDTO workReportValDTO) {

        if (null != workReportValDTO) {
            String title = workReportValDTO.getTitle();
            Timestamp updateTime = workReportValDTO.getUpdateTime();
            Timestamp reportTime = workReportValDTO.getReportTime();
            List<SceneContactDTO> receivers = workReportValDTO.getReceivers();
            workReportValDTO.getReceiverNames();
            workReportValDTO.getReadStatus();
            String ownerToken = workReportValDTO.getOwnerToken();
            Timestamp createTime = workReportValDTO.getCreateTime();
            workReportValDTO.getApplierUserId();
            String applierUserAvatar = workReportValDTO.getApplierUserAvatar();
            String applierName = workReportValDTO.getApplierName();
            workReportValDTO.getApplierDetailId();

            Byte reportType = workReportValDTO.getReportType();
            List<GeneralFormFieldDTO> values = workReportValDTO.getValues();

            // Comments are keyed by the report's owner token, so they start loading as soon as the
            // detail is parsed.
            loadComment(ownerToken);

            mTvWorkReportDetailToolbarTitle.setText(title);
            mTvWorkReportDetailReportTitle.setText(title);
            RequestManager.applyPortrait(mCivWorkReportDetailReporterAvator, R.drawable.logon_gender_male_unselected_icon, applierUserAvatar);
            // The report time is formatted together with the report type, so the header text
            // depends on both.
            mTvWorkReportDetailReportTime.setText(WorkReportDateUtil.formatTime2WorkReportTime(reportTime.getTime(), reportType));
            mTvWorkReportDetailReporterName.setText(applierName);
            // The update line is shown only when an update time exists and differs from the create
            // time. Equal timestamps mean the report was never edited.
            if (updateTime == null || updateTime.getTime() == createTime.getTime()) {
                mTvWorkReportDetailUpdateTime.setVisibility(View.GONE);
            } else {
                mTvWorkReportDetailUpdateTime.setVisibility(View.VISIBLE);
                mTvWorkReportDetailUpdateTime.setText("最后编辑于：" + WorkReportDateUtil.formatYYYYMMDDHHMM(updateTime.getTime()));
            }
            mTvWorkReportDetailReporterWriteTime.setText(WorkReportDateUtil.formatYYYYMMDDHHMM(createTime.getTime()));
            mTvWorkReportDetailReciverList.setText(getReceiverNames(receivers));

            WorkReportDetailInfoView workReportDetailInfoView = new WorkReportDetailInfoView(mActivity);
            View workReportDetailInfoViewRoot = workReportDetailInfoView.getView();
            // The previous content is removed first, so a repeated load, for example a retry,
            // replaces the form view instead of stacking a second copy.
            mLlWorkReportDetailContainer.removeAllViews();
            mLlWorkReportDetailContainer.addView(workReportDetailInfoViewRoot);
            workReportDetailInfoView.bindData(getEntities(values));
        }
    }

    /**
     * Joins the receivers' contact names with a newline between them, skipping null contacts.
     * Three receivers named A, B and C give "A\nB\nC". A null or empty list gives "".
     */
    private String getReceiverNames(List<SceneContactDTO> receivers) {
        StringBuffer retvalSB = new StringBuffer();
        if (receivers != null) {
            int length = receivers.size();
            int lastIndex = length - 1;
            for (int i=0; i<length; i++) {
                SceneContactDTO contact = receivers.get(i);
                if (contact != null) {
                    retvalSB.append(contact.getContactName());
                    if (i < lastIndex) {
                        retvalSB.append("\n");
                    }
                }
            }
        }
        return retvalSB.toString();
    }

    private void loadComment(String ownerToken) {
        // The page anchor is cleared before the token is set and the list is loaded, so loading
        // starts from the first page for this report's owner.
        mCommentPresent.clearPageAnchor();
        mCommentPresent.setOwnToken(ownerToken);
        mCommentPresent.loadCommentList();
    }
    /**
     * The dialog and both of its listeners are created once and reused. Each call then shows it
     * and raises the keyboard.
     */
    private void showCommentInput() {
        if (mForumInputDialog == null) {
            mForumInputDialog = new WorkReportForumInputDialog(this, mSrlWorkReportRefresh);
            //填充响应动作
            mForumInputDialog.setOnForumInputListener(new WorkReportForumInputDialog.OnForumInputListener() {
                @Override
                public void sendText(String content) {
                    // Sends the typed text together with the image paths picked in the dialog, as
                    // one comment.
                    mCommentPresent.sendText(content, mForumInputDialog.getImgPaths());
                }
                @Override
                public void sendRecord(final String path, final int duration) {
                    // Voice records close the dialog before uploading, and are sent as audio
                    // content with the recorded file path.
                    mForumInputDialog.dismiss();
                    mCommentPresent.upload(ContentType.AUDIO.getCode(), path, 0);
                }
            });
            //关闭键盘后重新初始化发帖框
            mForumInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    //处理状态
                    if (TextUtils.isEmpty(mForumInputDialog.getTextContent())) {
                        mForumInputDialog.clearInput(getString(R.string.write_comment_hint));
                        //重新初始化查看图片，和文本等状态
                        mForumInputDialog.clearPreviewImg();
                        mCommentPresent.clearParentComment();
                    }
                }
            });
        }
        mForumInputDialog.show();
        mForumInputDialog.showKeyBoard();
    }

    /**
     * Flattens form fields into display rows in field order. Text, date, number and drop-box
     * fields become one list row, and multi-line text becomes one multi-line row. Each image URL
     * becomes its own image row, or one empty image row if there are none. File names are joined
     * with newlines into one multi-line row. Unrecognised field types, and types without a case
     * here, produce no row.
     */
    public List<FlowCaseEntity> getEntities(List<GeneralFormFieldDTO> dtos){
        List<FlowCaseEntity> entities = new ArrayList<>();
        if (dtos != null) {
            for (GeneralFormFieldDTO dto: dtos) {
                GeneralFormFieldType fieldType = GeneralFormFieldType.fromCode(dto.getFieldType());

                if (fieldType != null) {
                    FlowCaseEntity entity = null;

                    switch (fieldType) {
                        case SINGLE_LINE_TEXT :
                        case DATE :
                        case NUMBER_TEXT :
                        case INTEGER_TEXT :
                        case DROP_BOX :
                            entity = new FlowCaseEntity(dto.getFieldName(), dto.getFieldValue(), FlowCaseEntityType.LIST.getCode());
                            break;

                        case MULTI_LINE_TEXT :
                            entity = new FlowCaseEntity(dto.getFieldName(), dto.getFieldValue(), FlowCaseEntityType.MULTI_LINE.getCode());
                            break;

                        case IMAGE : {
                            String fieldName = dto.getFieldName();
                            String fieldValue = dto.getFieldValue();
                            if (!TextUtils.isEmpty(fieldValue)) {
                                GeneralFormImageValue imageValue = GsonHelper.fromJson(fieldValue, GeneralFormImageValue.class);
                                if (imageValue != null && imageValue.getUrls() != null && imageValue.getUrls().size() > 0) {
                                    // Rows for multiple images are added directly inside this
                                    // loop, and entity stays null, so nothing more is added after
                                    // the switch for this field.
                                    for (String url : imageValue.getUrls()) {
                                        entities.add(new FlowCaseEntity(fieldName, url, FlowCaseEntityType.IMAGE.getCode()));
                                    }
                                } else {
                                    entity = new FlowCaseEntity(fieldName, null, FlowCaseEntityType.IMAGE.getCode());
                                }
                            } else  {
                                entity = new FlowCaseEntity(fieldName, null, FlowCaseEntityType.IMAGE.getCode());
                            }
                            break;
                        }
                        case FILE : {
                            String fieldName = dto.getFieldName();
                            String fieldValue = dto.getFieldValue();

                            StringBuffer strSb = new StringBuffer();
                            if (!TextUtils.isEmpty(fieldValue)) {
                                GeneralFormFileValue fileValue = GsonHelper.fromJson(fieldValue, GeneralFormFileValue.class);
                                if (fileValue != null && fileValue.getFiles() != null && fileValue.getFiles().size() > 0) {
                                    List<GeneralFormFileValueDTO> fileValueDtos = fileValue.getFiles();
                                    // Joins file names with newlines between them, so files a.doc
                                    // and b.pdf give "a.doc\nb.pdf". With no files the row still
                                    // appears with an empty value.
                                    for (int i = 0, length = fileValueDtos.size(); i< length; i++ ) {
                                        GeneralFormFileValueDTO fileValueDto = fileValueDtos.get(i);
                                        strSb.append(fileValueDto.getFileName());
                                        if (i < length - 1) {
                                            strSb.append("\n");
                                        }
                                    }
                                }
                            }

                            entity = new FlowCaseEntity(fieldName, strSb.toString(), FlowCaseEntityType.MULTI_LINE.getCode());
                            break;
                        }
                        case SUBFORM: {
                            String fieldName = dto.getFieldName();
                            String fieldValue = dto.getFieldValue();
                            if (!TextUtils.isEmpty(fieldValue)) {
                                GeneralFormSubFormValue subFormValue = GsonHelper.fromJson(fieldValue, GeneralFormSubFormValue.class);
                                List<GeneralFormSubFormValueDTO> formValueDTOS = subFormValue.getSubForms();

                                if (formValueDTOS != null && formValueDTOS.size() > 0) {

                                    // Each sub-form entry adds a numbered list row under the
                                    // field's name, starting at 1, followed by its own fields
                                    // converted recursively. Two entries with fields X and Y give
                                    // rows 1, X, Y, 2, X, Y.
                                    int formIndex = 1;
                                    for (GeneralFormSubFormValueDTO formValueDTO : formValueDTOS) {
                                        FlowCaseEntity entityNum = new FlowCaseEntity();
                                        entityNum.setKey(fieldName);
                                        entityNum.setEntityType(FlowCaseEntityType.LIST.getCode());
                                        entityNum.setValue(String.valueOf(formIndex));

                                        entities.add(entityNum);
                                        entities.addAll(getEntities(formValueDTO.getFormFields()));

                                        formIndex++;
                                    }
                                }

                            }
                            break;
                        }
                    }

                    // Collects the single row built by the non-image cases and the empty image
                    // rows. Sub-forms add their rows themselves, so they leave entity null.
                    if (entity != null) {
                        entities.add(entity);
                    }

                }

            }
        }
        return entities;
    }

    /**
     * Runs on the main thread. An event with isWrite false that matches both of this screen's ids
     * restarts the screen with the same ids, so the detail is loaded again. Events for other
     * reports, and write events, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportWriteReport(WorkReportWriteReportEvent event) {
        long reportId = event.getReportId();
        long reportValId = event.getReportValId();
        boolean isWrite = event.isWrite();
        if (!isWrite) {
            if (mReportId == reportId && mReportValId == reportValId) {
                // The instance about to finish is unregistered first, so it receives no further
                // events. The registration check avoids unregistering an instance that was never
                // registered.
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
                WorkReportDetailActivity.actionActivity(mActivity, reportId, reportValId);
                finish();
            }
        }
    }
}
