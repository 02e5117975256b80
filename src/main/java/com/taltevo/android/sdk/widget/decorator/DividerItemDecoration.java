/*
 * getItemOffsets reserves the divider's thickness below each item, or to its right in horizontal
 * mode, and onDraw paints the drawable into that gap. Both must therefore agree on which items get
 * a divider, and getThickness is their single source for how thick it is. The last adapter item
 * and views with no adapter position get neither space nor a divider.
 */
package com.taltevo.android.sdk.widget.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable between the items of a linear RecyclerView, one divider after every
 * item but the last. The divider is the drawable's own thickness unless setHeight gives one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mOrientation;
    /**
     * -1 means no explicit height, so the drawable's intrinsic size is used instead.
     */
    private int mHeight = -1;

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        mOrientation = orientation;
        mDivider = divider;
    }

    /**
     * Thickness of the divider in pixels.
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    private int getThickness() {
        if (mHeight >= 0) {
            return mHeight;
        }
        if (mDivider == null) {
            return 0;
        }
        // Drawables without an intrinsic size, such as a plain colour, report -1 here; both
        // callers hold the result at zero.
        return mOrientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // The last item is count - 1, so with 5 items positions 0 to 3 get an offset and position
        // 4 does not.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // With neither setHeight nor an intrinsic size, the thickness is 0 and no space is
        // reserved.
        int thickness = Math.max(0, getThickness());
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, thickness);
        } else {
            outRect.set(0, 0, thickness, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable only the offsets apply, which leaves an empty gap when setHeight gave
        // a thickness.
        if (mDivider == null) {
            return;
        }
        int thickness = Math.max(0, getThickness());
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The divider starts below the child's bottom margin and spans the parent's width
                // inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + thickness);
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + thickness, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
