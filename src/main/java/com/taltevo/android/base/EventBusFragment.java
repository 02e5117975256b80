/*
 * Adds EventBus registration to BaseFragment for the fragment's whole life rather than its view's.
 * The isRegistered checks guard against registering twice and against unregistering when not
 * registered.
 */
package com.taltevo.android.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * A fragment registered with EventBus from onCreate to onDestroy, so that its @Subscribe methods
 * get their events.
 */
public class EventBusFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unregisters before super, so no event arrives while the fragment is being torn down.
        super.onDestroy();
    }
}
