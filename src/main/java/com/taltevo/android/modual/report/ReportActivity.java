/*
 * Shows a text field and a commit item in the menu. Committing trims the text, refuses an empty
 * text with a toast, and otherwise sends a FeedbackCommand built from the intent extras and the
 * text. A completed request shows a success toast and closes the screen.
 */
package com.taltevo.android.modual.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.user.FeedbackRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.FeedbackCommand;

/**
 * 举报：the user writes why, and the report goes out as a feedback on the target named by the
 * route "report/detail" (target_id, target_type, feedback_type).
 */
public class ReportActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_TARGET_ID = "target_id";
    private static final String KEY_TARGET_TYPE = "target_type";
    private static final String KEY_FEEDBACK_TYPE = "feedback_type";

    private EditText mEtContent;

    /**
     * The route's bundle is copied into the intent extras as it is, and report() reads it back.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ReportActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setTitle(R.string.report_title);
        mEtContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only the commit item is handled here; other items go to the base class.
        if (item.getItemId() == R.id.action_commit) {
            report();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void report() {
        // The text is trimmed, so text made only of spaces counts as empty.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastManager.showToastShort(this, R.string.report_content_empty);
            return;
        }
        // Read at commit time from the intent that opened the screen; without extras, an empty
        // bundle is read.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        FeedbackCommand cmd = new FeedbackCommand();
        // A missing key, or a key stored under another type, reads as 0 from these Bundle getters.
        cmd.setTargetId(extras.getLong(KEY_TARGET_ID));
        cmd.setTargetType(extras.getByte(KEY_TARGET_TYPE));
        cmd.setFeedbackType(extras.getByte(KEY_FEEDBACK_TYPE));
        cmd.setContent(content);
        FeedbackRequest request = new FeedbackRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any completed reply counts as success; the response itself is not read.
        ToastManager.showToastShort(this, R.string.report_success);
        finish();
        return true;
    }
}
