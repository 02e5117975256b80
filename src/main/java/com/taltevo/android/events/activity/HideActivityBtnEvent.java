package com.taltevo.android.events.activity;

/**
 * Posted to hide the buttons of the activity detail screen.
 */
public class HideActivityBtnEvent {
}
