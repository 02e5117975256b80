/*
 * Subclasses supply onCreateView and update. The base class builds the view lazily in getView,
 * calls update right after building it, and while it is registered on EventBus runs update again
 * on each LaunchpadUpdateEvent. Subscriber methods declared in subclasses are picked up by the
 * same registration in onCreate.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.events.launchpad.LaunchpadUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One block of the launch pad. It builds its view once and brings it up to date whenever the
 * launch pad changes, from onCreate until onDestroy.
 */
public abstract class LaunchPadBaseView {
    protected Context mContext;
    private View mView;

    public LaunchPadBaseView(Context context) {
        mContext = context;
    }

    public View getView() {
        if (mView == null) {
            mView = onCreateView(LayoutInflater.from(mContext));
            // The first update runs straight after creation, so the view is filled before it is
            // first returned.
            update();
        }
        return mView;
    }

    protected abstract View onCreateView(LayoutInflater inflater);

    public abstract void update();

    public void onCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchpadUpdateEvent(LaunchpadUpdateEvent event) {
        // Updates wait until the view exists, because update works on the views that onCreateView
        // sets up.
        if (mView != null) {
            update();
        }
    }
}
