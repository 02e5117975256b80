/*
 * Shows the sign-up details of one activity in a single padded TextView, reading the activity from
 * ActivityCache by the "activityId" argument. actionActivity copies the caller's bundle, adds a
 * default title when none is given, and launches through FragmentLaunch. When the cache has no
 * such activity, only a hint is shown. Otherwise the sign-up count and the place limit appear,
 * each only when known, followed by one status line.
 */
package com.taltevo.android.modual.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.activity.ActivityDTO;

/**
 * 报名详情 (route "activity/enroll-detail", long activityId): how many have signed up for the
 * activity, of how many places, and where the user stands, as the activity was last listed or
 * answered.
 */
public class ActivityEnrollDetailFragment extends BaseFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        // Copying leaves the caller's bundle untouched when the default title is added; a null
        // bundle starts empty.
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        if (!args.containsKey("displayName")) {
            args.putString("displayName", context.getString(R.string.activity_enroll_detail_title));
        }
        FragmentLaunch.launch(context, ActivityEnrollDetailFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        int padding = StaticUtils.dpToPixel(16);
        textView.setPadding(padding, padding, padding, padding);
        // Without arguments the id is 0, which is looked up like any other id.
        long activityId = getArguments() == null ? 0 : getArguments().getLong("activityId");
        ActivityDTO dto = ActivityCache.getByActivityId(inflater.getContext(), activityId);
        if (dto == null) {
            textView.setText(R.string.activity_enroll_detail_hint);
            return textView;
        }
        StringBuilder text = new StringBuilder();
        if (dto.getEnrollUserCount() != null) {
            text.append(getString(R.string.activity_enroll_count, dto.getEnrollUserCount())).append('\n');
        }
        if (dto.getMaxQuantity() != null) {
            text.append(getString(R.string.activity_max_quantity, dto.getMaxQuantity())).append('\n');
        }
        // The first matching case wins. A sign-up flag other than exactly 1, null included, means
        // not signed up. Next comes unpaid, when ActivityUtils.isCharge and isUnPay both hold,
        // then checked in when the check-in flag is 1, else signed up. For example, a sign-up flag
        // of 1 and a check-in flag of 1 with isCharge false gives checked in.
        int status;
        if (!Byte.valueOf((byte) 1).equals(dto.getUserSignupFlag())) {
            status = R.string.activity_not_signed_up;
        } else if (ActivityUtils.isCharge(dto) && ActivityUtils.isUnPay(dto)) {
            status = R.string.activity_unpaid;
        } else if (Byte.valueOf((byte) 1).equals(dto.getUserCheckinFlag())) {
            status = R.string.activity_checked_in;
        } else {
            status = R.string.activity_signed_up;
        }
        text.append(getString(status));
        textView.setText(text);
        return textView;
    }
}
