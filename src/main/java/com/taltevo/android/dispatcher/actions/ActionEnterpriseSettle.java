/*
 * Opens the enterprise-settle screen by handing the action's type, data and name to Action2Router
 * and opening the resulting route. The public constants name keys and values for settle-related
 * data.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.router.Router;
import com.taltevo.utils.Action2Router;

import java.util.ArrayList;

public class ActionEnterpriseSettle extends ActionBase {

    public static final String TYPE_ENTERPRISE_SETTLE = "1";
    public static final String TYPE_STATION = "office_cubicle";
    public static final String KEY_SETTLE_ACTION_TYPE = "rentType";

    public static final String KEY_CATEGORY_ID = "categoryId";

    public static final String AREA_SEARCH_FLAG = "areaSearchFlag";
    public static final String RENT_AMOUNT_FLAG = "rentAmountFlag";
    public static final String RENT_AMOUNT_UNIT = "rentAmountUnit";
    public static final String DISPLAY_ORDERS = "displayOrders";
    public static final String DISPLAY_NAMES = "displayNames";
    public static final String IS_LEASE_ISSUER_FLAG = "isLeaseIssuerFlag";

    public ActionEnterpriseSettle(Activity context, byte actionType, String actionName, String actionData,
                                  ArrayList<Access> accesses) {
        super(context, actionType, actionName, actionData, accesses);
    }

    @Override
    void action() {
        // actionData is not parsed here; Action2Router builds the route from all three values and
        // Router opens it on the activity.
        Router.open(context, Action2Router.action(actionType, actionData, actionName));
    }
}
