/*
 * Holds the approval module id in a constants class that cannot be instantiated.
 */
package com.taltevo.android.oa.approval;

public class ApprovalConstants {

    public static final long APPROVAL_MODULE_ID = 52000;

    private ApprovalConstants() {
    }
}
