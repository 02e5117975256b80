/*
 * Shows one list of flow cases through a PagedTaskAdapter whose subclass builds
 * SearchFlowCasesRequest commands from the search type, case status and module id read from the
 * arguments. The arguments are read in onViewCreated before attach, because attach loads the first
 * page with them at once, and onDestroyView cancels the adapter's requests. Each row shows a
 * case's title, applier and creation time, and a tap opens FlowCaseDetailActivity for it.
 * onRefresh lets the host force a reload.
 */
package com.taltevo.android.oa.approval.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.approval.ApprovalConstants;
import com.taltevo.android.oa.approval.adapter.PagedTaskAdapter;
import com.taltevo.android.oa.approval.rest.SearchFlowCasesRequest;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.SearchFlowCaseCommand;
import com.taltevo.rest.flow.SearchFlowCaseResponse;
import com.taltevo.rest.flow.SearchFlowCasesRestResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One list of my approvals (to do, done or copied to me, by searchType), a page at a time; pulling
 * down reloads it and a tap opens the case.
 */
public class ApprovalTaskFragment extends BaseFragment {

    /**
     * Formats creation times as year-month-day hour:minute; it is used only when binding rows.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private byte mSearchType;
    /**
     * A negative value means no status filter; it defaults to -1 when the arguments hold no
     * caseStatus.
     */
    private byte mCaseStatus;
    /**
     * Defaults to ApprovalConstants.APPROVAL_MODULE_ID unless the arguments carry a moduleId;
     * newInstance never sets one.
     */
    private long mModuleId;

    /**
     * Puts only searchType and caseStatus into the arguments, so moduleId and emptyHint take their
     * defaults in onViewCreated.
     */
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
        // Must come after the reads above, because attach starts the first request, and that
        // request reads these fields.
        mAdapter.attach(getContext(), view, bundle.getString("emptyHint", ""));
    }

    @Override
    public void onDestroyView() {
        // Cancels pending page requests before the views they would update are gone.
        mAdapter.cancel();
        super.onDestroyView();
    }

    public byte getSearchType() {
        return mSearchType;
    }

    public void onRefresh() {
        mAdapter.onRefresh();
    }

    /**
     * Created together with the fragment, before any view exists; its load does nothing until
     * attach gives it a Progress.
     */
    private PagedTaskAdapter<FlowCaseBriefDTO> mAdapter = new PagedTaskAdapter<FlowCaseBriefDTO>() {
        @Override
        protected RestRequestBase newRequest(Long pageAnchor) {
            SearchFlowCaseCommand cmd = new SearchFlowCaseCommand();
            cmd.setModuleId(mModuleId);
            cmd.setFlowCaseSearchType(mSearchType);
            // Any negative status, such as the default -1, is sent as null, so the search is not
            // filtered by status.
            cmd.setCaseStatus(mCaseStatus < 0 ? null : mCaseStatus);
            cmd.setPageAnchor(pageAnchor);
            cmd.setPageSize(PAGE_SIZE);
            return new SearchFlowCasesRequest(TaltevoApp.getContext(), cmd);
        }

        @Override
        protected Long addPage(RestRequestBase request, RestResponseBase response, List<FlowCaseBriefDTO> items) {
            SearchFlowCaseResponse flowCaseResponse = ((SearchFlowCasesRestResponse) response).getResponse();
            // A request without an anchor is for the first page, so it replaces the list; every
            // other page is appended.
            if (((SearchFlowCaseCommand) request.getCommand()).getPageAnchor() == null) {
                items.clear();
            }
            if (flowCaseResponse != null && flowCaseResponse.getFlowCases() != null) {
                items.addAll(flowCaseResponse.getFlowCases());
            }
            // A null response ends paging, because the null anchor it returns stops further loads.
            return flowCaseResponse == null ? null : flowCaseResponse.getNextPageAnchor();
        }

        @Override
        protected void bindData(FlowCaseBriefDTO dto, TextView tvTitle, TextView tvApplier, TextView tvTime) {
            tvTitle.setText(dto.getTitle());
            tvApplier.setText(dto.getApplierName());
            // createTime is taken as milliseconds by Date; a missing time leaves the field blank.
            tvTime.setText(dto.getCreateTime() == null ? "" : TIME_FORMAT.format(new Date(dto.getCreateTime())));
        }

        @Override
        protected void onItemClick(View v, FlowCaseBriefDTO dto) {
            // Cases without an id are not opened.
            if (dto.getId() != null) {
                Intent intent = new Intent(v.getContext(), FlowCaseDetailActivity.class);
                intent.putExtra("flowCaseId", dto.getId().longValue());
                // Falls back to this list's module when the case carries none.
                intent.putExtra("moduleId", dto.getModuleId() == null ? mModuleId : dto.getModuleId().longValue());
                startActivity(intent);
            }
        }
    };
}
