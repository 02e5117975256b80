/*
 * Reads the action data from its arguments and puts one child fragment into R.id.container, chosen
 * by displayType and given the type and parentId from the data.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceActionData;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * The service alliance tab of the main screen: its action data (JSON, may be empty) picks the
 * alliance and how its categories show, the grid when it names no form.
 */
public class NewServiceAllianceFragment extends BaseFragment {
    private static final String KEY_ACTION_DATA = "actionData";

    /**
     * The JSON is kept as a string argument and parsed only in onCreateView.
     */
    public static NewServiceAllianceFragment newInstance(String actionData) {
        NewServiceAllianceFragment fragment = new NewServiceAllianceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACTION_DATA, actionData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_service_alliance, container, false);
        // On recreation the child fragment manager restores the chosen child, so the choice is
        // made only on first creation.
        if (savedInstanceState == null) {
            String json = getArguments() == null ? null : getArguments().getString(KEY_ACTION_DATA);
            // Missing or empty JSON skips parsing; JSON that parses to null is replaced by default
            // data, with type 0, parentId 0 and no displayType.
            ServiceAllianceActionData data = TextUtils.isEmpty(json) ? null : GsonHelper.fromJson(json, ServiceAllianceActionData.class);
            if (data == null) {
                data = new ServiceAllianceActionData();
            }
            Fragment fragment;
            // Matching is exact and case-sensitive, and any other value, including null, falls
            // through to the grid; for example, {"displayType":"list","type":3,"parentId":7} gives
            // ServiceAllianceListFragment.newInstance(3, 7).
            if ("tab".equals(data.displayType)) {
                fragment = ServiceAllianceTabFragment.newInstance(data.type, data.parentId);
            } else if ("icontab".equals(data.displayType)) {
                fragment = ServiceAllianceIconTabFragment.newInstance(data.type, data.parentId);
            } else if ("list".equals(data.displayType)) {
                fragment = ServiceAllianceListFragment.newInstance(data.type, data.parentId);
            } else if ("typelist".equals(data.displayType)) {
                fragment = ServiceAllianceCategoryListFragment.newInstance(data.type, data.parentId);
            } else {
                fragment = ServiceAllianceGridFragment.newInstance(data.type, data.parentId);
            }
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
        return view;
    }
}
