/*
 * Draws a filled shape whose bottom edge is a curve bulging down by mPull, and sets mPull from a
 * vertical drag: half the finger's travel, capped at MAX_PULL_DP. Letting go at or past
 * THRESHOLD_DP holds the pull, ignores further touches and calls the listener once. updateView
 * later clears the hold and animates the pull back to 0. The bottom mMaxPull px of the view's
 * height is left empty for the bulge.
 */
package com.taltevo.android.plugin.wifi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A panel in one colour whose lower edge the user pulls down. Pulled past the threshold and let
 * go, it stays pulled and tells its listener; updateView then lets it spring back, and after a
 * successful pull it takes no more pulls.
 */
public class PullAnimView extends View {

    public interface OnPullAnimListener {
        void onPullAnimStarted();
    }

    /**
     * Both values are in dp and are converted to px once in the constructor. The threshold is half
     * the most the edge can move.
     */
    private static final float MAX_PULL_DP = 120;
    private static final float THRESHOLD_DP = 60;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();
    private OnPullAnimListener mOnPullAnimListener;

    private float mMaxPull;
    private float mThreshold;
    private float mDownY;
    /** How far the lower edge is pulled down now, in px. */
    private float mPull;
    /** Pulled past the threshold and waiting for updateView. */
    private boolean mPulling;

    public PullAnimView(Context context) {
        this(context, null);
    }

    public PullAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mMaxPull = MAX_PULL_DP * density;
        mThreshold = THRESHOLD_DP * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setOnPullAnimListener(OnPullAnimListener listener) {
        mOnPullAnimListener = listener;
    }

    /**
     * Ends a pull: the edge springs back; a successful pull leaves the view taking no more pulls.
     */
    public void updateView(boolean success) {
        mPulling = false;
        if (success) {
            // Once disabled, onTouchEvent refuses every touch, so the view takes no more pulls
            // until it is enabled again.
            setEnabled(false);
        }
        springBack();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a pull waits for updateView, or after a successful one, touches are not consumed
        // and go back to the parent.
        if (!isEnabled() || mPulling) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // Returning true on down is what makes this view receive the move and up events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The edge follows the finger at half its distance, up to the most it can go.
                mPull = Math.min(mMaxPull, Math.max(0, (event.getY() - mDownY) / 2));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel is treated like a release, so an interrupted drag past the threshold still
            // counts.
            case MotionEvent.ACTION_CANCEL:
                // Example at density 2: the threshold is 120 px and the cap 240 px. A 300 px drag
                // gives 150 px of pull, past the threshold, so the pull is held.
                if (mPull >= mThreshold) {
                    mPulling = true;
                    if (mOnPullAnimListener != null) {
                        mOnPullAnimListener.onPullAnimStarted();
                    }
                } else {
                    springBack();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void springBack() {
        // Starts from wherever the edge is now, so the spring back is smooth after either a short
        // pull or a held one.
        ValueAnimator animator = ValueAnimator.ofFloat(mPull, 0f);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPull = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The panel fills the view above the room kept for the pull; its lower edge bulges down by
        // the pull in the middle.
        float width = getWidth();
        float edge = getHeight() - mMaxPull;
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(width, 0);
        mPath.lineTo(width, edge);
        // The control point lies 2 * mPull below the edge, so the curve's lowest point, at the
        // middle, sits mPull below it. At mPull 100 px, the middle of the edge drops 100 px.
        mPath.quadTo(width / 2, edge + 2 * mPull, 0, edge);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
