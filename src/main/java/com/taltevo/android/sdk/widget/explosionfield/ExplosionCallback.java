/*
 * ExplosionField also calls this at once when the view has no size to explode.
 */
package com.taltevo.android.sdk.widget.explosionfield;

/**
 * Told when an explosion started by ExplosionField has finished.
 */
public interface ExplosionCallback {
    void onExplosionEnd();
}
