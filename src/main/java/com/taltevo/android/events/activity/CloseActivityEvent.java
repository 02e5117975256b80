package com.taltevo.android.events.activity;

/**
 * Posted to close the activity detail screen.
 */
public class CloseActivityEvent {
}
