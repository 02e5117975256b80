/*
 * Shows the organization's bulletins with the notice layout and adapter of
 * EnterpriseNoticeMainActivity, launched as a fragment through FragmentLaunch. The adapter is
 * attached once the view exists and cancelled before the view is destroyed.
 */
package com.taltevo.android.vendor.modual.bulletinmanage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.oa.enterprisenotice.activity.EnterpriseNoticeMainActivity;

/**
 * 公告管理 (route bulletin/own-by-org): the bulletins of the user's organization; a tap opens one.
 */
public class BulletinManageFragment extends BaseFragment {

    /**
     * One adapter per fragment instance; attach and cancel bracket each view's life.
     */
    private final EnterpriseNoticeMainActivity.NoticeAdapter mAdapter = new EnterpriseNoticeMainActivity.NoticeAdapter();

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, BulletinManageFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_enterprise_notice_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default title is set only when no displayName argument is given.
        if (getArguments() == null || getArguments().getString("displayName") == null) {
            setTitle("公告管理");
        }
        mAdapter.attach(getContext(), view, "暂无公告");
    }

    @Override
    public void onDestroyView() {
        // Cancelled while the view still exists, before the base class tears it down.
        mAdapter.cancel();
        super.onDestroyView();
    }
}
