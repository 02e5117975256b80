package com.taltevo.android.oa.approval.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.general_approval.PostApprovalFormFileDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills in and submits an approval form. Sub-forms upload their attachments on their own and
 * report back here; a failed upload ends the submission with a message.
 */
public class ApprovalActivity extends BaseFragmentActivity {

    /**
     * One uploaded attachment of the form: the field it belongs to, its content type, the file and
     * its URL.
     */
    public static class AttachmentInfo {
        public String targetFieldName;
        public String contentType;
        public PostApprovalFormFileDTO file = new PostApprovalFormFileDTO();
        public String url;
    }

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ApprovalActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentUploadSuccess(AttachmentUploadSuccessEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        hideProgress();
        if (!event.isSuccess) {
            ToastManager.show(this, "提交失败,请稍后重试.");
        }
    }
}
