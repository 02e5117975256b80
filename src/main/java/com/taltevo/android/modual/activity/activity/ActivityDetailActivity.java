package com.taltevo.android.modual.activity.activity;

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
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.PostDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The detail of one activity: the topic it was posted as, how many have signed up, and the sign-up
 * button. The activity itself starts from the cache and is replaced by whatever is posted later.
 */
public class ActivityDetailActivity extends BaseFragmentActivity implements RestCallback {

    private Long mForumId;
    private Long mTopicId;
    private Long mActivityId;

    private ActivityRequestManager mRequestManager;
    private PostDTO mPostDTO;
    private ActivityDTO mActivityDTO;

    private ScrollView mScrollView;
    private TextView mTvSubject;
    private TextView mTvContent;
    private TextView mTvEnrollCount;
    private TextView mTvCommentCount;
    private TextView mBtnSignUp;
    private FloatingActionButton mFab;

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
        mFab = (FloatingActionButton) findViewById(R.id.fab);
        mBtnSignUp.setOnClickListener(mMildClickListener);
        mFab.setOnClickListener(mMildClickListener);

        mActivityDTO = ActivityCache.getByActivityId(this, mActivityId);
        updateActivity();
        loadTopic();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_sign_up:
                    ActivityConfirmSignUpActivity.actionActivity(ActivityDetailActivity.this, mActivityId);
                    break;
                case R.id.fab:
                    mScrollView.smoothScrollTo(0, 0);
                    break;
            }
        }
    };

    private void loadTopic() {
        mRequestManager.getTopic(mForumId, mTopicId, EntityHelper.getCurrentCommunityId(), this);
    }

    private void updateActivity() {
        if (mActivityDTO != null && mActivityDTO.getEnrollUserCount() != null) {
            mTvEnrollCount.setText(getString(R.string.activity_enroll_count, mActivityDTO.getEnrollUserCount()));
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case IActivityRequestManager.GET_TOPIC_REQUEST_ID:
                mPostDTO = ((GetTopicRestResponse) response).getResponse();
                if (mPostDTO != null) {
                    mTvSubject.setText(mPostDTO.getSubject());
                    mTvContent.setText(mPostDTO.getContent());
                }
                break;
            case IActivityRequestManager.ENROLL_CANCEL_REQUEST_ID:
                ToastManager.show(this, getString(R.string.activity_sign_up_cancelled));
                loadTopic();
                break;
        }
        return true;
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
        mBtnSignUp.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDetailFloatingActionButtonEvent(UpdateActivityDetailFloatingActionButtonEvent event) {
        mFab.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSignUpEvent(CancelSignUpEvent event) {
        if (mActivityId.equals(event.getActivityId())) {
            mRequestManager.enrollCancel(mActivityDTO, mPostDTO, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // A paid sign-up changes what the topic shows, so it is loaded again.
        if (event.getStatus() == 0) {
            loadTopic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDTOEvent(UpdateActivityDTOEvent event) {
        ActivityDTO activityDTO = event.getActivityDTO();
        if (activityDTO != null && mActivityId.equals(activityDTO.getActivityId())) {
            mActivityDTO = activityDTO;
            updateActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        if (event.getStatus() == ShareActivity.STATUS_CODE_SUCCESS) {
            ToastManager.show(this, getString(R.string.share_success));
        }
    }
}
