/*
 * Shortcuts that log navigation clicks through StatisticsAgent under the fixed categories
 * "Navigation" and "BottomNavigation", using the application context so callers need no context of
 * their own.
 */
package com.taltevo.android.statistics;

import com.taltevo.android.app.TaltevoApp;

public class StatisticsUtils {

    public static void logNavigationClick(String name, int tabPosition) {
        StatisticsAgent.onEvent(TaltevoApp.getContext(), "Navigation", name, tabPosition);
    }

    public static void logBottomNavigationClick(String identifier, int position) {
        StatisticsAgent.onEvent(TaltevoApp.getContext(), "BottomNavigation", identifier, position);
    }
}
