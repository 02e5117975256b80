/*
 * The footer is a LinearLayout built in code, holding a small progress bar and a text label, with
 * a fixed 48dp height and list layout params so that it can be added to a list. setState both
 * records the state that getState returns and switches the bar and text. The constructor applies
 * Idle, so the footer is never shown without a state.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;

/**
 * Footer row of a paged list. Idle (more pages can be loaded) and Loading show a spinner,
 * TheEnd says there is nothing more, Error says the last page failed to load.
 */
public class LoadingFooter {

    public enum State {
        Idle, TheEnd, Loading, Error
    }

    private LinearLayout mView;
    private ProgressBar mProgressBar;
    private TextView mTextView;
    private State mState = State.Idle;

    public LoadingFooter(Context context) {
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER);
        mView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                WidgetUtils.dp2px(context, 48)));
        // Taps on the footer do nothing, and must not fall through to a list row.
        mView.setOnClickListener(null);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mView.addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setPadding(WidgetUtils.dp2px(context, 8), 0, 0, 0);
        mView.addView(mTextView);
        setState(State.Idle);
    }

    public View getView() {
        return mView;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case TheEnd:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText(R.string.loading_footer_the_end);
                break;
            case Error:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText(R.string.loading_footer_error);
                break;
            // Idle and Loading both end here and look the same: spinner visible with the loading
            // text.
            default:
                mProgressBar.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.loading_footer_loading);
                break;
        }
    }
}
