/*
 * A static list records every activity created after watch registers a lifecycle callback on the
 * current application, and last searches that list from the end. watch must be called before the
 * screen of interest opens. Each call clears the list and registers one more callback, all writing
 * to that same list.
 */
package com.taltevo.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens opened since watch(), for a test that hands a result to one that it did not open
 * itself.
 */
public final class OpenedScreens {
    /**
     * Static, so it outlives a single test. watch clears it, so entries from an earlier test are
     * not found.
     */
    private static final List<Activity> sOpened = new ArrayList<>();

    private OpenedScreens() {
    }

    /** From now on the screens that the app opens are kept, in order. */
    public static void watch() {
        sOpened.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added at creation, so a screen counts as opened even if it finishes at once.
                sOpened.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            // Nothing is removed here, so a destroyed screen stays in the list.
            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The last screen of this type opened. */
    public static <T extends Activity> T last(Class<T> type) {
        // Walks from the newest entry, so when two screens of the type were opened, the second is
        // returned.
        for (int i = sOpened.size() - 1; i >= 0; i--) {
            // isInstance also matches subclasses of type.
            if (type.isInstance(sOpened.get(i))) {
                return type.cast(sOpened.get(i));
            }
        }
        // Fails the test instead of returning null when no such screen was opened.
        throw new AssertionError("no " + type.getSimpleName() + " was opened");
    }
}
