/*
 * Builds the launch-pad fragment from navigation action JSON, which gives the layout name and item
 * location. With no actionData, it returns the unsupported-action fragment.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.fragment.LaunchpadFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.NavigationActionData;

public class FragmentActionLaunchPad extends FragmentActionBase {


    public FragmentActionLaunchPad(String actionName, byte actionType, String actionData) {
        super(actionName, actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean delay) {
        Fragment launchPadFragment = null;
        // Null or empty actionData skips this block, so launchPadFragment stays null and the
        // fallback below runs.
        if (!Utils.isNullString(actionData)){
            NavigationActionData data = GsonHelper.fromJson(actionData, NavigationActionData.class);
            //首页
            Bundle bundle = LaunchpadFragment.generateBundle(data.getLayoutName(), data.getItemLocation());
            if(delay){
                launchPadFragment = FragmentDelayer.newInstance(LaunchpadFragment.class.getName(), bundle);
            }else{
                launchPadFragment = LaunchpadFragment.newInstance(bundle);
            }
        }
        // This fallback always asks for the delayed form, whatever delay was passed in.
        if(null == launchPadFragment){
            FragmentActionUnSupport fragmentUnSupport = new FragmentActionUnSupport(actionName, actionType, actionData);
            launchPadFragment = fragmentUnSupport.newInstance(true);
        }
        return launchPadFragment;
    }
}
