/*
 * Lists forum topics through the paging of PostListFragment: the base class asks createRequest for
 * each page's request with a page anchor, and this class builds a ListTopicCommand from its
 * arguments and the current community. The argument keys are shared with subclasses, which fill
 * them when launching. A tap on a list item opens that topic's detail, and a NewPostEvent restarts
 * the list from its first page.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.taltevo.android.R;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.main.fragment.PostListFragment;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.ListPostRestResponse;
import com.taltevo.rest.forum.PostDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The topics of a forum ("forumId" in the arguments; the current community's forum without
 * one), newest first, page by page; it reloads when a new post is published, and a tap opens a
 * topic. Given a content or action category (with an entity tag and a visible region), only the
 * topics of that category.
 */
public class PostShotsFragment extends PostListFragment {

    /**
     * Argument keys; PostShotsInCategoryFragment writes them and createRequest reads them.
     */
    protected static final String KEY_FORUM_ID = "forumId";
    protected static final String KEY_ENTITY_TAG = "entityTag";
    protected static final String KEY_VISIBLE_REGION_TYPE = "visibleRegionType";
    protected static final String KEY_VISIBLE_REGION_ID = "visibleRegionId";
    protected static final String KEY_CONTENT_CATEGORY = "contentCategory";
    protected static final String KEY_ACTION_CATEGORY = "actionCategory";

    /**
     * The command of /forum/listTopics and /forum/queryTopicsByCategory.
     */
    static class ListTopicCommand {
        Long forumId;
        Long communityId;
        String entityTag;
        Byte visibleRegionType;
        Long visibleRegionId;
        Long contentCategory;
        Long actionCategory;
        Long pageAnchor;
    }

    private static class ListTopicRequest extends RestRequestBase {
        ListTopicRequest(Context context, ListTopicCommand cmd, String api) {
            super(context, cmd);
            setApi(api);
            // Both endpoints are parsed as ListPostRestResponse.
            setResponseClazz(ListPostRestResponse.class);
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
        // The title is set only when this fragment is not nested in another fragment.
        if (mActionBarTitle != null && getParentFragment() == null) {
            setTitle(mActionBarTitle);
        }
        initPostList();
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Rows that are not a PostDTO are ignored.
                if (item instanceof PostDTO) {
                    ForumHelper.gotoDetail(getActivity(), (PostDTO) item);
                }
            }
        });
    }

    private Long argLong(Bundle args, String key) {
        // Missing keys and stored zeros both become null, so a caller that puts 0 for an unused
        // value sends nothing for it.
        long value = args.getLong(key, 0);
        return value == 0 ? null : value;
    }

    @Override
    protected RestRequestBase createRequest(Long pageAnchor) {
        // No arguments behave like empty ones: default forum and no filters.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ListTopicCommand cmd = new ListTopicCommand();
        Long forumId = argLong(args, KEY_FORUM_ID);
        cmd.forumId = forumId != null ? forumId : EntityHelper.getDefaultForumId();
        // Always the current community, read again for every page.
        cmd.communityId = EntityHelper.getCurrentCommunityId();
        cmd.entityTag = args.getString(KEY_ENTITY_TAG);
        byte regionType = args.getByte(KEY_VISIBLE_REGION_TYPE, (byte) 0);
        cmd.visibleRegionType = regionType == 0 ? null : regionType;
        cmd.visibleRegionId = argLong(args, KEY_VISIBLE_REGION_ID);
        cmd.contentCategory = argLong(args, KEY_CONTENT_CATEGORY);
        cmd.actionCategory = argLong(args, KEY_ACTION_CATEGORY);
        // Passed through from the base class unchanged.
        cmd.pageAnchor = pageAnchor;
        // Either category picks the category endpoint: contentCategory 5 with no actionCategory
        // goes to /forum/queryTopicsByCategory, while both at 0 go to /forum/listTopics.
        boolean byCategory = cmd.contentCategory != null || cmd.actionCategory != null;
        return new ListTopicRequest(getActivity(), cmd, byCategory ? "/forum/queryTopicsByCategory" : "/forum/listTopics");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // Reloads only while attached to an activity.
        if (isAdded()) {
            loadFirstPage();
        }
    }
}
