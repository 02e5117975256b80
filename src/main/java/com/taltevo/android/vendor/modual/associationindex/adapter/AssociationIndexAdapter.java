package com.taltevo.android.vendor.modual.associationindex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.taltevo.android.vendor.modual.associationindex.FragmentActionController;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one page fragment per launchpad item up front; page count, titles and ids all follow the
 * item list given at construction.
 */
public class AssociationIndexAdapter extends FragmentPagerAdapter {
    private List<LaunchPadItemDTO>      mLaunchPadItems  = new ArrayList<>();
    private SparseArray<Fragment>       mFragments       = new SparseArray<>();

    public AssociationIndexAdapter(FragmentManager fm, List<LaunchPadItemDTO> items) {
        super(fm);
        if (items != null) {
            // The caller's list is kept, not copied, so clearing it afterwards leaves titles out
            // of step with the built fragments.
            mLaunchPadItems = items;
        }
        int index = 0;
        for (LaunchPadItemDTO item : mLaunchPadItems) {
            // Only the first page gets false for the last argument; every later page gets true.
            mFragments.put(index, FragmentActionController.newInstance(item.getItemLabel(), item.getActionType(), item.getActionData(), index != 0));
            index++;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the fragment instance, so a new adapter with new fragments gives new ids
        // and stale pages are not reused from the fragment manager.
        return mFragments.get(position).hashCode();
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
        return mLaunchPadItems.get(position).getItemLabel();
    }
}
