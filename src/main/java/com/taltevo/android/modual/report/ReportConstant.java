/*
 * Holds the byte that is sent as target_type when a report is about an address.
 */
package com.taltevo.android.modual.report;

/**
 * What a report (a feedback of the user/feedback api) is about.
 */
public class ReportConstant {
    public static final byte TARGET_TYPE_ADDRESS = 3;
}
