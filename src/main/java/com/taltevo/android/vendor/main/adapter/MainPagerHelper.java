/*
 * Draws a horizontal strip of icon-and-title tabs for a ViewPager whose adapter is a
 * MainFragmentPagerAdapter, and keeps the strip and the pager in step. init must run first to
 * create the tab container. setViewPager then registers the page listener and builds one tab view
 * per adapter page from its TabItem. Page scrolls drive scrollToChild, selection changes restyle
 * the tabs, and taps switch pages; an optional TabInterpreter is told when a tab becomes selected
 * or when the current tab is tapped again. The selected position survives state save and restore.
 */
package com.taltevo.android.vendor.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

public class MainPagerHelper extends HorizontalScrollView {


    private LinearLayout tabsContainer;

    private ViewPager pager;

    private int tabCount;

    private final PageListener mPageListener = new PageListener();

    private int currentPosition = 0;

    /**
     * Pixels left of the target tab when scrolling, so the previous tab stays partly in view.
     */
    private int scrollOffset = 52;

    /**
     * Last applied scroll x, which lets scrollToChild skip calls that would not move the strip.
     */
    private float lastScrollX = 0;

    private TabInterpreter tabInterpreter;

    private final Paint dividerPaint = new Paint();

    private Context mContext;

    public MainPagerHelper(Context context) {
        super(context, null);
        mContext = context;
    }

    public MainPagerHelper(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
    }

    public MainPagerHelper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void init(Context context) {
        mContext = context;

        // Fill viewport stretches the container to full width when the tabs are narrower;
        // setWillNotDraw(false) lets onDraw run on this view group.
        setFillViewport(true);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(mContext);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        addView(tabsContainer);

        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(2);

        requestLayout();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;

        // Checked before the listener is registered, because notifyDataSetChanged reads the count
        // and tab items from the adapter.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        pager.addOnPageChangeListener(mPageListener);

        notifyDataSetChanged();
    }

    public void setTabInterpreter(TabInterpreter tabInterpreter){
        this.tabInterpreter = tabInterpreter;
    }

    /**
     * Rebuilds every tab view from the adapter. It needs init to have created the container, and
     * it casts the adapter to MainFragmentPagerAdapter to read the tab items.
     */
    private void notifyDataSetChanged() {

        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        currentPosition = pager.getCurrentItem();

        for (int i = 0; i < tabCount; i++) {
            TabItem item = ((MainFragmentPagerAdapter) pager.getAdapter()).getTabItem(i);
            addItem(i, item);
        }

        updateTabStyles();

        // Child positions are only known after layout, so the first scroll to the current tab
        // waits for the next global layout; the listener removes itself so it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // removeGlobalOnLayoutListener is the older name used below API 16.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                currentPosition = pager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });

    }

    private void addItem(int position, TabItem item) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_main_item, null, false);
        ImageView imgTab = (ImageView) view.findViewById(R.id.img_tab);
        imgTab.setImageResource(item.resId);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_tab_title);
        tvTitle.setText(item.desc);
        addTab(position, view);
    }

    private void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = pager.getCurrentItem();
                // Switches without smooth scrolling. The current item is read first so that a tap
                // on the already selected tab can be told apart.
                pager.setCurrentItem(position, false);
                if(tabInterpreter != null){
                    if(position == currentItem){
                        tabInterpreter.onCurrentTabClick(position);
                    }else{
                        tabInterpreter.onUpdate(position);
                    }
                }
            }
        });
        tabView.setPadding(20, 6, 20, 6);
        // Zero width with the same weight for every tab splits the container width equally among
        // the tabs.
        tabsContainer.addView(tabView, position, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 0.7f));
    }

    /**
     * The target is the tab's left edge plus the offset, minus scrollOffset except for the first
     * tab at rest; tab 2 at left 300 with offset 0 gives 300 − 52 = 248. With no tabs it returns
     * before getChildAt.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    public View getTabView(int i){
        return tabsContainer.getChildAt(i);
    }

    /**
     * 设置 提醒、小红点
     */
    public void setHint(int position, boolean visible){
        // Needs an img_hint view in the tab layout; GONE removes the dot from layout instead of
        // leaving its space.
        ImageView imgHint = (ImageView) getTabView(position).findViewById(R.id.img_hint);
        if (visible) {
            imgHint.setVisibility(View.VISIBLE);
        } else {
            imgHint.setVisibility(View.GONE);
        }
    }

    /**
     * Marks only the current tab selected and notifies the interpreter for it; it runs once each
     * time the tabs are rebuilt.
     */
    public void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View view = tabsContainer.getChildAt(i);
            update(view, currentPosition == i);
            if(tabInterpreter != null){
                if(currentPosition == i){
                    tabInterpreter.onUpdate(i);
                }
            }
        }
    }

    /**
     * Selected state on both icon and title lets state-list drawables and colors show the active
     * look.
     */
    private void update(View view, boolean selected){
        ImageView imgTab = (ImageView) view.findViewById(R.id.img_tab);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_tab_title);
        if (selected) {
            tvTitle.setSelected(true);
            imgTab.setSelected(true);
        } else {
            tvTitle.setSelected(false);
            imgTab.setSelected(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || tabCount == 0 ) {
            return;
        }
        // Translucent black, drawn as a 2-pixel divider across the top of the strip.
        dividerPaint.setColor(0x1A000000);
        canvas.drawRect(0, 0, tabsContainer.getWidth(), 2, dividerPaint);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; the restored position applies from the
        // next layout.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    static class SavedState extends BaseSavedState {
        int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads after the super state so the order matches writeToParcel.
         */
        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        /**
         * The offset turns the swipe fraction into pixels of the current tab, so 0.5 over a
         * 200-pixel tab scrolls 100 pixels past its left edge.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        public void onPageScrollStateChanged(int state) {
            // Snaps to the settled page once the swipe ends.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        public void onPageSelected(int position) {
            for (int i = 0; i < tabCount; i++) {
                View view = tabsContainer.getChildAt(i);
                update(view, position == i);
                if(tabInterpreter != null){
                    // Compares with the selected position, so the callback goes to the newly
                    // selected tab.
                    if(position == i){
                        tabInterpreter.onUpdate(i);
                    }
                }
            }

        }
    }

    public static class TabItem {
        int resId;
        String desc;

        public TabItem(int resId, String desc) {
            this.resId = resId;
            this.desc = desc;
        }
    }

    /**
     * onUpdate fires when a tab becomes selected, and onCurrentTabClick fires when the selected
     * tab is tapped again.
     */
    public interface TabInterpreter {
        void onUpdate(int position);
        void onCurrentTabClick(int position);
    }
}
