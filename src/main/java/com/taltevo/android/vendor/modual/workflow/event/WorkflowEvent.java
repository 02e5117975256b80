package com.taltevo.android.vendor.modual.workflow.event;

/**
 * Posted when a workflow case has moved on, so the screens showing it reload.
 */
public class WorkflowEvent {
}
