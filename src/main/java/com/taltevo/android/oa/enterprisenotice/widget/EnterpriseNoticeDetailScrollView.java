/*
 * A ScrollView that passes each scroll change on to every listener registered with it. Listeners
 * are kept in the order they were added. None are ever removed, and one added twice is called
 * twice.
 */
package com.taltevo.android.oa.enterprisenotice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The scrolling body of a notice, which tells its listeners each time it scrolls.
 */
public class EnterpriseNoticeDetailScrollView extends ScrollView {

    private List<OnScrollChangedListener> mListeners = new ArrayList<>();

    public interface OnScrollChangedListener {
        /**
         * The same arguments as View.onScrollChanged: the new horizontal and vertical scroll and
         * the previous ones.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public EnterpriseNoticeDetailScrollView(Context context) {
        super(context);
    }

    public EnterpriseNoticeDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class handles the scroll first, then the listeners are told in the order they
        // were added.
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener listener : mListeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
