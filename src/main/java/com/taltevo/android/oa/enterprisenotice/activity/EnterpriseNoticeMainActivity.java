package com.taltevo.android.oa.enterprisenotice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.enterprisenotice.rest.ListEnterpriseNoticeRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.notice.EnterpriseNoticeDTO;
import com.taltevo.rest.notice.ListEnterpriseNoticeCommand;
import com.taltevo.rest.notice.ListEnterpriseNoticeResponse;
import com.taltevo.rest.notice.ListEnterpriseNoticeRestResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The notices of the user's enterprise (route "enterprise-bulletin/main"), newest first, a page at
 * a time; a tap opens the notice.
 */
public class EnterpriseNoticeMainActivity extends BaseFragmentActivity implements RestCallback, Progress.Callback, SwipeRefreshLayout.OnRefreshListener {

    private static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout mSrlRefresh;
    private Progress mProgress;
    private List<EnterpriseNoticeDTO> mNotices = new ArrayList<>();
    private Long mNextPageAnchor;
    private boolean mLoading;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, EnterpriseNoticeMainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_notice_main);
        setTitle(mActionBarTitle == null ? "企业公告" : mActionBarTitle);
        mSrlRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_layout);
        mSrlRefresh.setColorSchemeColors(getResources().getColor(R.color.sdk_color_theme));
        mSrlRefresh.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mNextPageAnchor != null
                        && layoutManager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()) {
                    load(mNextPageAnchor);
                }
            }
        });
        mProgress = new Progress(this, this);
        mProgress.attach((FrameLayout) findViewById(R.id.container), mSrlRefresh);
        mProgress.loading();
        load(null);
    }

    @Override
    protected void onDestroy() {
        RestRequestManager.cancelAll(toString());
        super.onDestroy();
    }

    private void load(Long pageAnchor) {
        if (mLoading) {
            return;
        }
        mLoading = true;
        ListEnterpriseNoticeCommand cmd = new ListEnterpriseNoticeCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        ListEnterpriseNoticeRequest request = new ListEnterpriseNoticeRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public void onRefresh() {
        mLoading = false;
        load(null);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        request.setRestCallback(null);
        mLoading = false;
        mSrlRefresh.setRefreshing(false);
        ListEnterpriseNoticeResponse listResponse = ((ListEnterpriseNoticeRestResponse) response).getResponse();
        if (((ListEnterpriseNoticeCommand) request.getCommand()).getPageAnchor() == null) {
            mNotices.clear();
        }
        mNextPageAnchor = listResponse == null ? null : listResponse.getNextPageAnchor();
        if (listResponse != null && listResponse.getDtos() != null) {
            mNotices.addAll(listResponse.getDtos());
        }
        mAdapter.notifyDataSetChanged();
        if (mNotices.isEmpty()) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "暂无公告", null);
        } else {
            mProgress.loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        request.setRestCallback(null);
        mLoading = false;
        mSrlRefresh.setRefreshing(false);
        if (mNotices.isEmpty()) {
            mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "网络连接异常", "重试");
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.QUIT) {
            onRestError(request, 0, null);
        }
    }

    @Override
    public void todoAfterEmpty() {
        onRefresh();
    }

    @Override
    public void todoAfterError() {
        mProgress.loading();
        onRefresh();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mProgress.loading();
        onRefresh();
    }

    private RecyclerView.Adapter<NoticeHolder> mAdapter = new RecyclerView.Adapter<NoticeHolder>() {
        @Override
        public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NoticeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approval_task, parent, false));
        }

        @Override
        public void onBindViewHolder(NoticeHolder holder, int position) {
            holder.bindData(mNotices.get(position));
        }

        @Override
        public int getItemCount() {
            return mNotices.size();
        }
    };

    private class NoticeHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvPublisher;
        private TextView mTvTime;
        private EnterpriseNoticeDTO mDto;

        NoticeHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvPublisher = (TextView) itemView.findViewById(R.id.tv_applier);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (mDto != null && mDto.getId() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("bulletinId", mDto.getId());
                        bundle.putString("bulletinTitle", mDto.getTitle());
                        EnterpriseNoticeDetailActivity.actionActivity(EnterpriseNoticeMainActivity.this, bundle);
                    }
                }
            });
        }

        void bindData(EnterpriseNoticeDTO dto) {
            mDto = dto;
            mTvTitle.setText(dto.getTitle());
            mTvPublisher.setText(dto.getPublisher());
            mTvTime.setText(dto.getCreateTime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(dto.getCreateTime()));
        }
    }
}
