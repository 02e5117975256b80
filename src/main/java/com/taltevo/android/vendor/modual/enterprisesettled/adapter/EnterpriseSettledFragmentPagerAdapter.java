/*
 * Builds the pages of the lease screen from two parallel lists: the display name at a position is
 * the tab title, and the display order at the same position picks the page type. Only the park
 * introduction order yields ApplySettledFragment; any other order gives ListForRentsFragment with
 * the lease flags, unit and category.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ApplySettledFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ListForRentsFragment;
import com.taltevo.rest.techpark.expansion.LeasePromotionOrder;

import java.util.ArrayList;

/**
 * One page a display name, in the order given: the park introduction or the lease listings,
 * after the display order of the same position.
 */
public class EnterpriseSettledFragmentPagerAdapter extends FragmentPagerAdapter {
    private final String mActionType;
    private final Byte mRentAmountFlag;
    private final Byte mIsLeaseIssuerFlag;
    private final Byte mAreaSearchFlag;
    private final ArrayList<String> mDisplayNames;
    private final ArrayList<Integer> mDisplayOrders;
    private final String mRentAmountUnit;
    private final Long mCategoryId;

    public EnterpriseSettledFragmentPagerAdapter(Context context, FragmentManager fm, String actionType, Byte rentAmountFlag,
                                                 Byte isLeaseIssuerFlag, Byte areaSearchFlag, ArrayList<String> displayNames,
                                                 ArrayList<Integer> displayOrders, String rentAmountUnit, Long categoryId) {
        super(fm);
        mActionType = actionType;
        mRentAmountFlag = rentAmountFlag;
        mIsLeaseIssuerFlag = isLeaseIssuerFlag;
        mAreaSearchFlag = areaSearchFlag;
        // Null lists become empty, so getCount returns 0 instead of throwing.
        mDisplayNames = displayNames == null ? new ArrayList<String>() : displayNames;
        mDisplayOrders = displayOrders == null ? new ArrayList<Integer>() : displayOrders;
        mRentAmountUnit = rentAmountUnit;
        mCategoryId = categoryId;
    }

    @Override
    public Fragment getItem(int position) {
        // Guards against an orders list shorter than the position; a null order falls through to
        // the listings page.
        Integer order = position < mDisplayOrders.size() ? mDisplayOrders.get(position) : null;
        // The Integer is cut to a byte before LeasePromotionOrder.fromType looks it up.
        if (order != null && LeasePromotionOrder.fromType(order.byteValue()) == LeasePromotionOrder.PARK_INTRODUCE) {
            return ApplySettledFragment.newInstance(mCategoryId);
        }
        return ListForRentsFragment.newInstance(mActionType, mRentAmountFlag, mIsLeaseIssuerFlag, mAreaSearchFlag, mRentAmountUnit, mCategoryId);
    }

    @Override
    public int getCount() {
        // Only positions with both a name and an order become pages: 3 names and 2 orders give 2
        // pages.
        return Math.min(mDisplayNames.size(), mDisplayOrders.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position is below getCount, so it lies within the names list.
        return mDisplayNames.get(position);
    }
}
