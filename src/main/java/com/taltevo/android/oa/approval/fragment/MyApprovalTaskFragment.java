package com.taltevo.android.oa.approval.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.approval.adapter.MyApprovalTaskFragmentPagerAdapter;
import com.taltevo.android.oa.approval.event.ApprovalUnReadCountChangeEvent;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.flow.FlowCaseSearchType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：我的审批
 */
public class MyApprovalTaskFragment extends BaseFragment {
    private static final String TAG = MyApprovalTaskFragment.class.getSimpleName();

    private View mRoot;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private ApprovalTaskFragment mFragmentTodo;
    private ApprovalTaskFragment mFragmentDone;
    private ApprovalTaskFragment mFragmentSupervisor;
    private MyApprovalTaskFragmentPagerAdapter mMyApprovalTaskFragmentPagerAdapter;

    public MyApprovalTaskFragment() {
    }

    public static MyApprovalTaskFragment newInstance() {
        return new MyApprovalTaskFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.activity_my_task, null);

        // 注册EventBus时，会检索当前类中的订阅方法（只能订阅当前类）
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        init();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        // 当注册对象不需要再接收事件时，取消注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        RestRequestManager.cancelAll(this.toString());
        super.onDestroyView();
    }

    private void init() {
        initView();
        initData();
    }

    private void initView() {
        mTabLayout = (TabLayout) mRoot.findViewById(R.id.layout_tab);
        mViewPager = (ViewPager) mRoot.findViewById(R.id.view_pager);
    }

    private void initData() {
        Bundle argument = new Bundle();
        argument.putLong("moduleId", 52000L);
        argument.putByte("caseStatus", (byte) -1);
        argument.putBoolean("needEvaluate", false);

        mFragmentTodo = ApprovalTaskFragment.newInstance(FlowCaseSearchType.TODO_LIST.getCode(), (byte) -1);
        Bundle fragmentTodoArgument = mFragmentTodo.getArguments();
        fragmentTodoArgument.putString("emptyHint", "暂无待审批");
        fragmentTodoArgument.putAll(argument);

        mFragmentDone = ApprovalTaskFragment.newInstance(FlowCaseSearchType.DONE_LIST.getCode(), (byte) -1);
        Bundle fragmentDoneArgument = mFragmentDone.getArguments();
        fragmentDoneArgument.putString("emptyHint", "暂无已审批");
        fragmentDoneArgument.putAll(argument);

        mFragmentSupervisor = ApprovalTaskFragment.newInstance(FlowCaseSearchType.SUPERVISOR.getCode(), (byte) -1);
        Bundle fragmentSupervisorArgument = mFragmentSupervisor.getArguments();
        fragmentSupervisorArgument.putString("emptyHint", "暂无抄送我");
        fragmentSupervisorArgument.putAll(argument);

        mMyApprovalTaskFragmentPagerAdapter = new MyApprovalTaskFragmentPagerAdapter(getChildFragmentManager());
        //下面绑定数据的顺序最好和TAB生成的顺序一致
        mMyApprovalTaskFragmentPagerAdapter.addFragment("待审批", mFragmentTodo);
        mMyApprovalTaskFragmentPagerAdapter.addFragment("已审批", mFragmentDone);
        mMyApprovalTaskFragmentPagerAdapter.addFragment("抄送我", mFragmentSupervisor);

        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mMyApprovalTaskFragmentPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // 带有待办数时，更新待审批标签上的数量
        Bundle args = getArguments();
        if (null != args) {
            int todoSignal = args.getInt("todoSignal", 0);
            if (0 < todoSignal) {
                ApprovalUnReadCountChangeEvent event = new ApprovalUnReadCountChangeEvent(0);
                event.setCount(todoSignal);
                EventBus.getDefault().post(event);
            }
        }
    }

    public byte getSearchType() {
        final Fragment focusFragment = mMyApprovalTaskFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());
        if (focusFragment instanceof ApprovalTaskFragment) {
            return ((ApprovalTaskFragment)focusFragment).getSearchType();
        }

        return -1;
    }

    public void onRefresh() {
        int count = mMyApprovalTaskFragmentPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Fragment fragment = mMyApprovalTaskFragmentPagerAdapter.getItem(i);
            if (fragment instanceof ApprovalTaskFragment) {
                ((ApprovalTaskFragment) fragment).onRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalUnReadCountChangedEvent(ApprovalUnReadCountChangeEvent event) {
        Integer count = event.getCount();
        int index = mMyApprovalTaskFragmentPagerAdapter.indexof(mFragmentTodo);

		if (null != count && count > 0) {
            mMyApprovalTaskFragmentPagerAdapter.updateTitle("待审批•" + (count > 999 ? 999 : count), index);
		}
		else {
            mMyApprovalTaskFragmentPagerAdapter.updateTitle("待审批", index);
		}

        mMyApprovalTaskFragmentPagerAdapter.notifyDataSetChanged();
    }
}
