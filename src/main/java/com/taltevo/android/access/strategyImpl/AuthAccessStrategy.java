/*
 * Grants access only to a logged-in user. Otherwise it opens the logon screen in tourist mode and
 * denies, so the caller must not go on.
 */
package com.taltevo.android.access.strategyImpl;

import android.app.Activity;

import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.user.account.LogonActivity;

/**
 * 接口控制
 */

public class AuthAccessStrategy extends AccessStrategyBase implements IAccessStrategy {

    public AuthAccessStrategy(Activity context, String redundancy) {
        super(context, redundancy);
    }

    @Override
    public boolean accessStrategy() {
        if (LocalPreferences.isLoggedIn(context)) {
            return true;
        } else {
            LogonActivity.fromTourist(context);
            return false;
        }
    }
}
