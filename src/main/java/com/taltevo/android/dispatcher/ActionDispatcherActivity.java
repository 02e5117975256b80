/*
 * Turns an incoming intent into an action type and data string, hands them to
 * DispatchingController, then closes itself at once. Callers build the intent with the static
 * getIntent, and a URI in the intent's data replaces whatever extras it carried with a ROUTER
 * action.
 */
package com.taltevo.android.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.RouterActionData;
import com.taltevo.rest.launchpad.ActionType;

public class ActionDispatcherActivity extends Activity {

    private static final String TAG = ActionDispatcherActivity.class.getName();

    public static final String KEY_ACTION_TYPE = "action_Type";
    public static final String KEY_ACTION_DATA = "action_Data";

    /**
     * This static helper differs from Activity.getIntent() by its parameters; it stores the byte
     * type and data string under the two keys that parseArguments reads back.
     */
    public static Intent getIntent(Context context, byte actionType, String actionData) {
        Intent intent = new Intent(context,ActionDispatcherActivity.class);
        intent.putExtra(KEY_ACTION_TYPE, actionType);
        intent.putExtra(KEY_ACTION_DATA, actionData);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    private void parseArguments() {

        // A missing type falls back to the NONE code; a missing data extra stays null.
        byte actionType = getIntent().getByteExtra(KEY_ACTION_TYPE, ActionType.NONE.getCode());
        String actionData = getIntent().getStringExtra(KEY_ACTION_DATA);

        // A link to the app (zl-999946://...) is the ROUTER action on that link.
        if (getIntent().getData() != null) {
            RouterActionData data = new RouterActionData();
            data.setUrl(getIntent().getDataString());
            actionType = ActionType.ROUTER.getCode();
            actionData = GsonHelper.toJson(data);
        }

        ELog.d(TAG, "actionType = " + actionType + "  actionData = " + actionData);

        // This entry point always passes an empty action name.
        DispatchingController.forward(this, actionType, "", actionData);

        // Finishing right after forwarding means this activity shows no screen of its own.
        finish();
    }
}
