/*
 * Cancels a user favorite on the server, then updates the local copy of the favorited item
 * according to the command's target type. The caller passes the item itself as an untyped object:
 * a Post for topics or an ActivityDTO for activities. Its favorite flag is cleared in place and
 * the matching entry is removed from the favorites cache. The cache keys are rebuilt by
 * constructing the list requests used for favorites and reading their api keys.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.business.FavoriteFlagType;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.user.CancelUserFavoriteCommand;
import com.taltevo.rest.user.ListUserFavoriteActivityCommand;
import com.taltevo.rest.user.ListUserFavoriteTopicCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;

import java.util.ArrayList;
import java.util.List;

public class CancelFavoriteRequest extends RestRequestBase {
    /**
     * Held untyped, so its runtime class must match the command's target type or the casts in
     * onBackgroundResult fail.
     */
    private Object object;

    public CancelFavoriteRequest(Context context, CancelUserFavoriteCommand cmd, Object object){
        super(context, cmd);

        setApi("/user/cancelFavorite");

        this.object = object;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        String targetType = ((CancelUserFavoriteCommand)getCommand()).getTargetType();

        // With a null object nothing local changes, and for the business target type nothing
        // changes either.
        if (object != null) {
            if (targetType.equals(UserFavoriteTargetType.TOPIC.getCode())){ //取消论坛收藏
                Post object = (Post)this.object;
                PostDTO postDTO = object.getPostDTO();
                postDTO.setFavoriteFlag((byte) 0);
                object.setPostDTO(postDTO);
                // Removes the topic, matched by the command's target id, from the cached favorite
                // list stored under the topic favorites key.
                PostCache.deleteItemBySence(getContext(), getFavoriteApiKey(), ((CancelUserFavoriteCommand)getCommand()).getTargetId());
            }else if (targetType.equals(UserFavoriteTargetType.ACTIVITY.getCode())){    //取消活动收藏
                final ActivityDTO activityDTO = (ActivityDTO)object;
                activityDTO.setFavoriteFlag(FavoriteFlagType.CANCEL_FAVORITE.getCode());

                // The activity cache writes run on a separate async task instead of in this
                // callback, and the flag is set before scheduling so that the task writes the
                // cancelled state.
                ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
                    @Override
                    protected Object doInBackground(Object o, Object... params) {
                        ActivityCache.deleteByApiKey(CancelFavoriteRequest.this.getContext(), getFavoriteActivityApiKey(), activityDTO);
                        ActivityCache.updateItem(CancelFavoriteRequest.this.getContext(), activityDTO);
                        return null;
                    }
                });
            }else if (targetType.equals(UserFavoriteTargetType.BIZ.getCode())) {  //取消商家收藏

            }
        }
    }

    public Post getPost(){
        return object==null ? null : (Post) object;
    }

    private String getFavoriteApiKey(){
        // Builds the same topic favorite list command, with category 1010 excluded and the current
        // community set, and reads that request's api key without sending it.
        List<Long> list = new ArrayList<>();
        list.add(1010L);
        ListUserFavoriteTopicCommand cmd = new ListUserFavoriteTopicCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setExcludeCategories(list);
        ListTopicFavoriteRequest request = new ListTopicFavoriteRequest(getContext(), cmd);
        return request.getApiKey();
    }

    /**
     * Same approach for activities, except that only the current community is set on the command
     * before the api key is read.
     */
    private String getFavoriteActivityApiKey(){
        ListUserFavoriteActivityCommand cmd = new ListUserFavoriteActivityCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        ListActivityFavoriteRequest request = new ListActivityFavoriteRequest(getContext(), cmd);
        return request.getApiKey();
    }
}
