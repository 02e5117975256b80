package com.taltevo.android.events.user;

/**
 * Posted when a tourist asks for something that needs a logon, so the logon screen is shown.
 */
public class TouristJumpToLogonEvent {
}
