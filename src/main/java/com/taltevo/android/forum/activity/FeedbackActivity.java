/*
 * Collects a feedback text and sends it as a FeedbackRequest. A click on the submit button runs
 * submit, which checks the text and starts the request with this activity as callback. The
 * request's state drives the button, and completion shows a confirmation toast and closes the
 * screen.
 */
package com.taltevo.android.forum.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.rest.user.FeedbackRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.FeedbackCommand;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sends the user's feedback on the app. The screen closes once the feedback is taken, or when
 * it has been published as a post meanwhile.
 */
public class FeedbackActivity extends BaseFragmentActivity implements RestCallback {

    private EditText mEtContent;
    private SubmitButton mBtnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mBtnSubmit = (SubmitButton) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed first, so text of only spaces counts as empty and is never sent.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            // Reuses the post editor's message for empty content.
            ToastManager.showToastShort(this, R.string.post_editor_no_content);
            return;
        }
        FeedbackCommand cmd = new FeedbackCommand();
        cmd.setContent(content);
        FeedbackRequest request = new FeedbackRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // Delivered on the main thread; PostEditorActivity posts this event after publishing,
        // which also closes this screen.
        finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ToastManager.showToastShort(this, R.string.feedback_sent);
        finish();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Passes 2 to the button while the request is RUNNING and 1 in every other state.
        mBtnSubmit.updateState(state == RestRequestBase.RestState.RUNNING ? 2 : 1);
    }
}
