/*
 * Opens a forum post's detail screen: action() parses forum and topic ids from actionData and
 * requests the topic for the current community. While the request runs, a progress dialog owned by
 * this instance is shown. A non-null post then goes to ForumHelper.gotoDetail.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;
import android.app.ProgressDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.PostDetailActionData;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.PostDTO;

import java.util.ArrayList;

public class ActionPostDetail extends ActionBase {

    /**
     * Created lazily on the first RUNNING state and reused; hideProgress only dismisses it.
     */
    private ProgressDialog mProgressDialog;

    public ActionPostDetail(Activity context, byte actionType, String actionName, String actionData,
                            ArrayList<Access> accesses) {
        super(context, actionType, actionName, actionData, accesses);
    }

    @Override
    void action() {
        // Unparsable actionData sends no request.
        PostDetailActionData data = GsonHelper.fromJson(actionData, PostDetailActionData.class);
        if (data != null) {
            loadPost(data.getForumId(), data.getTopicId());
        }
    }

    private void loadPost(Long forumId, Long topicId) {
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(topicId);
        // The community id comes from EntityHelper's current community, not from actionData.
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        GetTopicRequest request = new GetTopicRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Navigation happens only for a non-null post; either way the dialog is closed by
                // the state callback.
                PostDTO post = ((GetTopicRestResponse) response).getResponse();
                if (post != null) {
                    ForumHelper.gotoDetail(context, post);
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // Errors show nothing here and only report false to the request framework.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // RUNNING shows the dialog and both QUIT and DONE hide it; other states are
                // ignored.
                switch (state) {
                    case RUNNING:
                        showProgress(context.getString(R.string.waiting));
                        break;
                    case QUIT:
                    case DONE:
                        hideProgress();
                        break;
                }
            }
        });
        // The request is queued with an empty tag.
        RestRequestManager.addRequest(request.call(), "");
    }

    protected void showProgress(String message) {
        // A finishing activity gets no dialog, since showing one on a closing window can fail.
        if (context.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    protected void hideProgress() {
        // Safe to call before any show, as the dialog may still be null.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
