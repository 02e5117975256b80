/*
 * Holds the activity and the extra string that every access strategy is built from. verify() is
 * the public entry point, and it only returns the subclass's accessStrategy() result.
 */
package com.taltevo.android.access;

import android.app.Activity;

/**
 * Base of the access strategies that AccessController builds by reflection from (Activity,
 * String): the activity to show dialogs on, and an extra value some strategies read (a forum id).
 */
public abstract class AccessStrategyBase implements IAccessStrategy {

    protected Activity context;
    protected String redundancy;

    public AccessStrategyBase(Activity context, String redundancy) {
        this.context = context;
        this.redundancy = redundancy;
    }

    public boolean verify() {
        return accessStrategy();
    }
}
