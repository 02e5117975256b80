/*
 * Message page: newInstance stores the text under a private argument key, and onCreateView shows
 * it in one centred TextView built in code.
 */
package com.taltevo.android.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows only a message that the page is not supported on this client.
 */
public class UnSupportFragment extends BaseFragment {

    private static final String KEY_MSG = "unsupport_msg";

    public static UnSupportFragment newInstance(String msg) {
        UnSupportFragment fragment = new UnSupportFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        // Arguments survive recreation where a field would not, so the message is read back from
        // them; with no arguments the view is blank.
        textView.setText(getArguments() == null ? null : getArguments().getString(KEY_MSG));
        return textView;
    }
}
