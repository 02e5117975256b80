package com.taltevo.android.vendor.modual.enterprisesettled.event;

/**
 * Posted when a showing record has been added or changed, so the record list reloads.
 */
public class RefreshRecordsEvent {
}
