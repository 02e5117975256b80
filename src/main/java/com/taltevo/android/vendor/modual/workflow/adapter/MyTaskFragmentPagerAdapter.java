/*
 * Serves fragment pages to a ViewPager from two lists, one of titles and one of fragments, paired
 * by index. Pages are added at runtime.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the task lists, each with its tab title, in the order they were added.
 */
public class MyTaskFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    public MyTaskFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(String title, Fragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
        // Makes the pager pick up the new count. FragmentPagerAdapter then creates the page
        // through getItem, and its title comes from the same index in mTitles.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
