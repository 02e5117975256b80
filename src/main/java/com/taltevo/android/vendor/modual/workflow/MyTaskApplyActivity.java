package com.taltevo.android.vendor.modual.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;
import com.taltevo.rest.flow.FlowCaseSearchType;

/**
 * The workflow cases that the user applied for. The bundle may narrow them as TaskFragment's
 * arguments do ("searchType", "caseStatus", "moduleId", "ownerId"); without one they are all the
 * user's applications.
 */
public class MyTaskApplyActivity extends BaseFragmentActivity {

    /**
     * Opens the screen with no filters and no title, so the list shows all of the user's
     * applications.
     */
    public static void actionActivity(Context context) {
        actionActivity(context, null, null);
    }

    public static void actionActivity(Context context, Bundle bundle, String title) {
        Intent intent = new Intent(context, MyTaskApplyActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (title != null) {
            intent.putExtra(Constant.KEY_ACTIONBAR_TITLE, title);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActionBarTitle is inherited from the base activity. The default title is set only when
        // it is still null, so a title passed with the intent is kept.
        if (mActionBarTitle == null) {
            setTitle(R.string.account_apply_of_mine);
        }
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second list.
        if (savedInstanceState == null) {
            // Copies the extras, so adding the default does not change the intent's own bundle. An
            // intent with no extras gets an empty bundle.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            // A caller's searchType wins. Without one, the list shows the cases where the user is
            // the applier.
            if (!args.containsKey("searchType")) {
                args.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
            }
            TaskFragment fragment = new TaskFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
