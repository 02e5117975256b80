/*
 * Base of the group request screens. Each subclass supplies only its hint, and onCreateView builds
 * the whole screen in code as a single centred TextView showing it. A subclass's static
 * actionActivity puts the title into the arguments before launching.
 */
package com.taltevo.android.group.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragment;

/**
 * A group request opened from its message route, whose parameters are its arguments (the
 * "displayName" its title): it says what is asked. This client has no request to answer it.
 */
public abstract class GroupRequestHandleFragment extends BaseFragment {

    /** What is asked. */
    protected abstract String getHint();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built from the inflater's context, so the text takes the fragment's theme.
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(getHint());
        return textView;
    }
}
