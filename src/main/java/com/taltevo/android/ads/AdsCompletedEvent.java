package com.taltevo.android.ads;

/**
 * Posted when the start-up advertisement has finished showing (or was skipped).
 */
public class AdsCompletedEvent {
}
