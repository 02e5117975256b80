/*
 * Posts an ActivityCheckinCommand to the check-in api and reads the answer as an
 * ActivityRestResponse. The activity in the answer goes into the activity cache before an
 * UpdateActivityDTOEvent is posted on the default EventBus.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityCheckinCommand;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivityRestResponse;
import com.taltevo.rest.forum.PostDTO;

import org.greenrobot.eventbus.EventBus;

/**
 * Checks in to an activity; the server answers the activity as it stands after it.
 */
public class CheckInRequest extends RestRequestBase {
    private ActivityDTO activityDTO;
    private PostDTO postDTO;

    public CheckInRequest(Context context, ActivityCheckinCommand cmd, ActivityDTO activityDTO) {
        super(context, cmd);

        setApi("/activity/checkIn");
        setResponseClazz(ActivityRestResponse.class);
        this.activityDTO = activityDTO;
    }

    /**
     * The activity as the server answered it replaces its cached copy, and the screens showing it
     * are told.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The cast matches the response class set in the constructor.
        ActivityDTO answer = ((ActivityRestResponse) getRestResponse()).getResponse();
        // When the answer holds no activity, the cache and the screens are left as they are.
        if (answer != null) {
            ActivityCache.updateItem(getContext(), answer);
            // Posted after the cache write, so subscribers that read the cache again get the
            // answer.
            EventBus.getDefault().post(new UpdateActivityDTOEvent(answer));
        }
    }

    public void setPostDTO(PostDTO postDTO) {
        this.postDTO = postDTO;
    }
}
