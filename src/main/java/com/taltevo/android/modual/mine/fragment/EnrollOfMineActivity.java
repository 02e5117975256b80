/*
 * Opens a plain activity whose content is a subclass of ActivitiesFragment. The subclass only
 * swaps the request, so paging and display come from ActivitiesFragment, while the data is the
 * user's sign-ups fetched with ListSignupActivitiesRequest.
 */
package com.taltevo.android.modual.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.activity.ListSignupActivitiesRequest;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListSignupActivitiesCommand;

/**
 * 我的报名, opened from the account page: the activities that the user has signed up for, a tap
 * opens one.
 */
public class EnrollOfMineActivity extends BaseFragmentActivity {

    public static void actionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, EnrollOfMineActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.enroll_of_mine);
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new EnrolledActivitiesFragment())
                    .commit();
        }
    }

    /**
     * The list of activities, of the user's sign-ups instead of those around the scene.
     */
    public static class EnrolledActivitiesFragment extends ActivitiesFragment {
        @Override
        protected RestRequestBase createRequest(Long pageAnchor) {
            ListSignupActivitiesCommand cmd = new ListSignupActivitiesCommand();
            cmd.setPageAnchor(pageAnchor);
            return new ListSignupActivitiesRequest(getActivity(), cmd);
        }
    }
}
