/*
 * Hook a module implements to take over some workflow buttons; the int it returns decides whether
 * the screen still fires the button through its own request.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.rest.flow.FlowButtonDTO;

/**
 * A module's own handling of a workflow button (see CaseInfoViewMapping). bean is the case the
 * button belongs to, a FlowCaseBriefDTO or a FlowCaseDetailDTOV2. The result tells the screen what
 * happened: 0 not handled here (the screen fires the button itself), any other value handled.
 */
public interface BaseOnWorkflowButtonListener {
    int onWorkflowButtonClick(BaseFragmentActivity context, FlowButtonDTO buttonDTO, Object bean);
}
