/*
 * Ignores its action data and name and always opens one fixed in-app route through Router.open,
 * which is all that action() does.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.router.Router;

import java.util.ArrayList;

public class ActionUnsupport extends ActionBase {

    public ActionUnsupport(Activity context, byte actionType, String actionData, String actionName, ArrayList<Access> actions) {
        super(context, actionType, actionData, actionName, actions);
    }

    @Override
    void action() {
        Router.open(context, "zl://action/un-support");
    }
}
