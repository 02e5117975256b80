/*
 * Each call carries one LocationMsg; fixes from updates arrive on the main looper.
 */
package com.taltevo.android.sdk.map;

/**
 * Told each time MapHelper has a position, until its onStop.
 */
public interface LocateResultListener {
    void locateResult(LocationMsg locationMsg);
}
