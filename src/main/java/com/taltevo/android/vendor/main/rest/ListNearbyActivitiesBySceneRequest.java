/*
 * Requests one page of activity posts for the current scene and, on the background thread, copies
 * the activities found in that page into ActivityCache under the request's api key. Whether the
 * cache is replaced or extended depends on the command's page anchor.
 */
package com.taltevo.android.vendor.main.rest;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.ListPostRestResponse;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.ui.activity.ListNearbyActivitiesBySceneCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the activity posts around the current scene, of one category. The activities of
 * the page are cached under the request's api key: the first page replaces what was cached, a
 * later page is appended.
 */
public class ListNearbyActivitiesBySceneRequest extends RestRequestBase {

    public ListNearbyActivitiesBySceneRequest(Context context, ListNearbyActivitiesBySceneCommand cmd) {
        super(context, cmd);

        setApi("/ui/activity/listNearbyActivitiesByScene");
        setResponseClazz(ListPostRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // The parent's handling runs first; the response is read only after that.
        super.onBackgroundResult();
        ListPostCommandResponse page = ((ListPostRestResponse) getRestResponse()).getResponse();
        List<ActivityDTO> activities = new ArrayList<>();
        if (page != null && page.getPosts() != null) {
            // Posts without an activity are skipped. A page of 3 posts, one of them without an
            // activity, caches 2.
            for (PostDTO post : page.getPosts()) {
                if (post.getActivity() != null) {
                    activities.add(post.getActivity());
                }
            }
        }
        // A null anchor marks the first page, so even an empty first page replaces the cache with
        // an empty list instead of leaving stale activities.
        if (((ListNearbyActivitiesBySceneCommand) getCommand()).getPageAnchor() == null) {
            ActivityCache.updateAll(getContext(), getApiKey(), activities);
        } else {
            ActivityCache.incrementUpdate(getContext(), getApiKey(), activities);
        }
    }
}
