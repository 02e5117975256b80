/*
 * Launches through FragmentLaunch with the type and a title picked from that type, and shows a
 * centered empty-state text for the type. Type 2 means favorites and every other value means
 * posts, both when launching and when showing.
 */
package com.taltevo.android.modual.mine.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;

/**
 * 我的发帖 (type 1) and 我的收藏 (type 2), opened from the account page: the title of the list and its
 * empty state; the lists themselves are not part of this client.
 */
public class PostAndActivityOfMineFragment extends BaseFragment {
    private static final String KEY_TYPE = "key_type";

    public static void actionActivity(Activity activity, int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        // The title is resolved from resources by the launching activity, before the fragment
        // exists.
        args.putString("displayName", activity.getString(type == 2 ? R.string.favorite_of_mine : R.string.post_of_mine));
        FragmentLaunch.launch(activity, PostAndActivityOfMineFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments or no key_type, the type is 1, so the post texts are shown.
        int type = getArguments() == null ? 1 : getArguments().getInt(KEY_TYPE, 1);
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(type == 2 ? R.string.favorite_of_mine_empty : R.string.post_of_mine_empty);
        return textView;
    }
}
