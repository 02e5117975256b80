package com.taltevo.android.events.reservation;

/**
 * Posted when a reservation order has changed, so the order list reloads.
 */
public class RecordUpdateEvent {
}
