/*
 * Draws one circle, filled and outlined in the same colour and centred in the view. An infinite
 * linear ValueAnimator drives mFraction from 0 to 1, and onDraw interpolates the radius and both
 * alphas from it. Setters only store their values, and only setColor redraws at once. Radius and
 * alphas show from the next frame; duration and delay apply from the next startLoading. Loading
 * ends on stopLoading or when the view leaves the window.
 */
package com.taltevo.android.plugin.wifi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring in the middle of the view that grows from one radius to another over and over while
 * loading; its fill and its outline fade between the alphas given, as it grows.
 */
public class GrowingCircleView extends View {

    private Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mColor = Color.RED;
    private int mColorAlphaFrom = 255;
    private int mColorAlphaTo = 0;
    private int mStrokeAlphaFrom = 255;
    private int mStrokeAlphaTo = 0;
    /**
     * Both radii default to 0, so nothing shows until setRadius is called.
     */
    private float mRadiusFrom;
    private float mRadiusTo;
    private long mDuration = 1000;
    private long mStartDelay;

    private ValueAnimator mAnimator;
    /** How far the ring has grown, from 0 to 1. */
    private float mFraction;

    public GrowingCircleView(Context context) {
        this(context, null);
    }

    public GrowingCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrowingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFillPaint.setStyle(Paint.Style.FILL);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // The outline is 2 dp wide, converted to px with the screen density.
        mStrokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    /**
     * Alphas run from 0 to 255 as Paint takes them. from is used at the start of each cycle and to
     * at its end.
     */
    public void setColorAlpha(int from, int to) {
        mColorAlphaFrom = from;
        mColorAlphaTo = to;
    }

    public void setStrokeColorAlpha(int from, int to) {
        mStrokeAlphaFrom = from;
        mStrokeAlphaTo = to;
    }

    public void setRadius(float from, float to) {
        mRadiusFrom = from;
        mRadiusTo = to;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setStartDelay(long startDelay) {
        mStartDelay = startDelay;
    }

    public void startLoading() {
        // Cancelling any running animator first keeps two animators from driving mFraction at
        // once.
        stopLoading();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        // The delay applies once, before the first cycle; repeats follow each other without a
        // pause.
        mAnimator.setStartDelay(mStartDelay);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopLoading() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // mFraction is not reset, so the ring stays drawn at the size and alpha it had when
            // stopped.
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: from 20 to 60 at fraction 0.25 gives a radius of 20 + 40 * 0.25 = 30.
        float radius = mRadiusFrom + (mRadiusTo - mRadiusFrom) * mFraction;
        mFillPaint.setColor(mColor);
        mFillPaint.setAlpha(between(mColorAlphaFrom, mColorAlphaTo));
        mStrokePaint.setColor(mColor);
        mStrokePaint.setAlpha(between(mStrokeAlphaFrom, mStrokeAlphaTo));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mFillPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mStrokePaint);
    }

    /**
     * Example: from 255 to 0 at fraction 0.5 gives 127.5, which rounds to 128.
     */
    private int between(int from, int to) {
        return Math.round(from + (to - from) * mFraction);
    }
}
