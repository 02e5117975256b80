/*
 * Converts its action type, data and name into a route string through Action2Router.action and
 * opens it with Router.open. This class does no parsing, checking or callback handling of its own.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.router.Router;
import com.taltevo.utils.Action2Router;

import java.util.ArrayList;

public class ActionToRouter extends ActionBase {

    public ActionToRouter(Activity context, byte actionType, String actionData, String actionName, ArrayList<Access> actions) {
        super(context, actionType, actionData, actionName, actions);
    }

    @Override
    void action() {
        Router.open(context, Action2Router.action(actionType, actionData, actionName));
    }
}
