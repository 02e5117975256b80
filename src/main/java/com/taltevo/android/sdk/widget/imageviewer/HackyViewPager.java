/*
 * Both touch entry points pass events to ViewPager unchanged and turn only its
 * IllegalArgumentException into a dropped event.
 */
package com.taltevo.android.sdk.widget.imageviewer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * View pager for zoomable pages. A pinch that ends while the pager is intercepting can make the
 * pager see a pointer index that is gone; that touch is dropped instead of crashing.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child, so the zoomable page keeps getting
            // it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The event counts as not handled, and paging goes on with the next event.
            return false;
        }
    }
}
