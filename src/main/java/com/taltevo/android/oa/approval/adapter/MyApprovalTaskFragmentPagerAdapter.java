/*
 * Holds the pages of my approvals in two parallel lists, titles and fragments, which addFragment
 * grows together so that one index points into both; FragmentPagerAdapter reads pages and titles
 * by position. The index that indexof returns for a page lets updateTitle swap that page's title
 * in place.
 */
package com.taltevo.android.oa.approval.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of my approvals, each with its tab title; a title can change while the page stays.
 */
public class MyApprovalTaskFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    public MyApprovalTaskFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(String title, Fragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
    }

    /**
     * -1 for a page that is not here.
     */
    public int indexof(Fragment fragment) {
        return mFragments.indexOf(fragment);
    }

    /**
     * An out-of-range index, including the -1 that indexof gives for an absent page, is ignored.
     */
    public void updateTitle(String title, int index) {
        if (index >= 0 && index < mTitles.size()) {
            mTitles.set(index, title);
        }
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
