/*
 * Builds a LaunchPadItemsView from the fragment arguments: itemLocation picks the location and
 * falls back to the home page, and a non-empty itemGroup is wrapped in a TabInstanceConfig on an
 * otherwise empty layout group. The items view is created in onCreateView and released in
 * onDestroyView, so each new view of the fragment gets an items view of its own.
 */
package com.taltevo.android.modual.business.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.android.taltevo.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.main.view.LaunchPadItemsView;
import com.taltevo.rest.widget.TabInstanceConfig;

/**
 * 更多：every launch-pad item of a location and item group (route "launcher/app-store/more",
 * itemLocation, itemGroup, displayName), the home page's by default.
 */
public class BusinessCategoryFragment extends BaseFragment {
    private static final String ITEM_LOCATION_DEFAULT = "/home";

    private LaunchPadItemsView mItemsView;

    public static void actionActivity(Context context, Bundle bundle) {
        // The caller's bundle is copied, so later changes to it do not reach the launched
        // fragment; a null bundle becomes an empty one.
        FragmentLaunch.launch(context, BusinessCategoryFragment.class.getName(), bundle == null ? new Bundle() : new Bundle(bundle));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String itemLocation = args.getString("itemLocation");
        LaunchPadLayoutGroupDTO group = new LaunchPadLayoutGroupDTO();
        String itemGroup = args.getString("itemGroup");
        // With no item group, the layout group carries no instance config at all.
        if (!TextUtils.isEmpty(itemGroup)) {
            TabInstanceConfig config = new TabInstanceConfig();
            config.setItemGroup(itemGroup);
            group.setInstanceConfig(config);
        }
        mItemsView = new LaunchPadItemsView(getActivity(), group, TextUtils.isEmpty(itemLocation) ? ITEM_LOCATION_DEFAULT : itemLocation);
        mItemsView.onCreate();
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(mItemsView.getView());
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        // Released with the view rather than in onDestroy, to match its creation in onCreateView.
        mItemsView.onDestroy();
        super.onDestroyView();
    }
}
