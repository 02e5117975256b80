/*
 * Adds nothing to PostShotsFragment but a redeclared NewPostEvent handler with its own Subscribe
 * annotation, so listing, paging and reloading all come from the parent class.
 */
package com.taltevo.android.forum.fragment;

import com.taltevo.android.events.forum.NewPostEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The current community's forum, as a screen of its own.
 */
public class ForumFragment extends PostShotsFragment {

    /**
     * Declared here as well, since the subscriber index finds a handler only in the class that
     * declares it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        super.onNewPostEvent(event);
    }
}
