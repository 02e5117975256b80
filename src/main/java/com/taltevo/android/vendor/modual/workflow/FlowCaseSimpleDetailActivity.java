/*
 * Adds launch helpers to FlowCaseDetailActivity: getFlowCaseDetailBundle packs the extras, and
 * actionActivityForResult starts this screen with them for a result.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * One workflow case as a user in it (the applier, say) sees it, by its "flowCaseId" and
 * "moduleId" (the route "workflow/detail" gives the same two): the case's fields and the buttons
 * that user may fire, as FlowCaseDetailActivity shows them.
 */
public class FlowCaseSimpleDetailActivity extends FlowCaseDetailActivity {

    /**
     * The code the launching activity gets back in onActivityResult when this screen finishes.
     */
    public static final int REQUEST_CODE_FLOW_CASE_DETAIL = 10001;

    /**
     * The inherited onCreate reads only flowCaseId and moduleId, but the whole bundle reaches the
     * case view as intent extras, so flowUserType, searchType and caseStatus are there for it.
     */
    public static Bundle getFlowCaseDetailBundle(long flowCaseId, String flowUserType, long moduleId, byte searchType, byte caseStatus) {
        Bundle bundle = new Bundle();
        bundle.putLong("flowCaseId", flowCaseId);
        bundle.putString("flowUserType", flowUserType);
        bundle.putLong("moduleId", moduleId);
        bundle.putByte("searchType", searchType);
        bundle.putByte("caseStatus", caseStatus);
        return bundle;
    }

    public static void actionActivityForResult(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, FlowCaseSimpleDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_FLOW_CASE_DETAIL);
    }
}
