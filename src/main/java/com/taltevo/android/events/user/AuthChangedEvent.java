/*
 * Carries only the state's code; subscribers compare status with the codes they know.
 */
package com.taltevo.android.events.user;

/**
 * Posted when the user's authorization changes, with the state's code (see AuthorizationState).
 */
public class AuthChangedEvent {
    public final int status;

    public AuthChangedEvent(int status) {
        this.status = status;
    }
}
