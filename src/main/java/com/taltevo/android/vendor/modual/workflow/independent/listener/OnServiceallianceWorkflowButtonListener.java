/*
 * Implements the module button hook by handling nothing: returning 0 for every button means each
 * one is fired by the screen's own code.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.rest.flow.FlowButtonDTO;

/**
 * Buttons of service alliance cases: none needs handling of its own, so each is left to the screen, which fires
 * it as it does for every module.
 */
public class OnServiceallianceWorkflowButtonListener implements BaseOnWorkflowButtonListener {

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity context, FlowButtonDTO buttonDTO, Object bean) {
        return 0;
    }
}
