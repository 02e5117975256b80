/*
 * Lists activity posts near the current scene through the paging of PostListFragment, which calls
 * createRequest with a page anchor. The filter comes from the arguments: newInstance fills them
 * for a tab page, and actionActivity for a stand-alone screen opened through FragmentLaunch with a
 * displayName. onCreate reads back only the keys that were put, so absent values stay null in the
 * command. A new post reloads the list from its first page.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.rest.ListNearbyActivitiesBySceneRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.ui.activity.ListNearbyActivitiesBySceneCommand;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activities around the current scene in one category: a page of the activities tabs, or a
 * screen of its own opened by a route. A tap opens the activity.
 */
public class ActivitiesFragment extends PostListFragment {

    /**
     * A key is put into the arguments only when its value is known, and onCreate relies on that.
     */
    private static final String KEY_SCOPE = "key_scope";
    private static final String KEY_CATEGORY_ID = "key_category_id";
    private static final String KEY_CONTENT_CATEGORY_ID = "key_content_category_id";

    /**
     * Boxed so that null can mean no filter; they stay null when the key is absent or there are no
     * arguments.
     */
    private Byte mScope;
    private Long mCategoryId;
    private Long mContentCategoryId;

    /**
     * A page of the activities tabs: the category of the tab, under the category of the action.
     */
    public static ActivitiesFragment newInstance(ActivityActionData actionData, ActivityCategoryDTO dto) {
        ActivitiesFragment fragment = new ActivitiesFragment();
        Bundle args = new Bundle();
        if (actionData != null) {
            // A Bundle stores primitives here, so a null value is left out rather than stored.
            if (actionData.getScope() != null) {
                args.putByte(KEY_SCOPE, actionData.getScope());
            }
            if (actionData.getCategoryId() != null) {
                args.putLong(KEY_CATEGORY_ID, actionData.getCategoryId());
            }
        }
        if (dto != null && dto.getId() != null) {
            args.putLong(KEY_CONTENT_CATEGORY_ID, dto.getId());
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static void actionActivity(Context context, String displayName, int scope, long categoryId) {
        Bundle args = new Bundle();
        args.putString("displayName", displayName);
        // The int scope is cast to byte, keeping only its low eight bits; the content category is
        // never set on this path and stays null.
        args.putByte(KEY_SCOPE, (byte) scope);
        args.putLong(KEY_CATEGORY_ID, categoryId);
        FragmentLaunch.launch(context, ActivitiesFragment.class.getName(), args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // containsKey is needed because getByte and getLong give 0 for a missing key, which
            // could not be told from a real 0.
            mScope = args.containsKey(KEY_SCOPE) ? args.getByte(KEY_SCOPE) : null;
            mCategoryId = args.containsKey(KEY_CATEGORY_ID) ? args.getLong(KEY_CATEGORY_ID) : null;
            mContentCategoryId = args.containsKey(KEY_CONTENT_CATEGORY_ID) ? args.getLong(KEY_CONTENT_CATEGORY_ID) : null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_post_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a stand-alone screen sets the title; a child page leaves the title to its host.
        if (getParentFragment() == null && !Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        initPostList();
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the ListView, so any header rows are counted, and
                // rows that are not posts with an activity are ignored.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof PostDTO && ((PostDTO) item).getActivity() != null) {
                    PostDTO post = (PostDTO) item;
                    ActivityDetailActivity.actionActivity(getContext(), post.getForumId(), post.getId(), post.getActivity().getActivityId());
                }
            }
        });
    }

    @Override
    protected RestRequestBase createRequest(Long pageAnchor) {
        ListNearbyActivitiesBySceneCommand cmd = new ListNearbyActivitiesBySceneCommand();
        // The scene token is read on each request, so every page follows the scene current at that
        // moment.
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setScope(mScope);
        cmd.setCategoryId(mCategoryId);
        cmd.setContentCategoryId(mContentCategoryId);
        cmd.setPageAnchor(pageAnchor);
        return new ListNearbyActivitiesBySceneRequest(getActivity(), cmd);
    }

    /**
     * A new activity is published as a post: the list starts again from its first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // The event may arrive while the fragment is not added; then no load runs, since the
        // request would have no activity.
        if (isAdded()) {
            loadFirstPage();
        }
    }
}
