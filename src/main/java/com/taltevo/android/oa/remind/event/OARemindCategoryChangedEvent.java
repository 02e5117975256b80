package com.taltevo.android.oa.remind.event;

/**
 * Posted when a remind category has been added, renamed or deleted, so the category lists reload.
 */
public class OARemindCategoryChangedEvent {
}
