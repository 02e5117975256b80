/*
 * Shows one enterprise notice. onCreate reads the notice id, show type and fallback title from the
 * launch extras, binds the views and listeners, then sends two requests tagged with the activity's
 * toString(): the notice detail and the current user's contact info. The detail reply is cached
 * and rendered by parseResponse according to the show type and notice status, while the contact
 * info is saved in LocalPreferences for the watermark. If the detail request errors or quits, the
 * cached notice is read on a background task and posted back through mHandler. The no-argument
 * showContent later swaps the frame in mFlEnterpriseNoticeOffical for the content container with a
 * fade, and the Progress retry callbacks send only the detail request again.
 */
package com.taltevo.android.oa.enterprisenotice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.enterprisenotice.adapter.EnterpriseNoticeAttachmentListAdapter;
import com.taltevo.android.oa.enterprisenotice.rest.GetCurrentUserContactSimpleInfoRequest;
import com.taltevo.android.oa.enterprisenotice.rest.GetEnterpriseNoticeDetailRequest;
import com.taltevo.android.oa.enterprisenotice.utils.EnterpriseNoticeCacheUtil;
import com.taltevo.android.oa.enterprisenotice.utils.EnterpriseNoticeHelper;
import com.taltevo.android.oa.enterprisenotice.utils.EnterpriseNoticeUtil;
import com.taltevo.android.oa.enterprisenotice.widget.EnterpriseNoticeDetailScrollView;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.notice.EnterpriseNoticeAttachmentDTO;
import com.taltevo.rest.notice.EnterpriseNoticeDTO;
import com.taltevo.rest.notice.EnterpriseNoticeSecretFlag;
import com.taltevo.rest.notice.EnterpriseNoticeShowType;
import com.taltevo.rest.notice.EnterpriseNoticeStatus;
import com.taltevo.rest.notice.GetCurrentUserContactInfoCommand;
import com.taltevo.rest.notice.GetCurrentUserContactSimpleInfoRestResponse;
import com.taltevo.rest.notice.GetEnterpriseNoticeCommand;
import com.taltevo.rest.notice.GetEnterpriseNoticeDetailRestResponse;
import com.taltevo.rest.notice.UserContactSimpleInfoDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * desc:企业公告详情界面
 */
public class EnterpriseNoticeDetailActivity extends BaseFragmentActivity implements Progress.Callback, RestCallback {
    private static final String TAG = EnterpriseNoticeDetailActivity.class.getSimpleName();
    /**
     * Formats the notice's createTime as a date only, with no time of day; it is used only from
     * showContent(dto).
     */
    private static final SimpleDateFormat YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
    private long mEnterpriseNoticeId;
    /**
     * A value of 1 asks the server for the PREVIEW show type and skips the status check in
     * parseResponse; any other value, including the default 0, means SHOW.
     */
    private byte mShowType;
    private FrameLayout mFlEnterpriseNoticeContainer;
    private FrameLayout mFlEnterpriseNoticeOffical;
    private EnterpriseNoticeDetailScrollView mEndnsvEnterpriseNoticeContent;
    private LinearLayout mLlEnterpriseNoticeHeaderContent;
    private LinearLayout mLlEnterpriseNoticeContent;
    private TextView mTvEnterpriseNoticeTitle;
    private TextView mTvEnterpriseNoticeTime;
    private TextView mTvEnterpriseNoticePublisher;
    private TextView mTvEnterpriseNoticeAttachmentCount;
    private TextView mTvEnterpriseNoticeContent;
    private Toolbar mTbEnterpriseNoticeToolbar;
    private TextView mTvEnterpriseNoticeToolbarTitle;
    private View mTvEnterpriseNoticeAttachmentGap;
    private TextView mTvEnterpriseNoticeAttachmentTitle;
    private LinearLayout mLlEnterpriseNoticeListContent;
    private NoScrollListView mNslvEnterpriseNoticeAttachments;
    private EnterpriseNoticeAttachmentListAdapter mEnterpriseNoticeAttachmentListAdapter;
    private Handler mHandler;
    private Progress mProgress;
    private String mTitle;//详情数据未返回之前先显示这个标题

    /**
     * Read once when the activity is created and used only for the detail request. The
     * contact-info request and the watermark cache key read EntityHelper again at call time
     * instead.
     */
    private long mOrganizationId = EntityHelper.getEntityContextId();

    //是否显示水印
    private boolean isShowWaterText;

    /**
     * 启动企业公告详情页面
     *
     * @param context  启动页面的context
     * @param bundle 包含公告id、标题和显示类型的参数
     */
    @Router(value = {"enterprise-bulletin/detail"}
            , stringParams = {"bulletinTitle"}
            , longParams = {"bulletinId"}
            , byteParams = {"showType"})
    public static void actionActivity(Context context, Bundle bundle) {
        // The bundle is passed through unchanged, so its keys must match the ones read in
        // parseArgument.
        Intent intent = new Intent(context, EnterpriseNoticeDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps after this run in order: initViews creates the adapter that initListener
        // hooks, and initData starts requests whose callbacks use the views and mProgress.
        setContentView(R.layout.activity_enterprise_notice_detail);
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        //取消请求
        RestRequestManager.cancelAll(toString());
        super.onDestroy();
    }

    private void parseArgument() {
        Bundle extras = getIntent().getExtras();
        // Without extras the fields keep their defaults: id 0, show type 0 and a null mTitle.
        if (extras != null) {
            mEnterpriseNoticeId = extras.getLong("bulletinId");
            mShowType = extras.getByte("showType", (byte) 0);
            mTitle = extras.getString("bulletinTitle", "");
        }
    }

    private void initViews() {
        mFlEnterpriseNoticeOffical = (FrameLayout) findViewById(R.id.fl_enterprise_notice_official);
        mFlEnterpriseNoticeContainer = (FrameLayout) findViewById(R.id.frame_enterprise_notice_container);
        mEndnsvEnterpriseNoticeContent = (EnterpriseNoticeDetailScrollView) findViewById(R.id.endsv_enterprise_notice_content);
        mLlEnterpriseNoticeHeaderContent = (LinearLayout) findViewById(R.id.linear_enterprise_notice_header_content);
        mLlEnterpriseNoticeContent = (LinearLayout) findViewById(R.id.linear_enterprise_notice_content);
        mTvEnterpriseNoticeTitle = (TextView) findViewById(R.id.tv_enterprise_notice_title);
        mTvEnterpriseNoticeTime = (TextView) findViewById(R.id.tv_enterprise_notice_time);
        mTvEnterpriseNoticePublisher = (TextView) findViewById(R.id.tv_enterprise_notice_publisher);
        mTvEnterpriseNoticeAttachmentCount = (TextView) findViewById(R.id.tv_enterprise_notice_attachment_count);
        mTvEnterpriseNoticeContent = (TextView) findViewById(R.id.tv_enterprise_notice_content);
        mTbEnterpriseNoticeToolbar = (Toolbar) findViewById(R.id.tb_enterprise_notice_toolbar);
        mTvEnterpriseNoticeToolbarTitle = (TextView) findViewById(R.id.tv_enterprise_notice_toolbar_title);
        mTvEnterpriseNoticeAttachmentGap = findViewById(R.id.tv_enterprise_notice_attachment_gap);
        mTvEnterpriseNoticeAttachmentTitle = (TextView) findViewById(R.id.tv_enterprise_notice_attachment_title);
        mLlEnterpriseNoticeListContent = (LinearLayout) findViewById(R.id.linear_enterprise_notice_list_content);
        mNslvEnterpriseNoticeAttachments = (NoScrollListView) findViewById(R.id.nslv_enterprise_notice_attachments);
        mEnterpriseNoticeAttachmentListAdapter = new EnterpriseNoticeAttachmentListAdapter();
        mNslvEnterpriseNoticeAttachments.setAdapter(mEnterpriseNoticeAttachmentListAdapter);
        mProgress = new Progress(this, this);
        // Progress toggles between the container frame and the scroll view; it starts in the
        // loading state until a response or the cache fallback arrives.
        mProgress.attach(mFlEnterpriseNoticeContainer, mEndnsvEnterpriseNoticeContent);
        mProgress.loading();
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(mTbEnterpriseNoticeToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The up arrow is enabled but the built-in title is hidden, because the title is shown in
        // the separate toolbar TextView controlled by the scroll listener.
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }


    private void initListener() {
        mEnterpriseNoticeAttachmentListAdapter.setOnEnterpriseNoticeAttachmentListItemClickListener(new EnterpriseNoticeAttachmentListAdapter.OnEnterpriseNoticeAttachmentListItemClickListener() {
            @Override
            public void onItemClick(EnterpriseNoticeAttachmentDTO enterprisenoticeattachmentdto) {
                //打开附件
                FileManagerViewerFragment.openFileByRoute(EnterpriseNoticeDetailActivity.this, enterprisenoticeattachmentdto.getName(), enterprisenoticeattachmentdto.getName(),
                        enterprisenoticeattachmentdto.getContentUrl(), enterprisenoticeattachmentdto.getContentUri(), enterprisenoticeattachmentdto.getIconUrl(),
                        enterprisenoticeattachmentdto.getSize() == null ? 0L : (long) enterprisenoticeattachmentdto.getSize().intValue(), (byte) 0);
            }
        });
        mTvEnterpriseNoticeAttachmentCount.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                int llheight = mLlEnterpriseNoticeListContent.getHeight();
                int lltotalheight = mLlEnterpriseNoticeHeaderContent.getHeight();
                // The header layout holds the attachment list at its end, so subtracting the
                // list's height gives the list's top. For example, a header of 2000px and a list
                // of 600px scrolls to y=1400.
                int destY = lltotalheight - llheight;
                mEndnsvEnterpriseNoticeContent.smoothScrollTo(0, destY);
            }
        });
        //滚动超过正文标题时在toolbar中显示标题
        mEndnsvEnterpriseNoticeContent.addOnScrollChangedListener(new EnterpriseNoticeDetailScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The toolbar title appears once the scroll offset reaches the body title's
                // height. With a 120px title, t=150 shows it and t=80 hides it.
                if (mTvEnterpriseNoticeTitle.getMeasuredHeight() <= t) {
                    mTvEnterpriseNoticeToolbarTitle.setVisibility(View.VISIBLE);
                } else {
                    mTvEnterpriseNoticeToolbarTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        // Created here on the main thread, so the background cache lookups can post their results
        // back to the UI thread through it.
        mHandler = new Handler();
        //获取企业公告详情
        getEnterpriseNoticeDetail();
        //获取当前用户水印信息
        getCurrentUserContactSimpleInfo();
    }

    /**
     * 获取当前用户的联系人信息并缓存到本地，用于显示水印
     */
    private void getCurrentUserContactSimpleInfo() {
        final GetCurrentUserContactInfoCommand cmd = new GetCurrentUserContactInfoCommand();
        // Reads the entity context at call time rather than using mOrganizationId.
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        GetCurrentUserContactSimpleInfoRequest request = new GetCurrentUserContactSimpleInfoRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Drops the request's reference to this anonymous callback; the same is done in
                // the error and QUIT branches.
                request.setRestCallback(null);
                UserContactSimpleInfoDTO dto = ((GetCurrentUserContactSimpleInfoRestResponse) response).getResponse();
                if (dto != null) {
                    // The key is the fixed prefix plus the entity context id plus the user id.
                    // updateWaterText rebuilds exactly this key, so both must change together.
                    LocalPreferences.saveString(EnterpriseNoticeDetailActivity.this, "getCurrentUserContactSimpleInfo" + EntityHelper.getEntityContextId() + UserCacheSupport.get(EnterpriseNoticeDetailActivity.this).getId(), GsonHelper.toJson(dto));
                    // This reply and the detail reply may arrive in either order. If the notice
                    // has not been shown yet, isShowWaterText is still false and this only clears
                    // the watermark; showContent(dto) applies it later.
                    updateWaterText();
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String message) {
                request.setRestCallback(null);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                switch (restState) {
                    case QUIT:
                        request.setRestCallback(null);
                        break;
                    default:
                        break;
                }
            }
        });
        RestRequestManager.addRequest(request.call(), toString());
    }

    /**
     * 获取企业公告详情
     */
    private void getEnterpriseNoticeDetail() {

        GetEnterpriseNoticeCommand cmd = new GetEnterpriseNoticeCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setId(mEnterpriseNoticeId);
        // Only the value 1 maps to PREVIEW; every other byte maps to SHOW.
        if (mShowType == 1) {
            cmd.setShowType(EnterpriseNoticeShowType.PREVIEW.getCode());
        } else {
            cmd.setShowType(EnterpriseNoticeShowType.SHOW.getCode());
        }
        GetEnterpriseNoticeDetailRequest request = new GetEnterpriseNoticeDetailRequest(TaltevoApp.getContext(), cmd);
        // The activity itself handles completion, error and state changes for this request.
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        request.setRestCallback(null);
        // Switches Progress to success before parsing; parseResponse may then replace that state
        // with an error for a null, withdrawn or deleted notice.
        mProgress.loadingSuccess();
        EnterpriseNoticeDTO dto = ((GetEnterpriseNoticeDetailRestResponse) response).getResponse();
        parseResponse(dto);
        return true;
    }

    private void parseResponse(EnterpriseNoticeDTO dto) {
        if (dto == null) {
            // A null body is treated like a network failure, and the retry button in Progress
            // re-sends the detail request.
            mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "网络连接异常", "重试");
            showContent();
            return;
        }
        //把企业公告详情插入本地数据库
        EnterpriseNoticeCacheUtil.insertEnterpriseNoticeDetail(dto);
        Byte enterpriseNoticeStatus = dto.getStatus();
        if (enterpriseNoticeStatus == null) {
            // A missing status is treated as code 0 and mapped through fromCode like any other
            // code.
            enterpriseNoticeStatus = (byte) 0;
        }
        if (mShowType == 1) {
            //预览不用判断公告状态
            mProgress.loadingSuccess();
            showContent(dto);
        } else {
            // In SHOW mode only ACTIVE is rendered; INACTIVE and every other status show an error
            // page with no retry label.
            switch (EnterpriseNoticeStatus.fromCode(enterpriseNoticeStatus)) {
                case ACTIVE:
                    mProgress.loadingSuccess();
                    showContent(dto);
                    break;
                case INACTIVE:
                    mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, "此公告已被撤回，无法查看", null);
                    break;
                default:
                    mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, "此公告已被删除，无法查看", null);
                    break;
            }
        }
        // Runs on every non-null path, so the frame from mFlEnterpriseNoticeOffical is replaced
        // even when an error page is shown.
        showContent();
    }

    private void showDefaultTitle() {
        //title一直空，重新赋值mTitle
        if (Utils.isNullString(mTvEnterpriseNoticeToolbarTitle.getText().toString()) && !Utils.isNullString(mTitle)) {
            mTvEnterpriseNoticeToolbarTitle.setText(mTitle);
        }

        // When Progress reports state 4 or 5, the toolbar title is made visible at once instead of
        // waiting for the scroll listener.
        if (mProgress.getProgress() == 4 || (mProgress.getProgress() == 5)) {
            mTvEnterpriseNoticeToolbarTitle.setVisibility(View.VISIBLE);
        }
    }

    private void showContent(EnterpriseNoticeDTO dto) {
        // Starts hidden at scroll position zero; the scroll listener shows it once the body title
        // is scrolled past.
        mTvEnterpriseNoticeToolbarTitle.setVisibility(View.GONE);
        //toolbar中的公告标题
        mTvEnterpriseNoticeToolbarTitle.setText(dto.getTitle() == null ? "" : dto.getTitle());
        mTvEnterpriseNoticeTitle.setText(dto.getTitle() == null ? "" : dto.getTitle());
        String publisher = dto.getPublisher();
        if (!Utils.isNullString(publisher)) {
            mTvEnterpriseNoticePublisher.setText(publisher);
            mTvEnterpriseNoticePublisher.setVisibility(View.VISIBLE);
        } else {
            mTvEnterpriseNoticePublisher.setVisibility(View.GONE);
        }
        java.util.Date date = dto.getCreateTime();
        if (date != null) {
            // The Date is copied before formatting; for example, a createTime in March 2021 would
            // show as 2021-03-05, with no time of day.
            mTvEnterpriseNoticeTime.setText(YYYY_MM_DD.format(new java.util.Date(date.getTime())));
            mTvEnterpriseNoticeTime.setVisibility(View.VISIBLE);
        } else {
            mTvEnterpriseNoticeTime.setVisibility(View.GONE);
        }
        String content = dto.getContent();
        mTvEnterpriseNoticeContent.setText(content == null ? "" : content);

        List<EnterpriseNoticeAttachmentDTO> enterpriseNoticeAttachments = dto.getAttachments();
        //显示/隐藏附件
        if (enterpriseNoticeAttachments != null && enterpriseNoticeAttachments.size() > 0) {
            mTvEnterpriseNoticeAttachmentCount.setVisibility(View.VISIBLE);
            mTvEnterpriseNoticeAttachmentCount.setText(String.valueOf(enterpriseNoticeAttachments.size()));
            // The section title repeats the count in full-width parentheses, while the tappable
            // counter shows only the number.
            mTvEnterpriseNoticeAttachmentTitle.setText("附件（" + enterpriseNoticeAttachments.size() + "）");
            mTvEnterpriseNoticeAttachmentGap.setVisibility(View.VISIBLE);
            mLlEnterpriseNoticeListContent.setVisibility(View.VISIBLE);
        } else {
            mTvEnterpriseNoticeAttachmentCount.setVisibility(View.GONE);
            mTvEnterpriseNoticeAttachmentGap.setVisibility(View.GONE);
            mLlEnterpriseNoticeListContent.setVisibility(View.GONE);
        }
        // The list is handed to the adapter even when it is null or empty, so stale attachments
        // from an earlier render are replaced.
        mEnterpriseNoticeAttachmentListAdapter.setAttachmentList(enterpriseNoticeAttachments);
        mEnterpriseNoticeAttachmentListAdapter.notifyDataSetChanged();

        //判断水印的显示/隐藏
        Byte secretFlag = dto.getSecretFlag();
        // A null flag means no watermark; any flag other than PUBLIC's code turns it on.
        isShowWaterText = secretFlag == null ? false : secretFlag != EnterpriseNoticeSecretFlag.PUBLIC.getCode();
        updateWaterText();
    }

    private void updateWaterText(){
        if(isShowWaterText){
            // Reads the contact info saved by the contact-info callback, under the same key. An
            // empty string is passed as the default, so if nothing is saved yet, dto is expected
            // to be null and the watermark is left unchanged.
            UserContactSimpleInfoDTO dto = GsonHelper.fromJson(LocalPreferences.getString(EnterpriseNoticeDetailActivity.this, "getCurrentUserContactSimpleInfo" + EntityHelper.getEntityContextId() + UserCacheSupport.get(EnterpriseNoticeDetailActivity.this).getId(), ""), UserContactSimpleInfoDTO.class);
            if(dto != null){
                EnterpriseNoticeHelper.setWaterMarkText(EnterpriseNoticeUtil.parseWaterMarkText(dto.getContactName(), dto.getContactToken()),mLlEnterpriseNoticeContent);
            }
        }else{
            // Clearing with an empty string means a public notice carries no watermark, even if
            // one was set before.
            EnterpriseNoticeHelper.setWaterMarkText("",mLlEnterpriseNoticeContent);
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // After an error, the notice is loaded from the local cache instead of leaving the page in
        // its loading state.
        request.setRestCallback(null);

        //请求失败时读取本地缓存的公告详情
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(toString()) {
            @Override
            protected Object doInBackground(Object ref, Object... params) {
                // Runs on a background thread; the lookup is keyed only by the notice id from the
                // extras.
                final EnterpriseNoticeDTO enterpriseNoticeDTO = EnterpriseNoticeCacheUtil.queryEnterpriseNoticeDetail(mEnterpriseNoticeId);
                // UI work must happen on the main thread, so the result is posted through
                // mHandler, created in initData.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (enterpriseNoticeDTO != null) {
                            //获取缓存数据成功
                            mProgress.loadingSuccess();
                            // A cached notice goes through the same status and show-type logic as
                            // a fresh one.
                            parseResponse(enterpriseNoticeDTO);
                        } else {
                            // Without a cached copy the error page offers a retry, which re-sends
                            // the detail request.
                            mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "网络连接异常", "重试");
                        }
                        // Called again here because the else branch does not pass through
                        // parseResponse, so it would not otherwise reach showContent.
                        showContent();
                    }
                });
                return null;
            }
        });
        return false;
    }

    /**
     * 网络加载数据完毕对企业公告详情界面内容处理
     */
    private void showContent() {
        // Acts only while the official frame is visible. Once the delayed runnable hides it, later
        // calls do nothing.
        if (mFlEnterpriseNoticeOffical.getVisibility() == View.VISIBLE) {
            // Keeps the official frame on screen for one second before the content appears.
            mFlEnterpriseNoticeOffical.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFlEnterpriseNoticeOffical.setVisibility(View.GONE);

                    mFlEnterpriseNoticeContainer.setVisibility(View.VISIBLE);
                    AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                    // Fades the content container in from transparent to opaque over half a
                    // second.
                    animation.setDuration(500);
                    mFlEnterpriseNoticeContainer.startAnimation(animation);
                    // Runs after the swap so that, on error paths, the toolbar can show the title
                    // from the extras.
                    showDefaultTitle();
                }
            }, 1000);
        }

    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            // QUIT gets the same cache fallback as onRestError, but a cache miss uses Progress's
            // network-blocked state instead of its error state.
            case QUIT:
                request.setRestCallback(null);
                ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(toString()) {
                    @Override
                    protected Object doInBackground(Object ref, Object... params) {
                        // Runs off the main thread, like the lookup in onRestError.
                        final EnterpriseNoticeDTO enterpriseNoticeDTO = EnterpriseNoticeCacheUtil.queryEnterpriseNoticeDetail(mEnterpriseNoticeId);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (enterpriseNoticeDTO != null) {
                                    //获取缓存数据成功
                                    mProgress.loadingSuccess();
                                    parseResponse(enterpriseNoticeDTO);
                                } else {
                                    mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, "网络连接异常", "重试");
                                }
                                // Called here too because the cache-miss branch skips
                                // parseResponse.
                                showContent();
                            }
                        });
                        return null;
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {
        // Each retry sends only the detail request again; the contact-info request is not
        // repeated.
        getEnterpriseNoticeDetail();
    }

    @Override
    public void todoAfterError() {
        getEnterpriseNoticeDetail();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getEnterpriseNoticeDetail();
    }
}
