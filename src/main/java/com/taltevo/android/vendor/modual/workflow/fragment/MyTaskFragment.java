/*
 * Hosts two task lists, to-do and done, as swipeable pages under a tab bar. onCreateView inflates
 * the layout and looks up the tab bar and pager. It then builds one TaskFragment per list type,
 * registers both with a pager adapter backed by the child fragment manager, and links the tabs to
 * the pager. The adapter is the shared state that getSearchType and onRefresh later read, so both
 * need onCreateView to have run first.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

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
import com.taltevo.android.vendor.modual.workflow.adapter.MyTaskFragmentPagerAdapter;
import com.taltevo.rest.flow.FlowCaseSearchType;

/**
 * 流程管理-待办/已办两个TaskFragment的容器
 */
public class MyTaskFragment extends BaseFragment {
    private static final String TAG = MyTaskFragment.class.getSimpleName();

    private View mRoot;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyTaskFragmentPagerAdapter mMyTaskFragmentPagerAdapter;
    private Fragment mFragmentTodo;
    private Fragment mFragmentDone;

    public static MyTaskFragment newInstance() {
        return new MyTaskFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root is not attached here; the framework adds the
        // returned view to the container.
        mRoot = inflater.inflate(R.layout.activity_my_task, null);
        init();
        return mRoot;
    }

    private void init() {
        // Views are looked up first because initData gives the pager and tab bar the adapter.
        initView();
        initData();
    }

    private void initView() {
        mTabLayout = mRoot.findViewById(R.id.layout_tab);
        mViewPager = mRoot.findViewById(R.id.view_pager);
    }

    private void initData() {
        mFragmentTodo = TaskFragment.newInstance(FlowCaseSearchType.TODO_LIST.getCode(), (byte)-1);
        mFragmentDone = TaskFragment.newInstance(FlowCaseSearchType.DONE_LIST.getCode(), (byte)-1);
        mMyTaskFragmentPagerAdapter =
                new MyTaskFragmentPagerAdapter(getChildFragmentManager());
        // Add order sets page order: to-do is page 0, done is page 1.
        mMyTaskFragmentPagerAdapter.addFragment(getString(R.string.my_task_todo), mFragmentTodo);
        mMyTaskFragmentPagerAdapter.addFragment(getString(R.string.my_task_done), mFragmentDone);
        mViewPager.setAdapter(mMyTaskFragmentPagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's pages and titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 返回当前页的searchType
     * 默认-1,未设置
     */
    public byte getSearchType() {
        Fragment fragment = mMyTaskFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());
        // Stays -1 when the current page is not a TaskFragment.
        byte searchType = -1;
        if (fragment instanceof TaskFragment)
            searchType = ((TaskFragment)fragment).getSearchType();
        return searchType;
    }

    //刷新所有TaskFragment
    public void onRefresh() {
        // Every page is refreshed, not only the visible one.
        int count = mMyTaskFragmentPagerAdapter.getCount();
        for (int i = 0; i < count ; i++) {
            Fragment fragment = mMyTaskFragmentPagerAdapter.getItem(i);
            if (fragment instanceof TaskFragment) {
                ((TaskFragment)fragment).onRefresh();
            }
        }
    }
}
