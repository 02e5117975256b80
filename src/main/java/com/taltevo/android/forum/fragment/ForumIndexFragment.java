/*
 * Builds PostShotsFragment instances whose isIndex argument decides whether they register with
 * TaltevoApp for context changes; on a change the list reloads from its first page.
 */
package com.taltevo.android.forum.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.taltevo.android.app.TaltevoApp;

/**
 * The current community's forum as a tab of the main screen (isIndex), or as a screen. As a tab
 * it follows the user's switches of community.
 */
public class ForumIndexFragment extends PostShotsFragment implements TaltevoApp.OnContextChangedListener {

    private static final String KEY_IS_INDEX = "isIndex";

    public static ForumIndexFragment newInstance(boolean isIndex) {
        ForumIndexFragment fragment = new ForumIndexFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_INDEX, isIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only tab instances bind; missing arguments count as not a tab.
        if (getArguments() != null && getArguments().getBoolean(KEY_IS_INDEX, false)) {
            TaltevoApp.bindContext(this);
        }
    }

    @Override
    public void onContextChanged() {
        // A change can arrive while the fragment is detached, and then no reload is started.
        if (isAdded()) {
            loadFirstPage();
        }
    }
}
