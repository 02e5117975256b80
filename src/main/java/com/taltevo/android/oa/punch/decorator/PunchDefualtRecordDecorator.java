/*
 * Marks a day of the month with the calendar's selection look. shouldDecorate matches on the day
 * number alone, so the 5th matches the 5th of every month shown. decorate gives that cell an oval
 * selection drawable in the theme colour. Call setWidth with the cell width before the calendar
 * decorates, because the oval's size is taken from it.
 */
package com.taltevo.android.oa.punch.decorator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * The plain look of one day number of any month in the punch calendar: the selected day gets a
 * round mark that fits the cell width. The dated decorators are laid over it.
 */
public class PunchDefualtRecordDecorator implements DayViewDecorator {

    private Context mContext;
    private CalendarDay mCalendarDay;
    private int mWidth;

    public PunchDefualtRecordDecorator(Context context, CalendarDay calendarDay) {
        mContext = context;
        mCalendarDay = calendarDay;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.getDay() == mCalendarDay.getDay();
    }

    @Override
    public void decorate(DayViewFacade view) {
        GradientDrawable selection = new GradientDrawable();
        selection.setShape(GradientDrawable.OVAL);
        selection.setColor(ContextCompat.getColor(mContext, R.color.sdk_color_theme_opaque_more));
        // Two thirds of the cell width with integer division, e.g. a 100 px cell gives a 66 px
        // oval; while mWidth is still 0 the oval has size 0.
        int size = mWidth * 2 / 3;
        selection.setSize(size, size);
        view.setSelectionDrawable(selection);
    }
}
