package com.taltevo.android.modual.activity.fragment;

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
 * Opened by route "activity/enroll-detail" (long activityId). This client has no request for the
 * sign-up details of an activity, so it only says where they are.
 */
public class ActivityEnrollDetailFragment extends BaseFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        if (!args.containsKey("displayName")) {
            args.putString("displayName", context.getString(R.string.activity_enroll_detail_title));
        }
        FragmentLaunch.launch(context, ActivityEnrollDetailFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.activity_enroll_detail_hint);
        return textView;
    }
}
