package com.taltevo.android.events;

/**
 * Posted when the check for a new app version has finished.
 */
public class AppVersionCheckerEvent {
}
