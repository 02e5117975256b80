/*
 * A ListView that draws one extra header view over its rows; the header is not one of the list's
 * children. It is measured in onMeasure, placed in onLayout and drawn last in dispatchDraw. On
 * every layout and scroll, configureHeaderView takes the first visible position and asks the
 * adapter for that position's state. It then lets the adapter fill the header, sets the header's
 * offset and alpha, and decides whether it is drawn. The adapter takes part only if it implements
 * PinnedHeaderAdapter, and the header must be given through setPinnedHeaderView.
 */
package com.taltevo.android.vendor.modual.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header of the first visible section pinned at its top; the next
 * section's header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Adapter side of the pinned header.
     */
    public interface PinnedHeaderAdapter {
        /**
         * 0: no header, 1: header at the top, 2: header pushed up by the next section.
         */
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    /**
     * Set by configureHeaderView; dispatchDraw draws the header only while this is true.
     */
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
        // The list listens to its own scrolling, so a later setOnScrollListener call replaces it
        // and the header stops following scrolls.
        setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter sets mAdapter to null; configureHeaderView then returns early and
        // leaves the header's visibility as it was.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not a child, so it is measured here with the list's own specs and its
            // size is kept for layout.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            // Puts the header at the top, then lets the first visible row's state move or hide it.
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        // State 1 pins at full alpha; 2 slides up; 0 or any other value hides it.
        switch (mAdapter.getPinnedHeaderState(position)) {
            case 1:
                mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
                // The header is laid out again only when it has moved, so steady scrolling inside
                // one section triggers no layout.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case 2:
                // The last row of the section is leaving: the header moves up with it.
                View firstView = getChildAt(0);
                // With no first child, bottom is taken as the header height, so the header stays
                // at 0 with full alpha.
                int bottom = firstView == null ? mHeaderViewHeight : firstView.getBottom();
                // Header 40 px and first row bottom 25 px give y = -15 and alpha 255 * 25 / 40 =
                // 159; a bottom of 40 or more keeps y at 0 and alpha at 255.
                int y = bottom < mHeaderViewHeight ? bottom - mHeaderViewHeight : 0;
                // A zero header height would divide by zero, so full alpha is used instead.
                int alpha = mHeaderViewHeight == 0 ? MAX_ALPHA : MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            default:
                mHeaderViewVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after the rows so that it lies on top of them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each scroll places the header again for the new first visible item.
        configureHeaderView(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
