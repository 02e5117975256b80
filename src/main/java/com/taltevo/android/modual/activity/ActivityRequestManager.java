/*
 * Sends the activity screen's REST calls: topic lookup and deletion, favorites, sign-up and
 * cancellation, check-in, QR code lookup, attachment paging and sign-up orders. Each method builds
 * a command and wraps it in a request bound to the host activity. It tags the request with an ID
 * from IActivityRequestManager and sets the caller's callback before passing request.call() to the
 * activity's executeRequest. Because one callback can serve several calls, the ID is how a
 * response is matched to its request. createSignUpOrder is the only method that chooses between
 * two request versions.
 */
package com.taltevo.android.modual.activity;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.activity.AddUserFavoriteRequest;
import com.taltevo.android.rest.activity.CancelSignUpRequest;
import com.taltevo.android.rest.activity.CheckInRequest;
import com.taltevo.android.rest.activity.CreateSignUpOrderRequest;
import com.taltevo.android.rest.activity.CreateSignUpOrderV2Request;
import com.taltevo.android.rest.activity.ListActivityAttachmentsRequest;
import com.taltevo.android.rest.activity.SignUpRequest;
import com.taltevo.android.rest.forum.DeleteTopicRequest;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.rest.qrcode.GetQRCodeInfoRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.activity.ActivityCancelSignupCommand;
import com.taltevo.rest.activity.ActivityCheckinCommand;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivitySignupCommand;
import com.taltevo.rest.activity.CreateSignupOrderCommand;
import com.taltevo.rest.activity.CreateSignupOrderV2Command;
import com.taltevo.rest.activity.ListActivityAttachmentsCommand;
import com.taltevo.rest.forum.DeleteTopicCommand;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.qrcode.GetQRCodeInfoCommand;
import com.taltevo.rest.user.AddUserFavoriteCommand;
import com.taltevo.rest.user.CancelUserFavoriteCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;

public class ActivityRequestManager implements IActivityRequestManager {
    /**
     * The host activity is both the context given to every request and the object that runs them,
     * so this manager is valid only for that activity's lifetime.
     */
    private BaseFragmentActivity mActivity;

    public ActivityRequestManager(BaseFragmentActivity activity) {
        mActivity = activity;
    }

    public void getTopic(Long forumId, Long topicId, Long communityId, RestCallback callback) {
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(topicId);
        cmd.setCommunityId(communityId);
        GetTopicRequest request = new GetTopicRequest(mActivity, cmd);
        request.setId(GET_TOPIC_REQUEST_ID);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    /**
     * The favorite target type is always ACTIVITY; activityDto goes into the request itself, not
     * into the command.
     */
    public void addUserFavorite(Long targetId, ActivityDTO activityDto, RestCallback callback) {
        AddUserFavoriteCommand cmd = new AddUserFavoriteCommand();
        cmd.setTargetId(targetId);
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());
        AddUserFavoriteRequest request = new AddUserFavoriteRequest(mActivity, cmd, activityDto);
        request.setId(REST_ID_ADD_USER_FAVORITE);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    /**
     * Mirrors addUserFavorite, with the cancel command and request and its own request ID.
     */
    public void cancelUserFavorite(Long targetId, ActivityDTO activityDto, RestCallback callback) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetId(targetId);
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());
        CancelFavoriteRequest request = new CancelFavoriteRequest(mActivity, cmd, activityDto);
        request.setId(REST_ID_CANCEL_USER_FAVORITE);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    /**
     * The caller supplies a ready-made sign-up command; this method only wraps and sends it.
     */
    public void enroll(ActivityDTO activityDto, ActivitySignupCommand cmd, PostDTO postDto, RestCallback callback) {
        SignUpRequest request = new SignUpRequest(mActivity, cmd, activityDto, postDto);
        request.setId(SIGN_UP_REQUEST_ID);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    public void enrollCancel(ActivityDTO activityDto, PostDTO postDto, RestCallback callback) {
        ActivityCancelSignupCommand cmd = new ActivityCancelSignupCommand();
        // A null activityDto still sends the request, with a null activity id in the command.
        cmd.setActivityId(activityDto == null ? null : activityDto.getActivityId());
        CancelSignUpRequest request = new CancelSignUpRequest(mActivity, cmd, activityDto, postDto);
        request.setId(ENROLL_CANCEL_REQUEST_ID);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    /**
     * postDto is attached through a setter, since the check-in request constructor takes only the
     * command and activityDto.
     */
    public void checkIn(ActivityDTO activityDto, Long qrcodeId, PostDTO postDto, RestCallback callback) {
        ActivityCheckinCommand cmd = new ActivityCheckinCommand();
        cmd.setActivityId(qrcodeId);
        CheckInRequest request = new CheckInRequest(mActivity, cmd, activityDto);
        request.setPostDTO(postDto);
        request.setId(CHECK_IN_REQUEST_ID);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    /**
     * The QR code is identified by its string qrid, not a numeric id.
     */
    public void getQRCodeInfo(String qrid, RestCallback callback) {
        GetQRCodeInfoCommand cmd = new GetQRCodeInfoCommand();
        cmd.setQrid(qrid);
        GetQRCodeInfoRequest request = new GetQRCodeInfoRequest(mActivity, cmd);
        request.setId(GET_QR_CODE_INFO_REQUEST_ID);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    public void deleteTopic(Long forumId, Long topicId, Long communityId, RestCallback callback) {
        DeleteTopicCommand cmd = new DeleteTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(topicId);
        // communityId goes to the request constructor rather than the command, unlike getTopic,
        // which sets it on the command.
        DeleteTopicRequest request = new DeleteTopicRequest(mActivity, cmd, communityId);
        request.setRestCallback(callback);
        request.setId(REST_ID_DELETE_TOPIC);
        mActivity.executeRequest(request.call());
    }

    /**
     * pageAnchor is passed unchanged to the command to page through the attachment list.
     */
    public void listActivityAttachments(Long activityId, Long pageAnchor, RestCallback callback) {
        ListActivityAttachmentsCommand cmd = new ListActivityAttachmentsCommand();
        cmd.setActivityId(activityId);
        cmd.setPageAnchor(pageAnchor);
        ListActivityAttachmentsRequest request = new ListActivityAttachmentsRequest(mActivity, cmd);
        request.setRestCallback(callback);
        request.setId(REST_ID_LIST_ATTACHMENTS);
        mActivity.executeRequest(request.call());
    }

    private void createSignUpOrderV1(Long activityId, RestCallback callback) {
        CreateSignupOrderCommand cmd = new CreateSignupOrderCommand();
        cmd.setActivityId(activityId);
        CreateSignUpOrderRequest request = new CreateSignUpOrderRequest(mActivity, cmd);
        request.setRestCallback(callback);
        request.setId(REST_CREATE_SIGN_UP_ORDER_REQUEST_ID);
        mActivity.executeRequest(request.call());
    }

    /**
     * The V2 order differs from V1 by also sending a fixed client app name and by using its own
     * request ID.
     */
    private void createSignUpOrderV2(Long activityId, RestCallback callback) {
        CreateSignupOrderV2Command cmd = new CreateSignupOrderV2Command();
        cmd.setActivityId(activityId);
        cmd.setClientAppName("Android_ShuMiYuanPark");
        CreateSignUpOrderV2Request request = new CreateSignUpOrderV2Request(mActivity, cmd);
        request.setRestCallback(callback);
        request.setId(REST_CREATE_SIGN_UP_ORDER_V2_REQUEST_ID);
        mActivity.executeRequest(request.call());
    }

    /**
     * A payment platform value of 1 sends the V2 order (ID 1013); any other value sends V1 (ID
     * 1012). The callback can tell the two apart by request ID.
     */
    public void createSignUpOrder(Long activityId, RestCallback callback) {
        if (StaticUtils.currentPaymentPlatform() == 1L) {
            createSignUpOrderV2(activityId, callback);
        } else {
            createSignUpOrderV1(activityId, callback);
        }
    }
}
