/*
 * Shows rent listings as tabs. newInstance packs the rent type, flags, display lists, rent unit
 * and category id into the arguments. onCreateView reads them back under the same keys and hands
 * them to EnterpriseSettledFragmentPagerAdapter, which backs the ViewPager that the tab strip is
 * bound to. The key strings must match in both methods, or the values arrive as null.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.EnterpriseSettledFragmentPagerAdapter;

import java.util.ArrayList;

public class EnterpriseSettledFragment extends BaseFragment {

    private ServicePagerHelper mTabs;
    private ViewPager mViewPager;
    private EnterpriseSettledFragmentPagerAdapter mViewPagerAdapter;


    /**
     * The Byte and Long values are stored as Serializable, so null flags or a null category id can
     * be passed through unchanged.
     */
    public static Fragment newInstance(String rentType, Byte rentAmountFlag, Byte isLeaseIssuerFlag, Byte areaSearchFlag, ArrayList<String> displayNames, ArrayList<Integer> displayOrders, String rentAmountUnit, Long categoryId) {
        EnterpriseSettledFragment fragment = new EnterpriseSettledFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rentType", rentType);
        bundle.putSerializable("rentAmountFlag", rentAmountFlag);
        bundle.putSerializable("isLeaseIssuerFlag", isLeaseIssuerFlag);
        bundle.putSerializable("areaSearchFlag", areaSearchFlag);
        bundle.putStringArrayList("displayNames", displayNames);
        bundle.putIntegerArrayList("displayOrders", displayOrders);
        bundle.putString("rentAmountUnit", rentAmountUnit);
        bundle.putSerializable("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewGroup = inflater.inflate(R.layout.activity_enterprisesettled, container,false);

        this.mTabs = (ServicePagerHelper) viewGroup.findViewById(R.id.tabs);
        this.mViewPager = (ViewPager) viewGroup.findViewById(R.id.view_pager);
        // Expects arguments set by newInstance; without them getArguments returns null and the
        // reads below fail.
        Bundle intent = getArguments();
        String actionType = intent.getString("rentType");
        Byte rentAmountFlag = (Byte) intent.getSerializable("rentAmountFlag");
        Byte isLeaseIssuerFlag = (Byte) intent.getSerializable("isLeaseIssuerFlag");
        Byte areaSearchFlag = (Byte) intent.getSerializable("areaSearchFlag");
        ArrayList<String> displayNames = intent.getStringArrayList("displayNames");
        ArrayList<Integer> displayOrders = intent.getIntegerArrayList("displayOrders");
        String rentAmountUnit = intent.getString("rentAmountUnit");
        Long categoryId = (Long) intent.getSerializable("categoryId");
        // Keeps up to two pages on each side of the current one alive, so swiping between nearby
        // tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(2);
        // The pages go through the child fragment manager, so they belong to this fragment rather
        // than to the activity.
        mViewPagerAdapter = new EnterpriseSettledFragmentPagerAdapter(getContext(), getChildFragmentManager(), actionType,rentAmountFlag, isLeaseIssuerFlag, areaSearchFlag, displayNames, displayOrders, rentAmountUnit, categoryId);
        mViewPager.setAdapter(mViewPagerAdapter);
        // setViewPager comes after setAdapter, so the pager already has its adapter when the tabs
        // are bound to it.
        mTabs.setShouldExpand(true);
        mTabs.setViewPager(mViewPager);

        return viewGroup;
    }

}
