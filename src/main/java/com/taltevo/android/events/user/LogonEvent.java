/*
 * Carries the state reached as a bare int, which subscribers compare.
 */
package com.taltevo.android.events.user;

/**
 * Posted as a logon goes on, with the state it reached; state 3 is a completed logon.
 */
public class LogonEvent {
    public final int state;

    public LogonEvent(int state) {
        this.state = state;
    }
}
