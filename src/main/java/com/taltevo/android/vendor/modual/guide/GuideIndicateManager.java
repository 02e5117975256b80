/*
 * Shows the steps registered through addView as a full-screen overlay on the first target's
 * activity. addView keeps the steps sorted. show attaches the overlay to the decor view and draws
 * the first step after a layout pass. Each tap advances mCurrent and redraws through showStep, and
 * after the last step the guide is marked seen and destroy removes the overlay and the steps.
 * Steps must be added before show, and a non-null mOverlay marks the guide as on screen.
 */
package com.taltevo.android.vendor.modual.guide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The guide overlay: dims the screen around the views added to it, one step at a time in their
 * order, with a short text under or over each. A tap goes to the next step; after the last the
 * guide counts as seen (SharedPreferenceManager's guide config) until it is reset.
 */
public class GuideIndicateManager {
    /**
     * One instance for the process, so steps stay across screens until destroy clears them.
     */
    private static GuideIndicateManager sInstance;

    private final List<Step> mSteps = new ArrayList<>();
    private FrameLayout mOverlay;
    private int mCurrent;

    private static class Step {
        View target;
        int shape;
        int paddingDp;
        boolean textBelow;
        int order;
        String text;
    }

    /**
     * Created on first use; synchronized so two threads cannot each create one.
     */
    public static synchronized GuideIndicateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GuideIndicateManager();
        }
        return sInstance;
    }

    /**
     * Whether the namespace wants the guide and it has not been seen since the last reset.
     */
    public boolean checkShow(Context context) {
        // A null context counts as no, and maskFlag must be exactly 1.
        return GuideConst.maskFlag == 1 && context != null && !SharedPreferenceManager.getGuideConfig(context);
    }

    /**
     * Adds a step that points at the view. shape 1 marks the view with a rectangle (any other a
     * circle), paddingDp widens the mark, textBelow puts the text under the mark, order sorts the
     * steps. A view already added is replaced.
     */
    public void addView(View target, int shape, int paddingDp, boolean textBelow, int order, String text) {
        // Walks backwards so removing an entry does not skip the next one; targets are compared by
        // identity.
        for (int i = mSteps.size() - 1; i >= 0; i--) {
            if (mSteps.get(i).target == target) {
                mSteps.remove(i);
            }
        }
        Step step = new Step();
        step.target = target;
        step.shape = shape;
        step.paddingDp = paddingDp;
        step.textBelow = textBelow;
        step.order = order;
        step.text = text;
        mSteps.add(step);
        // Collections.sort is stable, so equal orders keep their adding order; steps added with
        // orders 2 then 1 show the order-1 step first.
        Collections.sort(mSteps, new Comparator<Step>() {
            @Override
            public int compare(Step a, Step b) {
                return a.order - b.order;
            }
        });
    }

    public void show() {
        // A guide already on screen, or no steps, leaves everything as it is.
        if (mOverlay != null || mSteps.isEmpty()) {
            return;
        }
        // The first step's view decides the activity, and the whole guide is skipped if that
        // activity is finishing or checkShow says no.
        final Activity activity = activityOf(mSteps.get(0).target);
        if (activity == null || activity.isFinishing() || !checkShow(activity)) {
            return;
        }
        mCurrent = 0;
        mOverlay = new FrameLayout(activity);
        // Clickable so taps stop at the overlay and never reach the screen under it.
        mOverlay.setClickable(true);
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrent++;
                if (mCurrent >= mSteps.size()) {
                    // Seen is saved before destroy, so checkShow refuses the guide until that
                    // setting is reset.
                    SharedPreferenceManager.saveGuideConfig(activity, true);
                    destroy();
                } else {
                    showStep(activity);
                }
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mOverlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted so the overlay has been laid out before showStep reads its position and height.
        mOverlay.post(new Runnable() {
            @Override
            public void run() {
                showStep(activity);
            }
        });
    }

    private void showStep(Activity activity) {
        if (mOverlay == null) {
            return;
        }
        final Step step = mSteps.get(mCurrent);
        int[] at = new int[2];
        int[] origin = new int[2];
        step.target.getLocationOnScreen(at);
        mOverlay.getLocationOnScreen(origin);
        int padding = WidgetUtils.dp2px(activity, step.paddingDp);
        // Screen positions of target and overlay are subtracted to get overlay coordinates: an 80
        // by 40 view at (100, 300) on an overlay at (0, 0), with 8dp padding at 2 pixels per dp,
        // gives the hole (84, 284, 196, 356).
        final Rect hole = new Rect(at[0] - origin[0] - padding, at[1] - origin[1] - padding,
                at[0] - origin[0] + step.target.getWidth() + padding, at[1] - origin[1] + step.target.getHeight() + padding);
        mOverlay.removeAllViews();
        mOverlay.addView(new View(activity) {
            private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(0xb3000000);
                // Four translucent rectangles above, below, left and right of the hole dim
                // everything but the hole itself.
                canvas.drawRect(0, 0, getWidth(), hole.top, mPaint);
                canvas.drawRect(0, hole.bottom, getWidth(), getHeight(), mPaint);
                canvas.drawRect(0, hole.top, hole.left, hole.bottom, mPaint);
                canvas.drawRect(hole.right, hole.top, getWidth(), hole.bottom, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(4);
                mPaint.setColor(Color.WHITE);
                // Shape 1 outlines the hole as a rectangle; any other shape uses the oval
                // inscribed in it.
                if (step.shape == 1) {
                    canvas.drawRect(hole, mPaint);
                } else {
                    canvas.drawOval(new RectF(hole), mPaint);
                }
            }
        });
        TextView tvText = new TextView(activity);
        tvText.setText(step.text);
        tvText.setTextColor(Color.WHITE);
        tvText.setTextSize(16);
        tvText.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                step.textBelow ? Gravity.TOP : Gravity.BOTTOM);
        int gap = WidgetUtils.dp2px(activity, 16);
        if (step.textBelow) {
            // The text's top sits one gap below the hole.
            lp.topMargin = hole.bottom + gap;
        } else {
            // Measured from the overlay's bottom, so the text ends one gap above the hole: with a
            // height of 1920, hole top 284 and a gap of 32, the margin is 1668 and the text ends
            // at 252.
            lp.bottomMargin = mOverlay.getHeight() - hole.top + gap;
        }
        mOverlay.addView(tvText, lp);
    }

    /**
     * Takes the overlay down and forgets the steps.
     */
    public void destroy() {
        if (mOverlay != null && mOverlay.getParent() != null) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        }
        mOverlay = null;
        // Steps are cleared too, so a later show needs new addView calls.
        mSteps.clear();
    }

    /**
     * Unwraps ContextWrapper layers, such as a themed wrapper, until an Activity appears; null if
     * the chain has none.
     */
    private static Activity activityOf(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
