/*
 * The class adds two independent features. The checked flag works as in the other checkable views:
 * setChecked refreshes the drawable state and onCreateDrawableState adds state_checked. The ratio
 * fields act only when both are positive; onMeasure then replaces the height spec with an exact
 * one worked out from the width. Setting either ratio to a new value requests a layout.
 */
package com.taltevo.android.sdk.widget.checkableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * Relative layout with a checked state, so that it can be a row of a list in a choice mode;
 * children that duplicate the parent state follow it. Given a width and a height ratio, its
 * height follows its width (3 and 2 make it 300 x 200).
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;
    private int mWidthRatio;
    private int mHeightRatio;

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWidthRatio(int widthRatio) {
        if (mWidthRatio != widthRatio) {
            mWidthRatio = widthRatio;
            requestLayout();
        }
    }

    public void setHeightRatio(int heightRatio) {
        if (mHeightRatio != heightRatio) {
            mHeightRatio = heightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With either ratio at zero, the default, RelativeLayout measures as usual.
        if (mWidthRatio > 0 && mHeightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer division truncates: width 1000 with ratios 3 and 2 gives 1000 * 2 / 3 = 666.
            // The incoming height spec is ignored entirely in this case.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * mHeightRatio / mWidthRatio, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room to add state_checked to
        // the returned array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
