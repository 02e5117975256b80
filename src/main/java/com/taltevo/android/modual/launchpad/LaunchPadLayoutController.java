/*
 * Owns the blocks added to one container: addView starts each block and appends its view, and
 * onDestroy stops every block and empties the container. While it is alive, it is subscribed to
 * StatisticsEvent and logs every item click it hears with its own tab position, so a controller
 * must be destroyed before it stops counting.
 */
package com.taltevo.android.modual.launchpad;

import android.view.ViewGroup;

import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.modual.launchpad.view.LaunchPadBaseView;
import com.taltevo.android.statistics.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lays the blocks of one launch pad out in its container, one under the other, and counts the
 * clicks on their items under the launch pad's tab position.
 */
public class LaunchPadLayoutController {
    private ViewGroup mContainer;
    private int mIndexTabPosition;
    private List<LaunchPadBaseView> mViews = new ArrayList<>();

    public LaunchPadLayoutController(ViewGroup container, int indexTabPosition) {
        mContainer = container;
        mIndexTabPosition = indexTabPosition;
        // EventBus throws when the same object is registered twice, so this check makes a repeated
        // registration harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void addView(LaunchPadBaseView view) {
        mViews.add(view);
        // onCreate runs before getView, so the block is subscribed to updates before its view is
        // built.
        view.onCreate();
        mContainer.addView(view.getView());
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        for (LaunchPadBaseView view : mViews) {
            view.onDestroy();
        }
        mViews.clear();
        mContainer.removeAllViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnStatisticsEvent(StatisticsEvent event) {
        if (event != null && event.getItemName() != null) {
            StatisticsUtils.logNavigationClick(event.getItemName(), mIndexTabPosition);
        }
    }
}
