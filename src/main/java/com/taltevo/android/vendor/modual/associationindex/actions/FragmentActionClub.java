/*
 * Builds the club tab fragment. The club type comes from the action type code, and the fragment is
 * created directly or through FragmentDelayer.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.launchpad.ActionType;

public class FragmentActionClub extends FragmentActionBase {


    public FragmentActionClub(String actionName, byte actionType, String actionData) {
        super(actionName, actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean delay) {
        ClubType clubType;
        // If fromCode returns null, the switch on it throws NullPointerException.
        ActionType actionTypeEnum = ActionType.fromCode(actionType);
        // Only GUILD gives the GUILD club type; LIST_GROUPS and every other code give NORMAL.
        switch (actionTypeEnum){
            case GUILD:
                clubType = ClubType.GUILD; //联合工会
                break;
            default:
                clubType = ClubType.NORMAL;
                break;
        }
        // Both paths pass the same values: false, the club type code and actionName as the title
        // argument.
        if(delay){
            Bundle bundle = ClubTabFragment.newBundle(false, clubType.getCode(), actionName);
            return FragmentDelayer.newInstance(ClubTabFragment.class.getName(), bundle);
        }else{
            return ClubTabFragment.newInstance(false, clubType.getCode(), actionName);
        }
    }



}
