/*
 * Shows the activities of one category by hosting an ActivitiesScrollableTabFragment in
 * R.id.content. actionActivity puts the title and the category id in the arguments, and onCreate
 * reads the id back. onViewCreated builds the child from an ActivityActionData carrying that id,
 * serialised to JSON. Every NewPostEvent replaces the child with a fresh one, so its content is
 * loaded again.
 */
package com.taltevo.android.modual.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.EventBusFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.ActivityActionData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The official activities of one category: the activity tabs of that category, built again when
 * a new post comes in.
 */
public class OfficialActivitesFragment extends EventBusFragment {
    private static final String KEY_CATEGORY_ID = "categoryId";

    private Long mCategoryId;

    public static void actionActivity(Context context, String displayName, Long categoryId) {
        Bundle args = new Bundle();
        args.putString("displayName", displayName);
        // putLong unboxes categoryId, so the id passed in must not be null.
        args.putLong(KEY_CATEGORY_ID, categoryId);
        FragmentLaunch.launch(context, OfficialActivitesFragment.class.getName(), args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, as actionActivity does; a missing key reads as 0, so the field is
        // never null here.
        mCategoryId = getArguments().getLong(KEY_CATEGORY_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_official_activities, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showActivities();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the title held by the base fragment again on each resume, when one is set.
        if (mActionBarTitle != null) {
            setTitle(mActionBarTitle);
        }
    }

    private void showActivities() {
        ActivityActionData actionData = new ActivityActionData();
        actionData.setCategoryId(mCategoryId);
        // commitAllowingStateLoss lets the replacement go through even after the state has been
        // saved, for example when an event arrives while the screen is stopped.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.content, ActivitiesScrollableTabFragment.newInstance(GsonHelper.toJson(actionData), false))
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // Rebuilding needs the container view, so events while finishing or after the view is gone
        // are ignored.
        if (!isFinishing() && getView() != null) {
            showActivities();
        }
    }
}
