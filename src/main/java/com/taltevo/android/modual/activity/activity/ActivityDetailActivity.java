/*
 * Shows an activity's topic and drives the user's next step on it. onCreate reads three ids, shows
 * the cached ActivityDTO through updateActivity and fetches the topic. Every later answer replaces
 * mActivityDTO and runs updateActivity again, so that one method decides what the buttons show.
 * Such answers include the topic, a sign-up, check-in, cancel or favorite change, and an
 * UpdateActivityDTOEvent. onSignUpClick follows the same decision order, so the label shown
 * matches the action taken. EventBus events close the page, hide the sign-up button, toggle the
 * scroll-to-top button, update the comment count, cancel a sign-up or reload after payment.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.activity.CloseActivityEvent;
import com.taltevo.android.events.activity.HideActivityBtnEvent;
import com.taltevo.android.modual.activity.ActivityRequestManager;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.modual.activity.IActivityRequestManager;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.ShareActivity;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivityRestResponse;
import com.taltevo.rest.activity.ActivitySignupCommand;
import com.taltevo.rest.business.FavoriteFlagType;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.PostDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The detail of one activity (route activity/d, long forumId, topicId and activityId): the topic it
 * was posted as, how many have signed up, and what the user can do next: sign up (a charged
 * activity through ActivityConfirmSignUpActivity, where it is paid), pay, check in, cancel the
 * sign-up, favorite. The activity starts from the cache and is replaced by what the server last
 * answered.
 */
public class ActivityDetailActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Ids from the intent; a missing one reads as 0. Because they are boxed from getLongExtra they
     * are never null, which the equals calls in the event handlers rely on.
     */
    private Long mForumId;
    private Long mTopicId;
    private Long mActivityId;

    private ActivityRequestManager mRequestManager;
    /**
     * The topic from the last answer. It is null until that answer arrives and is passed along
     * with sign-up, check-in and cancel requests.
     */
    private PostDTO mPostDTO;
    /**
     * The current state of the activity: first the cached copy, which may be null, then whatever
     * the server or an event last supplied.
     */
    private ActivityDTO mActivityDTO;

    private ScrollView mScrollView;
    private TextView mTvSubject;
    private TextView mTvContent;
    private TextView mTvEnrollCount;
    private TextView mTvCommentCount;
    private TextView mBtnSignUp;
    private TextView mBtnCancelSignUp;
    private TextView mBtnFavorite;
    private FloatingActionButton mFab;

    public static void actionActivity(Context context, Long forumId, Long topicId, Long activityId) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        // Null ids are stored as 0, so onCreate always reads back a long.
        intent.putExtra("forumId", forumId == null ? 0L : forumId);
        intent.putExtra("topicId", topicId == null ? 0L : topicId);
        intent.putExtra("activityId", activityId == null ? 0L : activityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        mForumId = getIntent().getLongExtra("forumId", 0L);
        mTopicId = getIntent().getLongExtra("topicId", 0L);
        mActivityId = getIntent().getLongExtra("activityId", 0L);
        mRequestManager = new ActivityRequestManager(this);

        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mTvSubject = (TextView) findViewById(R.id.tv_subject);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvEnrollCount = (TextView) findViewById(R.id.tv_enroll_count);
        mTvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        mBtnSignUp = (TextView) findViewById(R.id.btn_sign_up);
        mBtnCancelSignUp = (TextView) findViewById(R.id.btn_cancel_sign_up);
        mBtnFavorite = (TextView) findViewById(R.id.btn_favorite);
        mFab = (FloatingActionButton) findViewById(R.id.fab);
        mBtnSignUp.setOnClickListener(mMildClickListener);
        mBtnCancelSignUp.setOnClickListener(mMildClickListener);
        mBtnFavorite.setOnClickListener(mMildClickListener);
        mFab.setOnClickListener(mMildClickListener);

        // The cached copy fills the screen at once, before the topic request returns with fresh
        // data.
        mActivityDTO = ActivityCache.getByActivityId(this, mActivityId);
        updateActivity();
        loadTopic();
    }

    /**
     * One listener serves all four buttons and routes each click by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_sign_up:
                    onSignUpClick();
                    break;
                case R.id.btn_cancel_sign_up:
                    // Cancel goes out as an event rather than as a direct request;
                    // onCancelSignUpEvent sends the request when the event's id matches this
                    // screen's activity.
                    EventBus.getDefault().post(new CancelSignUpEvent(mActivityId));
                    break;
                case R.id.btn_favorite:
                    if (isFavorite()) {
                        mRequestManager.cancelUserFavorite(mActivityId, mActivityDTO, ActivityDetailActivity.this);
                    } else {
                        mRequestManager.addUserFavorite(mActivityId, mActivityDTO, ActivityDetailActivity.this);
                    }
                    break;
                case R.id.fab:
                    mScrollView.smoothScrollTo(0, 0);
                    break;
            }
        }
    };

    /**
     * What the button does follows the activity: a free one is signed up for here, a charged one
     * is confirmed and paid on its own screen, and a sign-up that needs it is checked in.
     */
    private void onSignUpClick() {
        // With nothing loaded yet, from either the cache or the topic, a tap does nothing.
        if (mActivityDTO == null) {
            return;
        }
        // The checks run in the same order as in updateActivity: not signed up, then owing
        // payment, then needing check-in. This keeps the action matched to the label the button
        // shows.
        if (!isSignedUp()) {
            if (ActivityUtils.isCharge(mActivityDTO)) {
                ActivityConfirmSignUpActivity.actionActivity(this, mActivityId);
            } else {
                ActivitySignupCommand cmd = new ActivitySignupCommand();
                cmd.setActivityId(mActivityId);
                mRequestManager.enroll(mActivityDTO, cmd, mPostDTO, this);
            }
        } else if (ActivityUtils.isCharge(mActivityDTO) && ActivityUtils.isUnPay(mActivityDTO)) {
            // A user who is signed up but has not paid goes back to the confirm screen, whose
            // sign-up flag check then only creates the order.
            ActivityConfirmSignUpActivity.actionActivity(this, mActivityId);
        } else if (ActivityUtils.needCheckin(mActivityDTO) && !isCheckedIn()) {
            // When no branch applies, for example when the user is signed up and checked in,
            // updateActivity has already disabled the button, so the click does nothing.
            mRequestManager.checkIn(mActivityDTO, mActivityId, mPostDTO, this);
        }
    }

    private boolean isSignedUp() {
        // The flag is a boxed Byte that may be null, so it is compared through Byte.equals; only
        // the value 1 counts as signed up.
        return mActivityDTO != null && Byte.valueOf((byte) 1).equals(mActivityDTO.getUserSignupFlag());
    }

    private boolean isCheckedIn() {
        return mActivityDTO != null && Byte.valueOf((byte) 1).equals(mActivityDTO.getUserCheckinFlag());
    }

    private boolean isFavorite() {
        // The flag is compared against the code of FavoriteFlagType.FAVORITE, and a null flag
        // counts as not favorite.
        return mActivityDTO != null && Byte.valueOf(FavoriteFlagType.FAVORITE.getCode()).equals(mActivityDTO.getFavoriteFlag());
    }

    private void loadTopic() {
        // Uses the current community id from EntityHelper. The answer may also carry the activity,
        // which then replaces the current one.
        mRequestManager.getTopic(mForumId, mTopicId, EntityHelper.getCurrentCommunityId(), this);
    }

    private void updateActivity() {
        // Returns before touching any view, so with no cached activity the layout's defaults stay
        // until the topic arrives.
        if (mActivityDTO == null) {
            return;
        }
        // A null count leaves the previous count text in place.
        if (mActivityDTO.getEnrollUserCount() != null) {
            mTvEnrollCount.setText(getString(R.string.activity_enroll_count, mActivityDTO.getEnrollUserCount()));
        }
        mBtnFavorite.setText(isFavorite() ? R.string.activity_favorite_cancel : R.string.activity_favorite);
        mBtnCancelSignUp.setVisibility(isSignedUp() ? View.VISIBLE : View.GONE);

        int text;
        boolean enabled = true;
        if (!isSignedUp()) {
            text = R.string.activity_sign_up;
            // Closed is checked before full, so an activity that is both shows
            // activity_sign_up_closed and is disabled.
            if (ActivityUtils.isClosed(mActivityDTO)) {
                text = R.string.activity_sign_up_closed;
                enabled = false;
            } else if (ActivityUtils.isFull(mActivityDTO)) {
                text = R.string.activity_sign_up_full;
                enabled = false;
            }
        } else if (ActivityUtils.isCharge(mActivityDTO) && ActivityUtils.isUnPay(mActivityDTO)) {
            text = R.string.activity_to_pay;
        } else if (ActivityUtils.needCheckin(mActivityDTO) && !isCheckedIn()) {
            text = R.string.activity_check_in;
        } else {
            // Nothing is left to do, so the label only reports signed up or checked in and the
            // button is turned off.
            text = isCheckedIn() ? R.string.activity_checked_in : R.string.activity_signed_up;
            enabled = false;
        }
        mBtnSignUp.setText(text);
        mBtnSignUp.setEnabled(enabled);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case IActivityRequestManager.GET_TOPIC_REQUEST_ID:
                mPostDTO = ((GetTopicRestResponse) response).getResponse();
                // The topic is shown even when it carries no activity; in that case the current
                // activity and buttons are kept.
                if (mPostDTO != null) {
                    mTvSubject.setText(mPostDTO.getSubject());
                    mTvContent.setText(mPostDTO.getContent());
                    if (mPostDTO.getActivity() != null) {
                        mActivityDTO = mPostDTO.getActivity();
                        updateActivity();
                    }
                }
                break;
            case IActivityRequestManager.SIGN_UP_REQUEST_ID:
                showAnswer(response, R.string.activity_sign_up_success);
                break;
            case IActivityRequestManager.CHECK_IN_REQUEST_ID:
                showAnswer(response, R.string.activity_check_in_success);
                break;
            case IActivityRequestManager.ENROLL_CANCEL_REQUEST_ID:
                showAnswer(response, R.string.activity_sign_up_cancelled);
                break;
            case IActivityRequestManager.REST_ID_ADD_USER_FAVORITE:
            case IActivityRequestManager.REST_ID_CANCEL_USER_FAVORITE:
                // the request has marked the activity it was given
                updateActivity();
                break;
        }
        return true;
    }

    /**
     * A sign-up, check-in or cancel answers the activity as it stands after it.
     */
    private void showAnswer(RestResponseBase response, int message) {
        // A null answer keeps the old activity and buttons, but the success toast is still shown.
        ActivityDTO answer = ((ActivityRestResponse) response).getResponse();
        if (answer != null) {
            mActivityDTO = answer;
            updateActivity();
        }
        ToastManager.show(this, getString(message));
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentCountEvent(UpdateCommentCountEvent event) {
        mTvCommentCount.setText(getString(R.string.activity_comment_count, event.getCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageCloseEvent(CloseActivityEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideBtnEvent(HideActivityBtnEvent event) {
        // Hiding the button is never undone by updateActivity, which only changes the button's
        // text and enabled state.
        mBtnSignUp.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDetailFloatingActionButtonEvent(UpdateActivityDetailFloatingActionButtonEvent event) {
        mFab.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSignUpEvent(CancelSignUpEvent event) {
        // Only the screen whose activity matches acts on the event; events for other activities
        // are ignored.
        if (mActivityId.equals(event.getActivityId())) {
            mRequestManager.enrollCancel(mActivityDTO, mPostDTO, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // A paid sign-up changes what the topic shows, so it is loaded again.
        if (event.getStatus() == 0) {
            // The reload refreshes mActivityDTO through the GET_TOPIC branch. Other statuses need
            // nothing here, since the confirm screen shows their dialogs.
            loadTopic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDTOEvent(UpdateActivityDTOEvent event) {
        ActivityDTO activityDTO = event.getActivityDTO();
        // Events without an activity, or for a different activity, are dropped.
        if (activityDTO != null && mActivityId.equals(activityDTO.getActivityId())) {
            mActivityDTO = activityDTO;
            updateActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        // Only a successful share is acknowledged; any other status passes silently.
        if (event.getStatus() == ShareActivity.STATUS_CODE_SUCCESS) {
            ToastManager.show(this, getString(R.string.share_success));
        }
    }
}
