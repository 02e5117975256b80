/*
 * Bottom-anchored comment box for a work report, with a text field, a picture panel and a voice
 * button, all dispatched through one click listener. Album and camera picks are started on the
 * host activity, so their results arrive in its onActivityResult. That method must read
 * getCameraPicturePath for camera shots and pass the full picture list to showPreviewImg. Sending
 * calls back with the trimmed text, or with a recording path and its length in seconds; the caller
 * reads getImgPaths for the pictures and clears the box itself.
 */
package com.taltevo.android.oa.workreport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.RecordBottomDialog;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The box at the bottom of a work report to write a comment: text with pictures from the album or
 * the camera, or a voice note. The pictures come back through the screen's onActivityResult
 * (CommentPresent's request codes), which hands them to showPreviewImg. It opens at the bottom of
 * the window that holds anchorView.
 */
public class WorkReportForumInputDialog extends Dialog {

    /**
     * Cap on pictures per comment; the album and camera buttons do nothing once mImgPaths reaches
     * it.
     */
    private static final int MAX_PICTURES = 9;

    private Activity mActivity;
    private EditText mEtInput;
    private LinearLayout mLlPreview;
    private LinearLayout mLlMore;
    /**
     * Replaced wholesale by showPreviewImg and never appended to here; its size drives the picture
     * limit.
     */
    private List<String> mImgPaths = new ArrayList<>();
    /**
     * Set just before the camera starts, because a capture with EXTRA_OUTPUT does not return the
     * file path in its result. The host reads it through getCameraPicturePath.
     */
    private String mCameraPicturePath;
    private OnForumInputListener mOnForumInputListener;

    public interface OnForumInputListener {
        void sendText(String content);

        void sendRecord(String path, int duration);
    }

    public WorkReportForumInputDialog(Activity activity, View anchorView) {
        super(activity);
        mActivity = activity;
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_workreport_forum_input);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The box spans the full width at the bottom and resizes with the keyboard so it stays
            // above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        mEtInput = (EditText) findViewById(R.id.et_input);
        mLlPreview = (LinearLayout) findViewById(R.id.linear_preview);
        mLlMore = (LinearLayout) findViewById(R.id.linear_more);
        // mMildClickListener is already set at this point, because instance field initializers run
        // before the constructor body even though it is declared below.
        findViewById(R.id.iv_picture).setOnClickListener(mMildClickListener);
        findViewById(R.id.iv_record).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_send).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_album).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_camera).setOnClickListener(mMildClickListener);
    }

    /**
     * One listener serves all five buttons and chooses the action by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.iv_picture:
                    // Toggles the album and camera choices under the box.
                    mLlMore.setVisibility(mLlMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    break;
                case R.id.iv_record:
                    new RecordBottomDialog(mActivity, TaltevoApp.getPlayVoice(), new RecordBottomDialog.OnRecodeDone() {
                        @Override
                        public void onRecordDone(String filePath) {
                            if (mOnForumInputListener != null) {
                                // The duration is read synchronously from the finished file before
                                // the callback runs.
                                mOnForumInputListener.sendRecord(filePath, getDuration(filePath));
                            }
                        }
                    }).show();
                    break;
                case R.id.tv_send:
                    // Sends when there is text or at least one picture. Only the text is passed,
                    // so a picture-only comment arrives as an empty string and the pictures stay
                    // for getImgPaths. The box is not cleared here.
                    if (mOnForumInputListener != null && (!Utils.isNullString(getTextContent()) || !mImgPaths.isEmpty())) {
                        mOnForumInputListener.sendText(getTextContent());
                    }
                    break;
                case R.id.tv_album:
                    if (mImgPaths.size() < MAX_PICTURES) {
                        Intent album = new Intent(mActivity, ImageChooserActivity.class);
                        // Asks the chooser only for the free slots: with 3 pictures already, it
                        // allows 6 more.
                        album.putExtra("img_request_num", MAX_PICTURES - mImgPaths.size());
                        mActivity.startActivityForResult(album, CommentPresent.REQUEST_CODE_ALBUM);
                    }
                    break;
                case R.id.tv_camera:
                    if (mImgPaths.size() < MAX_PICTURES) {
                        // Creates a new target file for each shot; the camera writes into it
                        // through the uri from FileProviderUtil.
                        mCameraPicturePath = FileManager.createImagePath(mActivity);
                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(mActivity, mCameraPicturePath));
                        mActivity.startActivityForResult(camera, CommentPresent.REQUEST_CODE_CAMERA);
                    }
                    break;
            }
        }
    };

    /**
     * The length of a voice note in seconds, 0 when it cannot be read.
     */
    private static int getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is in milliseconds and integer division truncates: 4500 gives 4, and
            // anything under one second gives 0.
            return millis == null ? 0 : (int) (Long.parseLong(millis) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // release runs whether or not the read worked. Its own failure is swallowed so it
            // cannot replace the value being returned.
            try {
                retriever.release();
            } catch (Exception e) {
                // released or not, nothing more can be read from it
            }
        }
    }

    public void setOnForumInputListener(OnForumInputListener listener) {
        mOnForumInputListener = listener;
    }

    public List<String> getImgPaths() {
        // Returns a copy, so callers cannot change the dialog's list.
        return new ArrayList<>(mImgPaths);
    }

    public String getTextContent() {
        // Trimmed, so input made only of whitespace counts as empty in the send check.
        return mEtInput.getText().toString().trim();
    }

    public EditText getEditText() {
        return mEtInput;
    }

    public String getCameraPicturePath() {
        return mCameraPicturePath;
    }

    /**
     * Empties the box and shows hint in it.
     */
    public void clearInput(String hint) {
        mEtInput.setText("");
        mEtInput.setHint(hint);
    }

    public void showPreviewImg(List<String> paths) {
        // Copies the full list to show. It replaces the earlier pictures rather than adding to
        // them, so callers pass every chosen path each time.
        mImgPaths = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
        mLlPreview.removeAllViews();
        int size = StaticUtils.dpToPixel(56);
        for (String path : mImgPaths) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of each side, a 64th of the pixels: a 4000 by 3000 photo
            // becomes 500 by 375, enough for a 56dp thumbnail.
            options.inSampleSize = 8;
            // decodeFile returns null for an unreadable path, which leaves that thumbnail blank.
            imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = StaticUtils.dpToPixel(8);
            mLlPreview.addView(imageView, params);
        }
        // The strip hides when no picture remains, for example after clearPreviewImg.
        mLlPreview.setVisibility(mImgPaths.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void clearPreviewImg() {
        showPreviewImg(null);
    }

    /**
     * Closes the picture choices under the box.
     */
    public void inputHideAll() {
        mLlMore.setVisibility(View.GONE);
    }

    /**
     * Back to writing: the box shows again.
     */
    public void inputRevert() {
        // Showing a dialog on a finishing activity can fail with a bad window token, so that case
        // is skipped, as is a box that is already showing.
        if (!isShowing() && !mActivity.isFinishing()) {
            show();
        }
    }

    public void setFocusEdit() {
        mEtInput.requestFocus();
        // Puts the cursor after the existing text.
        mEtInput.setSelection(mEtInput.getText().length());
    }

    public void showKeyBoard() {
        mEtInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT lets the system decline; the window's soft input state below asks
            // again for the keyboard to be visible.
            imm.showSoftInput(mEtInput, InputMethodManager.SHOW_IMPLICIT);
        }
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
