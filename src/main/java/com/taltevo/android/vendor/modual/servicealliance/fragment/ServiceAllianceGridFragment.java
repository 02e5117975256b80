/*
 * Shows a service alliance's categories using all the behaviour of
 * ServiceAllianceCategoryListFragment and changes only the layout it inflates. Its two static
 * factories hand the type and parent id to the parent class's launch and withArguments helpers
 * under this class.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;

import com.taltevo.android.R;

/**
 * The categories of a service alliance as a grid.
 */
public class ServiceAllianceGridFragment extends ServiceAllianceCategoryListFragment {

    public static void actionActivity(Context context, String displayName, long type, long parentId) {
        launch(context, ServiceAllianceGridFragment.class, displayName, type, parentId);
    }

    public static ServiceAllianceGridFragment newInstance(long type, long parentId) {
        return withArguments(new ServiceAllianceGridFragment(), type, parentId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_alliance_grid;
    }
}
