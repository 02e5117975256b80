package com.taltevo.android.oa.approval.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.approval.ApprovalConstants;
import com.taltevo.android.oa.approval.rest.SearchFlowCasesRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.SearchFlowCaseCommand;
import com.taltevo.rest.flow.SearchFlowCaseResponse;
import com.taltevo.rest.flow.SearchFlowCasesRestResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One list of my approvals (to do, done or copied to me, by searchType), a page at a time; pulling
 * down reloads it and a tap opens the case.
 */
public class ApprovalTaskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Progress.Callback, RestCallback {

    private static final int PAGE_SIZE = 20;
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private byte mSearchType;
    private byte mCaseStatus;
    private long mModuleId;
    private String mEmptyHint;

    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRecyclerView;
    private Progress mProgress;
    private List<FlowCaseBriefDTO> mFlowCases = new ArrayList<>();
    private Long mNextPageAnchor;
    private boolean mLoading;

    public static ApprovalTaskFragment newInstance(byte searchType, byte caseStatus) {
        Bundle bundle = new Bundle();
        bundle.putByte("searchType", searchType);
        bundle.putByte("caseStatus", caseStatus);
        ApprovalTaskFragment fragment = new ApprovalTaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_approval_task, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        mSearchType = bundle.getByte("searchType");
        mCaseStatus = bundle.getByte("caseStatus", (byte) -1);
        mModuleId = bundle.getLong("moduleId", ApprovalConstants.APPROVAL_MODULE_ID);
        mEmptyHint = bundle.getString("emptyHint", "");

        mSrlRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_layout);
        mSrlRefresh.setColorSchemeColors(getResources().getColor(R.color.sdk_color_theme));
        mSrlRefresh.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mNextPageAnchor != null
                        && layoutManager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()) {
                    load(mNextPageAnchor);
                }
            }
        });

        mProgress = new Progress(getContext(), this);
        mProgress.attach((FrameLayout) findViewById(R.id.container), mSrlRefresh);
        mProgress.loading();
        load(null);
    }

    @Override
    public void onDestroyView() {
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
    }

    public byte getSearchType() {
        return mSearchType;
    }

    @Override
    public void onRefresh() {
        mLoading = false;
        load(null);
    }

    private void load(Long pageAnchor) {
        if (mLoading || mProgress == null) {
            return;
        }
        mLoading = true;
        SearchFlowCaseCommand cmd = new SearchFlowCaseCommand();
        cmd.setModuleId(mModuleId);
        cmd.setFlowCaseSearchType(mSearchType);
        cmd.setCaseStatus(mCaseStatus < 0 ? null : mCaseStatus);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        SearchFlowCasesRequest request = new SearchFlowCasesRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        request.setRestCallback(null);
        mLoading = false;
        mSrlRefresh.setRefreshing(false);
        SearchFlowCaseResponse flowCaseResponse = ((SearchFlowCasesRestResponse) response).getResponse();
        // A page asked without anchor is the first one: it replaces the list.
        if (((SearchFlowCaseCommand) request.getCommand()).getPageAnchor() == null) {
            mFlowCases.clear();
        }
        mNextPageAnchor = flowCaseResponse == null ? null : flowCaseResponse.getNextPageAnchor();
        if (flowCaseResponse != null && flowCaseResponse.getFlowCases() != null) {
            mFlowCases.addAll(flowCaseResponse.getFlowCases());
        }
        mAdapter.notifyDataSetChanged();
        if (mFlowCases.isEmpty()) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, mEmptyHint, null);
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
        if (mFlowCases.isEmpty()) {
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

    private RecyclerView.Adapter<FlowCaseHolder> mAdapter = new RecyclerView.Adapter<FlowCaseHolder>() {
        @Override
        public FlowCaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FlowCaseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approval_task, parent, false));
        }

        @Override
        public void onBindViewHolder(FlowCaseHolder holder, int position) {
            holder.bindData(mFlowCases.get(position));
        }

        @Override
        public int getItemCount() {
            return mFlowCases.size();
        }
    };

    private class FlowCaseHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvApplier;
        private TextView mTvTime;
        private FlowCaseBriefDTO mDto;

        FlowCaseHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvApplier = (TextView) itemView.findViewById(R.id.tv_applier);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (mDto != null && mDto.getId() != null) {
                        Intent intent = new Intent(v.getContext(), FlowCaseDetailActivity.class);
                        intent.putExtra("flowCaseId", mDto.getId().longValue());
                        intent.putExtra("moduleId", mDto.getModuleId() == null ? mModuleId : mDto.getModuleId().longValue());
                        startActivity(intent);
                    }
                }
            });
        }

        void bindData(FlowCaseBriefDTO dto) {
            mDto = dto;
            mTvTitle.setText(dto.getTitle());
            mTvApplier.setText(dto.getApplierName());
            mTvTime.setText(dto.getCreateTime() == null ? "" : TIME_FORMAT.format(new Date(dto.getCreateTime())));
        }
    }
}
