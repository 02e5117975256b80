/*
 * Shows one attachment, passed in as JSON, and lets the user fetch and open it. onCreate parses
 * the attachment, fixes its local file path under the app's files directory and builds the views
 * in code. The button's label and its click both depend on whether that file already exists. A
 * click either opens the file or starts a DownLoadThread, which reports back through the four
 * listener callbacks; each callback moves to the UI thread before it touches the button. When the
 * download finishes, the file is opened at once.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.modual.attachment.utils.DownLoadThread;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.activity.ActivityAttachmentDTO;

import java.io.File;

/**
 * An attachment of an activity: its name and size, and a button that downloads it into the app's
 * files (under its name) and opens it with an app that can show it.
 */
public class ActivityAttachmentInfoActivity extends BaseFragmentActivity implements DownLoadThread.FileDownloadListener {
    /**
     * Extra key under which actionActivity stores the attachment as JSON and onCreate reads it
     * back.
     */
    private static final String KEY_ATTACHMENT = "key_attachment";

    private ActivityAttachmentDTO mAttachment;
    private File mFile;
    private Button mBtnAction;

    /**
     * The attachment is serialized with GsonHelper so it can travel as a string extra. A
     * non-Activity context such as the application has no task to start into, so
     * FLAG_ACTIVITY_NEW_TASK is added in that case.
     */
    public static void actionActivity(Context context, ActivityAttachmentDTO attachmentDTO) {
        Intent intent = new Intent(context, ActivityAttachmentInfoActivity.class);
        intent.putExtra(KEY_ATTACHMENT, GsonHelper.toJson(attachmentDTO));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_attachment_title);
        mAttachment = GsonHelper.fromJson(getIntent().getStringExtra(KEY_ATTACHMENT), ActivityAttachmentDTO.class);
        // A missing or unparsable extra, or an attachment without a name, leaves nothing to build
        // a file path from, so the screen closes before any view is made.
        if (mAttachment == null || TextUtils.isEmpty(mAttachment.getName())) {
            finish();
            return;
        }
        // Only the last path segment of the name is kept, so a name like docs/report.pdf is saved
        // as report.pdf directly in the files directory. Two attachments with the same final name
        // map to the same file.
        mFile = new File(FileManager.getFilesDir(this), new File(mAttachment.getName()).getName());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = StaticUtils.dpToPixel(16);
        layout.setPadding(padding, padding, padding, padding);
        TextView tvName = new TextView(this);
        tvName.setText(mAttachment.getName());
        tvName.setTextSize(16);
        layout.addView(tvName);
        TextView tvSize = new TextView(this);
        // The size may be absent, in which case the line stays blank; otherwise Formatter turns
        // the byte count into a short localized label.
        tvSize.setText(mAttachment.getSize() == null ? "" : Formatter.formatFileSize(this, mAttachment.getSize()));
        layout.addView(tvSize);
        mBtnAction = new Button(this);
        mBtnAction.setText(mFile.exists() ? R.string.activity_attachment_open : R.string.activity_attachment_download);
        mBtnAction.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The existence check runs on every click, so a file saved on an earlier visit
                // opens without downloading. With no file and no content URL, the click does
                // nothing.
                if (mFile.exists()) {
                    open();
                } else if (!TextUtils.isEmpty(mAttachment.getContentUrl())) {
                    // The button is disabled so a second tap cannot start another download into
                    // the same path; the finish and error callbacks enable it again.
                    mBtnAction.setEnabled(false);
                    new DownLoadThread(mAttachment.getContentUrl(), mFile.getPath(), ActivityAttachmentInfoActivity.this).start();
                }
            }
        });
        layout.addView(mBtnAction);
        setContentView(layout);
    }

    private void open() {
        String extension = MimeTypeMap.getFileExtensionFromUrl(mFile.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is passed as a URI built by FileProviderUtil, and the read-grant flag lets the
        // receiving app open that URI.
        intent.setDataAndType(FileProviderUtil.fromFile(this, mFile), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastManager.showToastShort(this, R.string.activity_attachment_no_app);
        }
    }

    @Override
    public void onDownloadStart() {
        // Download callbacks arrive on the download thread, so every view change is posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnAction.setText(R.string.activity_attachment_downloading);
            }
        });
    }

    @Override
    public void onDownloadSize(final int value, final int total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The percentage is computed in long arithmetic so value * 100 cannot overflow an
                // int on large files; for example, 5,000,000 of 20,000,000 bytes shows 25%.
                mBtnAction.setText(getString(R.string.activity_attachment_downloading) + " " + (value * 100L / total) + "%");
            }
        });
    }

    @Override
    public void onDownloadFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnAction.setEnabled(true);
                mBtnAction.setText(R.string.activity_attachment_open);
                // The file now exists, so the same open path used for earlier downloads runs
                // immediately.
                open();
            }
        });
    }

    @Override
    public void onDownloadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnAction.setEnabled(true);
                mBtnAction.setText(R.string.activity_attachment_download);
                ToastManager.showToastShort(ActivityAttachmentInfoActivity.this, R.string.activity_attachment_download_failed);
            }
        });
    }
}
