/*
 * Two fixed states, each carrying an int code: SUCCESS is 1 and EXIT is 2.
 */
package com.taltevo.android.volley;

/**
 * The states of the user's authorization that an AuthChangedEvent carries, by code.
 */
public enum AuthorizationState {
    SUCCESS(1),
    EXIT(2);

    public final int code;

    AuthorizationState(int code) {
        this.code = code;
    }
}
