/*
 * Inflates the post list layout and writes the title into it on every update. Besides the
 * launch-pad update, it also refreshes on NewPostEvent, which it receives through the base class's
 * registration.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.events.forum.NewPostEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launch pad block of posts, under its title; a new post brings it up to date.
 */
public class PostListView extends LaunchPadBaseView {
    private String mTitle;
    private TextView mTvTitle;

    public PostListView(Context context, String title) {
        super(context);
        mTitle = title;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout attributes are not applied here.
        View view = inflater.inflate(R.layout.launchpad_post_list_view, null);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        return view;
    }

    @Override
    public void update() {
        mTvTitle.setText(mTitle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // mTvTitle is null until the view is built, and update needs it.
        if (mTvTitle != null) {
            update();
        }
    }
}
