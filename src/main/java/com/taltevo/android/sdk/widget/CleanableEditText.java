/*
 * Three paths keep the clear button in step, all through updateClearButton, which sets or removes
 * the right compound drawable. They are init on creation, the text watcher after each edit, and
 * onFocusChanged when focus moves. onTouchEvent treats a lifted touch in the button's column as a
 * clear, and the emptied text then hides the button through the watcher.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Edit text with a clear button at its right end, shown while the field has focus and holds
 * text; a tap on the button empties the field.
 */
public class CleanableEditText extends AppCompatEditText {

    /**
     * Created and sized once in init, then shared by every update and by the hit test in
     * onTouchEvent.
     */
    private Drawable mClearDrawable;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The button is sized from the text: 16 px text gives 16 × 1.2 = 19.2, cut to a 19 px
        // square.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size, size);
        // Sets the starting state before any edit or focus event has happened.
        updateClearButton();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the setText call in onTouchEvent, which hides
                // the button again.
                updateClearButton();
            }
        });
    }

    private void updateClearButton() {
        // The focus is followed in onFocusChanged, not through a listener, so callers stay free
        // to set their own OnFocusChangeListener.
        boolean visible = isFocused() && getText() != null && getText().length() > 0 && isEnabled();
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes, so left, top and bottom drawables from the layout or the
        // caller are kept. setCompoundDrawables uses the bounds set in init.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Runs after the base class has updated focus, so isFocused inside updateClearButton
        // already gives the new state.
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A right drawable means the button is showing. Without it, touches pass straight to the
        // base class.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The button sits against the right padding. In a field 500 px wide with 20 px right
            // padding and a 19 px button, the limit is 461, so any lift at x ≥ 461 clears.
            int left = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            // The whole height of that column counts, not only the drawable's own area.
            if (event.getX() >= left) {
                setText("");
                // Returning true consumes the up event, so the base class does not also handle it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
