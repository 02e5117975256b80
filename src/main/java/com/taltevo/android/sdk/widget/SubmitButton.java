/*
 * A state field records where the button stands. updateState ignores repeats, saves the current
 * text on entering the running state and restores it on leaving, and the button is enabled only
 * while idle. setIdleText during a run only stores the text, which then shows when the run ends.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.taltevo.android.R;

/**
 * Button that follows a submission: updateState(0) disables it, 1 makes it clickable with its
 * idle text, 2 shows it busy (disabled, with a waiting text) while a request runs.
 */
public class SubmitButton extends AppCompatButton {

    private static final int STATE_IDLE = 1;
    private static final int STATE_RUNNING = 2;

    /**
     * Starts idle, so a first updateState(1) returns at once without touching the text or the
     * enabled flag.
     */
    private int mState = STATE_IDLE;
    private CharSequence mIdleText;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The text shown whenever the button is not busy.
     */
    public void setIdleText(String idleText) {
        mIdleText = idleText;
        if (mState != STATE_RUNNING) {
            setText(idleText);
        }
    }

    /**
     * Any value other than 1 or 2, such as 0, disables the button and keeps its text, except that
     * leaving the running state restores the saved text.
     */
    public void updateState(int state) {
        if (state == mState) {
            return;
        }
        if (state == STATE_RUNNING) {
            // The text shown before going busy comes back afterwards, whoever set it.
            mIdleText = getText();
            setText(R.string.submit_running);
        } else if (mState == STATE_RUNNING && mIdleText != null) {
            setText(mIdleText);
        }
        mState = state;
        // For example, 1 to 2 saves the text and disables the button, 2 to 1 restores the text and
        // enables it, and 2 to 0 restores the text but leaves it disabled.
        setEnabled(state == STATE_IDLE);
    }
}
