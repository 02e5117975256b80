/*
 * Picks a service alliance fragment class from the displayType in the action JSON. Each class is
 * built from the same type and parentId. An unknown or missing display type gives the category
 * list. For delayed loading, the built fragment's class and arguments are passed to
 * FragmentDelayer.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceActionData;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceCategoryListFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceGridFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceIconTabFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceListFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceTabFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

public class FragmentActionServiceAlliance extends FragmentActionBase {


    public FragmentActionServiceAlliance(String actionName, byte actionType, String actionData) {
        super(actionName, actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean delay) {
        // Delegates to a static helper that uses only the arguments, not instance state.
        return generateServiceAllianceFragment(actionData, delay);
    }


    private static Fragment generateServiceAllianceFragment(String actionData, boolean delay) {
        // Null becomes an empty string before parsing; an empty document, which parses to null,
        // falls back to an object with default values.
        actionData = actionData == null ? "" : actionData;
        ServiceAllianceActionData data = GsonHelper.fromJson(actionData, ServiceAllianceActionData.class);
        if (data == null) {
            data = new ServiceAllianceActionData();
        }
        Fragment fragment = null;
        // Matching is exact and case-sensitive; for example "Grid" matches no case and ends in the
        // category-list fallback.
        if (!TextUtils.isEmpty(data.displayType)) {
            switch (data.displayType) {
                case "grid":
                    fragment = ServiceAllianceGridFragment.newInstance(data.type, data.parentId);
                    break;
                case "tab":
                    fragment = ServiceAllianceTabFragment.newInstance(data.type, data.parentId);
                    break;
                case "list":
                    fragment = ServiceAllianceListFragment.newInstance(data.type, data.parentId);
                    break;
                case "typelist":
                    fragment = ServiceAllianceCategoryListFragment.newInstance(data.type, data.parentId);
                    break;
                case "icontab":
                    fragment = ServiceAllianceIconTabFragment.newInstance(data.type, data.parentId);
                    break;
            }
        }
        // This covers an empty displayType, an unknown value, and the default object built when
        // parsing gives null.
        if (fragment == null) {
            fragment = ServiceAllianceCategoryListFragment.newInstance(data.type, data.parentId);
        }
        // The delayed form still builds the real fragment first, so its factory has already filled
        // the arguments that are reused here.
        if(delay){
            Bundle bundle = fragment.getArguments();
            fragment = FragmentDelayer.newInstance(fragment.getClass().getName(), bundle);
        }
        return fragment;
    }
}
