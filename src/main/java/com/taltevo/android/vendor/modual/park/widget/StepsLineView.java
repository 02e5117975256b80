/*
 * Builds a horizontal row of equal-width steps, each a dot above its label. setup clears the row
 * and rebuilds it from scratch. A step whose index is below current gets a filled dot and the
 * reached colour; every other step gets a hollow dot and the ahead colour.
 */
package com.taltevo.android.vendor.modual.park.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The steps of a multi-screen flow in one row, each numbered under its label; the first steps, up
 * to and including the current one, are drawn as reached.
 */
public class StepsLineView extends LinearLayout {

    private static final int COLOR_REACHED = Color.parseColor("#FF1E88E5");
    private static final int COLOR_AHEAD = Color.parseColor("#FF9E9E9E");

    public StepsLineView(Context context) {
        this(context, null);
    }

    public StepsLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param steps the labels, in order
     * @param current how many steps are reached, so 2 marks the first two
     */
    public void setup(List<String> steps, int current) {
        // Clearing first lets setup be called again without stacking the old steps behind the new
        // ones.
        removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            TextView step = new TextView(getContext());
            step.setGravity(Gravity.CENTER);
            // With three labels and current 2, indexes 0 and 1 are reached and index 2 is ahead. A
            // current of 0 or less marks none, and a current at or above the size marks all.
            step.setText((i < current ? "●" : "○") + "\n" + steps.get(i));
            step.setTextColor(i < current ? COLOR_REACHED : COLOR_AHEAD);
            // A width of 0 with weight 1 splits the row evenly among the steps, whatever the label
            // lengths.
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
