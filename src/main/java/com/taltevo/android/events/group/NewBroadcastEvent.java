package com.taltevo.android.events.group;

/**
 * Posted when a new broadcast has been sent to a club.
 */
public class NewBroadcastEvent {
}
