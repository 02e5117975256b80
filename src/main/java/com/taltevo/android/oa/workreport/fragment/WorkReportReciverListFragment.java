/*
 * Loads the received work reports for the current entity once the view exists, shows them in a
 * RecyclerView and opens the detail screen on tap. After every load or local change it recounts
 * the unread reports and posts WorkReportUnReadCountChangeEvent, which WorkReportMainActivity
 * shows on its tab. Events from elsewhere mark a report read or remove it. Pending requests are
 * tagged with this fragment's toString() and cancelled when the view goes.
 */
package com.taltevo.android.oa.workreport.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.EventBusFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.adapter.WorkReportReciverListAdapter;
import com.taltevo.android.oa.workreport.event.WorkReportDelectedEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUpdateUnReadCountEvent;
import com.taltevo.android.oa.workreport.rest.ListReceivedWorkReportsValRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.workReport.ListSubmittedWorkReportsValRestResponse;
import com.taltevo.rest.workReport.ListWorkReportsValCommand;
import com.taltevo.rest.workReport.WorkReportValDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The work reports the user has received. A report read elsewhere is marked read here and the
 * unread count is told again; a deleted one leaves the list.
 */
public class WorkReportReciverListFragment extends EventBusFragment implements WorkReportReciverListAdapter.OnWorkReportReciverListItemClickListener, RestCallback {

    /**
     * Null until onViewCreated; the event handlers test it so that an event arriving before the
     * view exists does nothing.
     */
    private WorkReportReciverListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workreport_reciver_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_workreport_reciver_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WorkReportReciverListAdapter();
        mAdapter.setStopLoadingMore(true);
        mAdapter.setOnWorkReportReciverListItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // Loads once each time the view is created; after that, only the events below change the
        // list.
        listReceivedWorkReportsVal();
    }

    @Override
    public void onDestroyView() {
        // Uses the same toString() tag as addRequest, so only this fragment's pending requests are
        // cancelled before the view goes.
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
    }

    private void listReceivedWorkReportsVal() {
        ListWorkReportsValCommand cmd = new ListWorkReportsValCommand();
        // Lists reports for the organization that EntityHelper reports as the current context.
        cmd.setOwnerType("EhOrganizations");
        cmd.setOwnerId(EntityHelper.getEntityContextId());
        // Built on the application context; the fragment is held only as the callback, which both
        // result paths clear.
        ListReceivedWorkReportsValRequest request = new ListReceivedWorkReportsValRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Cleared first so the finished request no longer refers to this fragment.
        request.setRestCallback(null);
        // Assumes the received-list request parses into this class; any other type fails the cast
        // with ClassCastException.
        ListSubmittedWorkReportsValRestResponse restResponse = (ListSubmittedWorkReportsValRestResponse) response;
        // A null body leaves the old list and the old count untouched.
        if (restResponse.getResponse() != null) {
            mAdapter.setData(restResponse.getResponse().getReportVals(), true);
            mAdapter.notifyDataSetChanged();
            // Recounted from the fresh data and posted so the main activity's received tab shows
            // it.
            EventBus.getDefault().post(new WorkReportUnReadCountChangeEvent(countUnread()));
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        request.setRestCallback(null);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public void onWorkReportReciverListItemClick(View view, int position) {
        // getItem may give null for a position without report data, and such a tap is ignored.
        WorkReportValDTO dto = mAdapter.getItem(position);
        if (dto != null) {
            WorkReportDetailActivity.actionActivity(getActivity(), dto.getReportId(), dto.getReportValId());
        }
    }

    private int countUnread() {
        int count = 0;
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            WorkReportValDTO dto = mAdapter.getItem(i);
            // Counts items whose read status is set and differs from TRUE's code; a null status is
            // not counted. For example, items marked TRUE, another code and null give 1.
            if (dto != null && dto.getReadStatus() != null && !TrueOrFalseFlag.TRUE.getCode().equals(dto.getReadStatus())) {
                count++;
            }
        }
        return count;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportDelectedEvent(WorkReportDelectedEvent event) {
        // Refreshes and recounts only when removeReport returns non-null. mAdapter is null before
        // the view exists.
        if (mAdapter != null && mAdapter.removeReport(event.getReportId(), event.getReportValId()) != null) {
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new WorkReportUnReadCountChangeEvent(countUnread()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportUpdateUnReadCountEvent(WorkReportUpdateUnReadCountEvent event) {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            WorkReportValDTO dto = mAdapter.getItem(i);
            // Every item with that value id is marked read, not just the first; the change is
            // local to the list.
            if (dto != null && dto.getReportValId() != null && dto.getReportValId().equals(event.getReportValId())) {
                dto.setReadStatus(TrueOrFalseFlag.TRUE.getCode());
            }
        }
        // Refreshes and posts the count even when no item matched, so the tab always gets a
        // current number.
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new WorkReportUnReadCountChangeEvent(countUnread()));
    }
}
