/*
 * Lists the topics of a forum entry, filtered by a tag when one is given, through the paging of
 * PostListFragment. onCreate reads the arguments and binds to TaltevoApp, so onContextChanged
 * reloads the first page. onViewCreated picks the role: as a home tab inside MainFragment it shows
 * its own toolbar below the status bar and registers for taps on its tab; otherwise it hides that
 * toolbar and titles a stand-alone screen. New posts and taps on the selected tab also reload from
 * the first page.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.rest.ListTopicByForumEntryIdRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.ListTopicByForumEntryIdCommand;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The information flow: the posts of a forum entry, of one tag when it is given. As a home tab
 * it has its own toolbar, since the main toolbar is hidden there.
 */
public class InfoFlowFragment extends PostListFragment implements TaltevoApp.OnContextChangedListener,
        MainFragment.OnCurrentPageListener {

    private static final String KEY_INDEX = "key_index";
    private static final String KEY_TAG = "key_tag";
    private static final String KEY_FORUM_ENTRY_ID = "key_forum_entry_id";

    /**
     * Defaults to true, so a fragment without the key acts as a home tab when hosted in
     * MainActivity.
     */
    private boolean mIndex = true;
    private String mTag;
    private Long mForumEntryId;

    public static InfoFlowFragment newInstance() {
        // With an empty bundle every field keeps its default: a home tab, no tag, no forum entry.
        return newInstance(new Bundle());
    }

    public static InfoFlowFragment newInstance(Bundle args) {
        InfoFlowFragment fragment = new InfoFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mIndex = args.getBoolean(KEY_INDEX, true);
            mTag = args.getString(KEY_TAG);
            // 0 stands for no forum entry.
            long forumEntryId = args.getLong(KEY_FORUM_ENTRY_ID, 0);
            // For example a missing key gives 0, so the command carries a null forum entry id.
            mForumEntryId = forumEntryId == 0 ? null : forumEntryId;
        }
        TaltevoApp.bindContext(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_flow, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A parent fragment is not enough: the activity must be MainActivity so that
        // getMainFragment can be called.
        boolean hostedInMain = getParentFragment() != null && getActivity() instanceof MainActivity;
        if (mIndex && hostedInMain) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The root view is padded below the translucent status bar, since this page's own
                // toolbar sits at its top.
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
            // The string resource is the title when none was given.
            toolbar.setTitle(Utils.isNullString(mActionBarTitle) ? getString(R.string.combo_infomation_flow) : mActionBarTitle);
            MainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.registOnCurrentPageListener(this, this);
            }
        } else {
            toolbar.setVisibility(View.GONE);
            if (getParentFragment() == null && !Utils.isNullString(mActionBarTitle)) {
                setTitle(mActionBarTitle);
            }
        }
        initPostList();
    }

    @Override
    protected RestRequestBase createRequest(Long pageAnchor) {
        ListTopicByForumEntryIdCommand cmd = new ListTopicByForumEntryIdCommand();
        cmd.setForumEntryId(mForumEntryId);
        cmd.setTag(mTag);
        cmd.setPageAnchor(pageAnchor);
        return new ListTopicByForumEntryIdRequest(getActivity(), cmd);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        if (isAdded()) {
            loadFirstPage();
        }
    }

    /**
     * A tap on the selected home tab goes back to the top of the first page.
     */
    @Override
    public void onCurrentPageClick() {
        if (mListView != null) {
            // The list jumps to row 0 and the spinner is shown by hand, since this load did not
            // come from a swipe.
            mListView.setSelection(0);
            mSwipeRefreshLayout.setRefreshing(true);
            loadFirstPage();
        }
    }

    @Override
    public void onContextChanged() {
        if (isAdded()) {
            // The reload is posted to the UI thread, where the list and its views are touched.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadFirstPage();
                }
            });
        }
    }
}
