/*
 * Pages one ActivitiesFragment per activity category. All fragments are created up front in the
 * constructor from the shared action data and stored under positions 0..n-1 in list order. Page
 * titles come from the category at the same position, so fragments and titles line up as long as
 * the list is not changed after construction. A null category list leaves an empty list and zero
 * pages.
 */
package com.taltevo.android.vendor.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.common.ActivityActionData;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesTabAdapter extends FragmentPagerAdapter {

    private ActivityActionData mActionData;
    private List<ActivityCategoryDTO> mActivityCategoryDTOs = new ArrayList<>();
    private SparseArray<Fragment> mFragments = new SparseArray<>();

    public ActivitiesTabAdapter(FragmentManager fm, ActivityActionData actionData, List<ActivityCategoryDTO> dtos) {
        super(fm);
        mActionData = actionData;
        if (null != dtos) {
            mActivityCategoryDTOs = dtos;
        }

        int position = 0;
        for (ActivityCategoryDTO dto : mActivityCategoryDTOs) {
            mFragments.put(position++, ActivitiesFragment.newInstance(mActionData, dto));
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
        return mActivityCategoryDTOs.get(position).getName();
    }
}
