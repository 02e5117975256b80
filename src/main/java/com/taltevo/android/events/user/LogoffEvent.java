package com.taltevo.android.events.user;

/**
 * Posted when the user has logged off.
 */
public class LogoffEvent {
}
