/*
 * Shows a static screen whose title is a fixed literal. Its one button opens PunchRecordActivity
 * and then finishes the host activity. Setup runs in onViewCreated, after the view exists, in the
 * order parseArgument, initViews, initListener, initData, and the first and last of these are
 * empty. Requests tagged with the fragment's toString are cancelled when its view is destroyed.
 */
package com.taltevo.android.oa.approval.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.punch.activity.PunchRecordActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

public class PunchExceptionApprovalFragment extends BaseFragment {
    private FragmentActivity mActivity;

    private SubmitButton mSbGoToPunchRecordCalendar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_punch_exception_approval, null);
        setTitle("打卡异常");
        return view;
    }

    @Override
    public void onDestroyView() {
        RestRequestManager.cancelAll(this.toString());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured here so the click handler can finish the host activity later.
        mActivity = getActivity();
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {

    }

    private void initViews() {
        mSbGoToPunchRecordCalendar = (SubmitButton) findViewById(R.id.sb_go_to_punch_record_calendar);
    }

    private void initListener() {
        mSbGoToPunchRecordCalendar.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The button's state is updated before navigation starts. Finishing mActivity
                // afterwards removes the host activity from the back stack, so Back from the
                // record screen does not return here.
                mSbGoToPunchRecordCalendar.updateState(2);
                PunchRecordActivity.actionActivty(getContext(), null);

                mActivity.finish();
            }
        });
    }

    private void initData() {

    }

}
