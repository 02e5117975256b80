/*
 * Starts itself through FragmentLaunch with a copy of the caller's arguments, and shows a single
 * centered text in place of a form.
 */
package com.taltevo.android.family;

import android.content.Context;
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
 * Opened by a family member's request to join (route "family/member-apply"). This client has no
 * request to answer it, so it only says so.
 */
public class FamilyMemberApplyHandleFragment extends BaseFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        // Copying keeps the caller's bundle unchanged when the default title is added; a null
        // bundle gives an empty one.
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        // A displayName the caller gave is kept; only a missing one gets the default title.
        if (!args.containsKey("displayName")) {
            args.putString("displayName", context.getString(R.string.family_member_apply_title));
        }
        FragmentLaunch.launch(context, FamilyMemberApplyHandleFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout is inflated; the whole view is this one centered TextView.
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.family_member_apply_hint);
        return textView;
    }
}
