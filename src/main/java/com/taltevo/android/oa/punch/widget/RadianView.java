/*
 * Draws a ring in the divider colour with a shorter arc in the theme colour on top, and turns the
 * arc while an animator runs. start drives mStartAngle from 0 to 360 once a second without end,
 * and each step redraws. Detaching from the window cancels the animator, and a later start builds
 * a new one.
 */
package com.taltevo.android.oa.punch.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.taltevo.android.R;
import com.taltevo.android.tools.StaticUtils;

/**
 * A ring with an arc that turns round it while the punch is on its way; start sets it turning, and
 * it stops when the view leaves the window.
 */
public class RadianView extends View {

    private static final float SWEEP_ANGLE = 90f;

    private Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private float mStartAngle;
    private ValueAnimator mAnimator;

    public RadianView(Context context) {
        this(context, null);
    }

    public RadianView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 3 dp wide; the arc has round caps, the ring does not.
        float strokeWidth = StaticUtils.dpToPixel(3);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(strokeWidth);
        mRingPaint.setColor(ContextCompat.getColor(context, R.color.divider_color));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(strokeWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(ContextCompat.getColor(context, R.color.sdk_color_theme));
    }

    public void start() {
        // A second start while the arc is turning is ignored, so two animators never fight over
        // mStartAngle.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(1000L);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStartAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by the full stroke width so the stroke, which is centred on the oval's
        // edge, is not clipped at the view's bounds.
        float inset = mRingPaint.getStrokeWidth();
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mOval, 0f, 360f, false, mRingPaint);
        // Canvas angles start at three o'clock and run clockwise, so subtracting 90 puts the arc's
        // start at twelve o'clock when mStartAngle is 0. At 180 the arc starts at six o'clock and
        // reaches nine.
        canvas.drawArc(mOval, mStartAngle - 90f, SWEEP_ANGLE, false, mArcPaint);
    }
}
