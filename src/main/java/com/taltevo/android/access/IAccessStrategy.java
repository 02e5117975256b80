/*
 * Contract for one yes-or-no access check run before an action.
 */
package com.taltevo.android.access;

/**
 * One access check: true lets the action go on; false stops it, after the strategy has told the
 * user why (a dialog, the logon screen).
 */
public interface IAccessStrategy {

    boolean accessStrategy();
}
