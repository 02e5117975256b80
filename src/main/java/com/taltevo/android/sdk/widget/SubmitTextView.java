/*
 * Only the default style attribute differs: textViewStyle makes the theme's text view style apply
 * instead of the button style, and the state handling is inherited unchanged.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The submit widget with a plain text look; see SubmitButton for its states.
 */
public class SubmitTextView extends SubmitButton {

    public SubmitTextView(Context context) {
        this(context, null);
    }

    public SubmitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SubmitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
