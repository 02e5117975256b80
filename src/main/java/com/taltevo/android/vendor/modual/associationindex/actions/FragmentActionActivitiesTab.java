/*
 * Builds the activities tab fragment for an action, either directly or wrapped in FragmentDelayer
 * for delayed loading.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;

public class FragmentActionActivitiesTab extends FragmentActionBase {


    public FragmentActionActivitiesTab(String actionName, byte actionType, String actionData) {
        super(actionName, actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean delay) {
        // Both paths pass the same two values, actionData and false. The delayed path passes them
        // as a bundle with the fragment's class name.
        if(delay){
            Bundle args = new Bundle();
            args.putString("param", actionData);  //activity的参数
            args.putBoolean("key_index", false);
            return FragmentDelayer.newInstance(ActivitiesScrollableTabFragment.class.getName(), args);
        }
        return ActivitiesScrollableTabFragment.newInstance(actionData, false);
    }
}
