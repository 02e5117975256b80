/*
 * Opens the club list fragment: the GUILD action type selects the guild club type, and every other
 * type falls back to the normal club type. The action name goes into the fragment bundle.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.launchpad.ActionType;

import java.util.ArrayList;

public class ActionListGroups extends ActionBase {

    public ActionListGroups(Activity context, byte actionType, String actionName, String actionData, ArrayList<Access> accesses) {
        super(context, actionType, actionName, actionData, accesses);
    }

    @Override
    void action() {
        ClubType clubType = ClubType.NORMAL;

        switch (ActionType.fromCode(actionType)) {
            case GUILD:
                clubType = ClubType.GUILD;
                break;
            default:
                break;
        }

        // The first bundle argument is false, and clubType's code, not the enum, is passed along
        // with actionName.
        FragmentLaunch.launch(context, ClubTabFragment.class.getName(), ClubTabFragment.newBundle(false, clubType.getCode(), actionName));
    }
}
