package com.taltevo.android.vendor.modual.park.event;

/**
 * Posted when a VIP parking order has changed, so the order list reloads.
 */
public class RefreshVIPOrderEvent {
}
