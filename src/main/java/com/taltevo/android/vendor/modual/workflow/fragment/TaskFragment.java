/*
 * Loads workflow cases page by page through SearchFlowCasesRequest and shows them in a
 * pull-to-refresh list built in code. onCreate reads the filters from the arguments and
 * onViewCreated loads the first page. Stopping at the list's end loads the page after
 * mNextPageAnchor, and onRestComplete appends that page or, for a first page, replaces the list.
 * Two parallel lists hold the cases and their shown titles, kept in step so a list position picks
 * its case. mLoading allows one request at a time, and every way a request ends clears it.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.approval.rest.SearchFlowCasesRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.flow.SearchFlowCaseCommand;
import com.taltevo.rest.flow.SearchFlowCaseResponse;
import com.taltevo.rest.flow.SearchFlowCasesRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The workflow cases that the user deals with, of one search type (to do, done or applied for)
 * and, unless -1, of one case status; a page at a time. The arguments may narrow them further to
 * one "moduleId", "ownerId", "organizationId" and a "keyword". Pulling down reloads, a tap opens
 * the case: to deal with, or as its applier.
 */
public class TaskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RestCallback {

    /**
     * Sent as pageSize in every command, first page or later.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The value -1 means no filter, because load sends any negative type or status as null.
     */
    private byte mSearchType = -1;
    private byte mCaseStatus = -1;
    /**
     * These stay null when their argument is absent, so the command leaves that filter out. A 0
     * given explicitly is still sent.
     */
    private Long mModuleId;
    private Long mOwnerId;
    private Long mOrganizationId;
    private String mKeyword;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Cases and their shown titles, always the same size and order. mTitles backs mAdapter
     * directly, so changing it and notifying redraws the list.
     */
    private final List<FlowCaseBriefDTO> mFlowCases = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Anchor of the next page, taken from the last answer. Null means there are no more pages,
     * which stops loading on scroll.
     */
    private Long mNextPageAnchor;
    /**
     * True while a request is out; load returns early while it is set.
     */
    private boolean mLoading;

    /**
     * Builds a list for one search type and one case status; pass -1 for either to leave it
     * unfiltered.
     */
    public static TaskFragment newInstance(byte searchType, byte caseStatus) {
        Bundle bundle = new Bundle();
        bundle.putByte("searchType", searchType);
        bundle.putByte("caseStatus", caseStatus);
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here. Every caller in these files sets a bundle before
        // adding the fragment.
        mSearchType = getArguments().getByte("searchType", (byte) -1);
        mCaseStatus = getArguments().getByte("caseStatus", (byte) -1);
        mModuleId = getLongArgument("moduleId");
        mOwnerId = getLongArgument("ownerId");
        mOrganizationId = getLongArgument("organizationId");
        mKeyword = getArguments().getString("keyword");
    }

    /**
     * containsKey tells an absent key apart from a stored 0, since getLong alone returns 0 for
     * both.
     */
    private Long getLongArgument(String key) {
        return getArguments().containsKey(key) ? getArguments().getLong(key) : null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mSwipeRefreshLayout = new SwipeRefreshLayout(inflater.getContext());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        ListView listView = new ListView(inflater.getContext());
        TextView emptyView = new TextView(inflater.getContext());
        emptyView.setText("暂无任务");
        listView.setEmptyView(emptyView);
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, mTitles);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mFlowCases because mTitles, the adapter's data, is kept in
                // the same order.
                FlowCaseBriefDTO dto = mFlowCases.get(position);
                // Cases the user applied for open the simple detail as applier, with a missing
                // module id sent as 0. All other cases open the full detail, which gets moduleId
                // only when the case has one. A case without an id opens nothing.
                if (dto.getId() != null && mSearchType == FlowCaseSearchType.APPLIER.getCode()) {
                    Bundle bundle = FlowCaseSimpleDetailActivity.getFlowCaseDetailBundle(dto.getId(), FlowUserType.APPLIER.getCode(),
                            dto.getModuleId() == null ? 0 : dto.getModuleId(), mSearchType, mCaseStatus);
                    FlowCaseSimpleDetailActivity.actionActivityForResult(getActivity(), bundle);
                } else if (dto.getId() != null) {
                    Intent intent = new Intent(getContext(), FlowCaseDetailActivity.class);
                    intent.putExtra("flowCaseId", dto.getId().longValue());
                    if (dto.getModuleId() != null) {
                        intent.putExtra("moduleId", dto.getModuleId().longValue());
                    }
                    startActivity(intent);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page once scrolling stops at the end while more pages remain. For
                // example, with 20 cases and position 19 last visible, 19 + 1 >= 20 triggers
                // load(mNextPageAnchor).
                if (scrollState == SCROLL_STATE_IDLE && mNextPageAnchor != null
                        && view.getLastVisiblePosition() + 1 >= mFlowCases.size()) {
                    load(mNextPageAnchor);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mSwipeRefreshLayout.addView(listView);
        return mSwipeRefreshLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null anchor asks for the first page, which replaces the list when it arrives.
        load(null);
    }

    public byte getSearchType() {
        return mSearchType;
    }

    @Override
    public void onRefresh() {
        // Clears the guard so a pull always sends a fresh first-page request, even while a page
        // load is still out.
        mLoading = false;
        load(null);
    }

    private void load(Long pageAnchor) {
        // Skips while a request is out, so repeated idle scroll events cannot ask for the same
        // page twice. It also skips once the fragment is detached and getContext() is null.
        if (mLoading || getContext() == null) {
            return;
        }
        mLoading = true;
        SearchFlowCaseCommand cmd = new SearchFlowCaseCommand();
        // Negative codes mean no filter and are sent as null.
        cmd.setFlowCaseSearchType(mSearchType < 0 ? null : mSearchType);
        cmd.setCaseStatus(mCaseStatus < 0 ? null : mCaseStatus);
        cmd.setModuleId(mModuleId);
        cmd.setOwnerId(mOwnerId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setKeyword(mKeyword);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        SearchFlowCasesRequest request = new SearchFlowCasesRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Clears the guard and the spinner first, so the next scroll or pull works even when the
        // answer holds no cases.
        mLoading = false;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        SearchFlowCaseResponse flowCaseResponse = ((SearchFlowCasesRestResponse) response).getResponse();
        // A page asked without anchor is the first one: it replaces the list.
        if (((SearchFlowCaseCommand) request.getCommand()).getPageAnchor() == null) {
            mFlowCases.clear();
            mTitles.clear();
        }
        // A null response leaves no next page, which ends loading on scroll.
        mNextPageAnchor = flowCaseResponse == null ? null : flowCaseResponse.getNextPageAnchor();
        if (flowCaseResponse != null && flowCaseResponse.getFlowCases() != null) {
            for (FlowCaseBriefDTO dto : flowCaseResponse.getFlowCases()) {
                mFlowCases.add(dto);
                // Shows the title alone, or the title and the applier joined by " · ". For
                // example, title "Trip" and applier "B" give "Trip · B".
                mTitles.add(dto.getApplierName() == null ? dto.getTitle() : dto.getTitle() + " · " + dto.getApplierName());
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mLoading = false;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Returning false lets the request show the error description as a toast.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // QUIT arrives both on errors and on cancelling. A cancelled request never reaches
        // onRestError, so this is where the guard is cleared for it.
        if (state == RestRequestBase.RestState.QUIT) {
            mLoading = false;
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
