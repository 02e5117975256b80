package com.taltevo.android.events.launchpad;

/**
 * Posted when the launch pad's layout has changed, so its views reload.
 */
public class LaunchpadUpdateEvent {
}
