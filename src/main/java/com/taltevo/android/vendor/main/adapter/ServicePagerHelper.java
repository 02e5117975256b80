/*
 * Draws a horizontally scrolling row of text tabs bound to a ViewPager. setViewPager adds a page
 * listener and builds one TextView per page in a LinearLayout; the listener keeps mCurrentPosition
 * and mCurrentPositionOffset, scrolls the strip so the tab is centred and invalidates, and onDraw
 * paints the indicator from those two fields. Selecting a page recolours the tabs, and tapping a
 * tab selects its page. setShouldExpand only affects tabs added after it, so it must be called
 * before setViewPager.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * Text tab strip over a ViewPager: one tab per page, titled by the adapter's page title, with a
 * line under the selected one. The adapter must be set before setViewPager.
 */
public class ServicePagerHelper extends HorizontalScrollView {

    private LinearLayout mTabsContainer;
    private ViewPager mPager;
    private boolean mShouldExpand = false;
    private int mCurrentPosition = 0;
    /**
     * Fraction from 0 to 1 of the swipe from mCurrentPosition toward the next page, as
     * onPageScrolled reports it.
     */
    private float mCurrentPositionOffset = 0f;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private final int mTabPadding;

    public ServicePagerHelper(Context context) {
        this(context, null);
    }

    public ServicePagerHelper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServicePagerHelper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // fillViewport stretches the container to the strip's width, so expanded tabs have that
        // width to share.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this turns it on so the indicator is drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 2dp and 16dp in pixels, truncated to int; at density 2 that is 4 and 32.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.sdk_color_theme));
    }

    /**
     * true makes the tabs share the strip's width equally instead of wrapping their titles.
     */
    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
    }

    public void setViewPager(ViewPager pager) {
        // Checked first because the tabs are built from the adapter's count and page titles.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mPager = pager;
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentPositionOffset = positionOffset;
                View tab = mTabsContainer.getChildAt(position);
                if (tab != null) {
                    // The target puts the tab's centre, moved on by the swipe fraction, at the
                    // strip's centre: a tab at left 300, width 100, offset 0.5, in a strip 400
                    // wide gives 300 + 50 - 200 + 50 = 200.
                    smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 2 + tab.getWidth() / 2, 0);
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Old tabs are removed first, so a second call does not append a second set.
        mTabsContainer.removeAllViews();
        for (int i = 0, count = mPager.getAdapter().getCount(); i < count; i++) {
            addTab(i, mPager.getAdapter().getPageTitle(i));
        }
        // onPageSelected is not called for the page already shown, so the start position and
        // styles are set here.
        mCurrentPosition = mPager.getCurrentItem();
        updateTabStyles(mCurrentPosition);
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final and captured per tab, so each tab selects its own page.
                mPager.setCurrentItem(position);
            }
        });
        LinearLayout.LayoutParams params = mShouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mTabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            // setSelected drives any selected-state drawable of the tab; the text colour is set
            // directly as well.
            tab.setSelected(i == selected);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == selected ? R.color.sdk_color_theme : R.color.text_black));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        // Nothing is drawn in the layout editor, before any tab exists, or when the position lies
        // beyond the tabs.
        if (isInEditMode() || current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // While swiping the line slides toward the next tab.
        if (next != null && mCurrentPositionOffset > 0f) {
            // Linear interpolation between the two tabs: left 0, next left 120 and offset 0.25
            // give 30.
            left = left + mCurrentPositionOffset * (next.getLeft() - left);
            right = right + mCurrentPositionOffset * (next.getRight() - right);
        }
        // The bar fills the bottom mIndicatorHeight pixels of the strip, from the left to the
        // right computed above.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
