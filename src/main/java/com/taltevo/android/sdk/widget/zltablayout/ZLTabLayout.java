/*
 * Extends TabLayout so that every tab carries a custom view built from the current style and, by
 * list position, from a TabItem. Tabs are made from the items when no pager is set and by the
 * pager otherwise. Each of setTabItems, setupWithViewPager and setStyle ends in applyStyle, which
 * rebuilds every custom view, so the last call decides the look whatever the order. One selection
 * listener, registered at construction, keeps the custom views' selected look in step and then
 * forwards each event to the optional OnTabListener.
 */
package com.taltevo.android.sdk.widget.zltablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.zltablayout.tabview.BaseTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.IconTextTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.ImageTextTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab layout whose tabs come from TabItems and are drawn in one of four styles: 1 plain text,
 * 2 text in a bordered box, 3 text with an icon, 4 text with an image. The items, the pager and
 * the style may be given in any order; the tabs are rebuilt to match after each.
 */
public class ZLTabLayout extends TabLayout {

    /**
     * setStyle takes these values. Any other value falls to the default branch of createTabView
     * and is drawn as plain text.
     */
    private static final int STYLE_TEXT = 1;
    private static final int STYLE_TEXT_WITH_BOARD = 2;
    private static final int STYLE_TEXT_WITH_ICON = 3;
    private static final int STYLE_TEXT_WITH_IMAGE = 4;

    private List<TabItem> mTabItems = new ArrayList<>();
    private int mStyle = STYLE_TEXT;
    /**
     * Set by setupWithViewPager. While it is true, setTabItems leaves the tabs the pager created
     * in place and only restyles them.
     */
    private boolean mHasPager;
    private OnTabListener mOnTabListener;

    public ZLTabLayout(Context context) {
        super(context);
        init();
    }

    public ZLTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZLTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTabMode(MODE_SCROLLABLE);
        // Registered once, before any tab exists, so every later selection change reaches
        // updateTabView before the caller's listener.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                updateTabView(tab, true);
                if (mOnTabListener != null) {
                    mOnTabListener.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                updateTabView(tab, false);
                if (mOnTabListener != null) {
                    mOnTabListener.onTabUnselected(tab);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {
                if (mOnTabListener != null) {
                    mOnTabListener.onTabReselected(tab);
                }
            }
        });
    }

    public void setOnTabListener(OnTabListener listener) {
        mOnTabListener = listener;
    }

    public void setTabItems(List<TabItem> tabItems) {
        // A null list becomes an empty one. The given list is kept, not copied, so later edits to
        // it show up at the next applyStyle.
        mTabItems = tabItems == null ? new ArrayList<TabItem>() : tabItems;
        if (!mHasPager) {
            // Without a pager the tabs are the items themselves.
            removeAllTabs();
            for (TabItem item : mTabItems) {
                addTab(newTab().setText(item.getName()));
            }
        }
        applyStyle();
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // Recorded after super, so passing a null pager lets the next setTabItems build the tabs
        // from the items again.
        mHasPager = viewPager != null;
        applyStyle();
    }

    public void setStyle(int style) {
        mStyle = style;
        applyStyle();
    }

    private void applyStyle() {
        // Items are matched to tabs by index. With three pager tabs and two items, tabs 0 and 1
        // take their item's name and urls, and tab 2 keeps its own text with null icon urls.
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab == null) {
                continue;
            }
            TabItem item = i < mTabItems.size() ? mTabItems.get(i) : null;
            CharSequence title = item != null ? item.getName() : tab.getText();
            // TabLayout keeps a custom view that another replaces: the old one goes first
            tab.setCustomView(null);
            tab.setCustomView(createTabView(title, item));
            // The new view starts unstyled, and the listener fires only on changes, so the current
            // selection is applied here.
            updateTabView(tab, tab.isSelected());
        }
    }

    private View createTabView(CharSequence title, TabItem item) {
        switch (mStyle) {
            case STYLE_TEXT_WITH_ICON: {
                IconTextTabView view = new IconTextTabView(getContext());
                view.setTitle(title);
                view.setNormalIconUrl(item == null ? null : item.getNormalIconUrl());
                view.setSelectedIconUrl(item == null ? null : item.getSelectedIconUrl());
                return view;
            }
            case STYLE_TEXT_WITH_IMAGE: {
                ImageTextTabView view = new ImageTextTabView(getContext());
                view.setTitle(title);
                view.setNormalIconUrl(item == null ? null : item.getNormalIconUrl());
                view.setSelectedIconUrl(item == null ? null : item.getSelectedIconUrl());
                return view;
            }
            case STYLE_TEXT_WITH_BOARD: {
                // Inflated without a parent and cast directly, so the layout's root view has to be
                // a TextView.
                TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item_with_board, null);
                view.setText(title);
                return view;
            }
            default: {
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setText(title);
                // Takes the layout's tab text color list, so the setSelected call in updateTabView
                // switches the text to the selected color.
                view.setTextColor(getTabTextColors());
                return view;
            }
        }
    }

    private void updateTabView(Tab tab, boolean selected) {
        View view = tab.getCustomView();
        // Views of type BaseTabView get the explicit callbacks. Any other custom view only has its
        // selected state set.
        if (view instanceof BaseTabView) {
            if (selected) {
                ((BaseTabView) view).onSelected();
            } else {
                ((BaseTabView) view).onUnselected();
            }
        } else if (view != null) {
            view.setSelected(selected);
        }
    }

    /**
     * Told about tab changes, as TabLayout's own OnTabSelectedListener is.
     */
    public interface OnTabListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
