/*
 * Builds one tab per category when the inherited loading calls onCategoriesLoaded, and puts the
 * provider list of the chosen category into the child container. Choosing a tab swaps in a new
 * ServiceAllianceListFragment for that category's id, with this fragment's type and parent id.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.support.design.widget.TabLayout;

import com.taltevo.android.R;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;

/**
 * The categories of a service alliance as tabs, the service providers of the chosen one below.
 */
public class ServiceAllianceTabFragment extends ServiceAllianceCategoryListFragment implements TabLayout.OnTabSelectedListener {

    public static void actionActivity(Context context, String displayName, long type, long parentId) {
        launch(context, ServiceAllianceTabFragment.class, displayName, type, parentId);
    }

    public static ServiceAllianceTabFragment newInstance(long type, long parentId) {
        return withArguments(new ServiceAllianceTabFragment(), type, parentId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_alliance_tab;
    }

    @Override
    protected void onCategoriesLoaded() {
        // Categories can arrive after the view is gone, and then there are no tabs to fill.
        if (getView() == null) {
            return;
        }
        TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.layout_tab);
        // The listener is taken off while the tabs are rebuilt, so the selection TabLayout makes
        // while tabs are added replaces nothing; the first category is then shown explicitly.
        tabLayout.removeOnTabSelectedListener(this);
        tabLayout.removeAllTabs();
        for (ServiceAllianceCategoryDTO category : mCategories) {
            tabLayout.addTab(tabLayout.newTab().setText(category.getName()));
        }
        tabLayout.addOnTabSelectedListener(this);
        if (!mCategories.isEmpty()) {
            showCategory(0);
        }
    }

    private void showCategory(int position) {
        // Each swap builds a new list fragment that loads its own first page;
        // commitAllowingStateLoss lets the swap go through even after the state has been saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, ServiceAllianceListFragment.newInstance(mType, mParentId, mCategories.get(position).getId()))
                .commitAllowingStateLoss();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showCategory(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
