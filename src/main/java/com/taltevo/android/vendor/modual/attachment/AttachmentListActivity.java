/*
 * Reuses the activity-attachment list screen for any owner: it keeps the parent's paging and
 * display and replaces only the request, which reads ownerId and businessType from the intent.
 */
package com.taltevo.android.vendor.modual.attachment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.modual.activity.activity.ActivityAttachmentsActivity;
import com.taltevo.android.vendor.modual.attachment.rest.ListAttachmentsRequest;
import com.taltevo.rest.attachment.ListAttachmentsCommand;

/**
 * 附件 (route attachment/detail, long ownerId and businessType): the attachments of an owner, listed
 * and shown as those of an activity are.
 */
public class AttachmentListActivity extends ActivityAttachmentsActivity {

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AttachmentListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a title the parent has already set and only falls back to the default string.
        if (mActionBarTitle == null) {
            setTitle(R.string.activity_attachment_title);
        }
    }

    @Override
    protected void request(Long pageAnchor) {
        ListAttachmentsCommand cmd = new ListAttachmentsCommand();
        // Missing extras default to 0.
        cmd.setOwnerId(getIntent().getLongExtra("ownerId", 0));
        cmd.setBusinessType(getIntent().getLongExtra("businessType", 0));
        cmd.setPageAnchor(pageAnchor);
        ListAttachmentsRequest request = new ListAttachmentsRequest(this, cmd);
        // The activity itself receives the reply, so the parent's callback handling sees each
        // page.
        request.setRestCallback(this);
        executeRequest(request.call());
    }
}
