/*
 * The window setup is the same as in the other bottom sheet, but the content comes from a layout,
 * and all recording work goes to the PlayVoice passed in. A touch-down starts recording, a lift
 * stops it and checks its length, and a cancelled gesture discards it; each ends in reset, which
 * puts the button back to its hold-to-talk look. The hint text reports the outcome: recording,
 * failed or too short. onStop ensures that nothing is still recording once the sheet goes away.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.support.audio.PlayVoice;

/**
 * Bottom sheet for recording a voice note: the button records while it is held down. A note of
 * at least a second closes the sheet and goes to the listener; a shorter one is thrown away.
 */
public class RecordBottomDialog extends Dialog {

    /**
     * The shortest note that is kept, compared with the duration that stopRecord returns.
     */
    private static final long MIN_DURATION = 1000;

    private PlayVoice mPlayVoice;
    private OnRecodeDone mOnRecodeDone;
    private TextView mTvHint;
    private TextView mTvRecord;

    public RecordBottomDialog(Context context, PlayVoice playVoice, OnRecodeDone onRecodeDone) {
        super(context);
        mPlayVoice = playVoice;
        mOnRecodeDone = onRecodeDone;

        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottom_dialog_anim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_record_bottom);

        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mTvRecord = (TextView) findViewById(R.id.tv_record);
        mTvRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        // Returning true on down is what lets this view receive the later move, up
                        // and cancel events of the same gesture.
                        return true;
                    case MotionEvent.ACTION_UP:
                        stopRecord();
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture, for instance one a parent takes over, discards the
                        // recording without checking its length.
                        mPlayVoice.cancelRecord();
                        reset();
                        return true;
                    default:
                        // Other events are consumed too, so the gesture stays with this button.
                        return true;
                }
            }
        });
        // Sets the initial button text and unselected look.
        reset();
    }

    private void reset() {
        mTvRecord.setSelected(false);
        mTvRecord.setText(R.string.record_hold_to_talk);
    }

    private void startRecord() {
        // startRecord reports failure by returning false; the button then keeps its idle look, and
        // the later lift still calls stopRecord.
        if (mPlayVoice.startRecord()) {
            mTvRecord.setSelected(true);
            mTvRecord.setText(R.string.record_release_to_end);
            mTvHint.setText(R.string.record_recording);
        } else {
            mTvHint.setText(R.string.record_failed);
        }
    }

    private void stopRecord() {
        long duration = mPlayVoice.stopRecord();
        // The button returns to idle whether the note is kept or not.
        reset();
        // For example, a duration of 600 is below 1000, so the recording is cancelled and the
        // sheet stays open for another try.
        if (duration < MIN_DURATION) {
            mPlayVoice.cancelRecord();
            mTvHint.setText(R.string.record_too_short);
            return;
        }
        // The sheet is dismissed first, then the listener gets the path of the finished recording.
        dismiss();
        if (mOnRecodeDone != null) {
            mOnRecodeDone.onRecordDone(mPlayVoice.getRecordPath());
        }
    }

    @Override
    protected void onStop() {
        // A sheet closed while recording keeps no half note.
        mPlayVoice.cancelRecordIfRunning();
        super.onStop();
    }

    public interface OnRecodeDone {
        void onRecordDone(String filePath);
    }
}
