package com.taltevo.android.vendor.modual.attachment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * 附件 (route attachment/detail, long ownerId and businessType): the attachments of an owner.
 */
public class AttachmentListActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AttachmentListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActionBarTitle == null) {
            setTitle("附件");
        }
    }
}
