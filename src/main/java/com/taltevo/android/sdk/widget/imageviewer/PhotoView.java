/*
 * Leaves zooming and tap handling to the PhotoViewAttacher made in its constructor. A new drawable
 * makes the attacher fit it again. While setLoading(true) is in effect, onDraw draws a white
 * 270-degree arc in the centre and posts another redraw 16 ms later. The arc turns 10 degrees each
 * time, so it keeps spinning. setLoading(false) stops the loop at the next draw.
 */
package com.taltevo.android.sdk.widget.imageviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.taltevo.android.sdk.widget.utils.WidgetUtils;

/**
 * Zoomable image view (see PhotoViewAttacher), which also shows a spinning ring in its middle
 * while its picture is loading.
 */
public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher mAttacher;
    private boolean mLoading;
    private final Paint mLoadingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLoadingRect = new RectF();
    private float mLoadingAngle;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
        mLoadingPaint.setStyle(Paint.Style.STROKE);
        mLoadingPaint.setColor(Color.WHITE);
        mLoadingPaint.setStrokeWidth(WidgetUtils.dp2px(context, 3));
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can set a drawable before mAttacher is assigned, so the
        // attacher may still be null here.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLoading) {
            // The ring has a 16 dp radius around the view's centre, whatever the picture's zoom.
            float radius = WidgetUtils.dp2px(getContext(), 16);
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            mLoadingRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(mLoadingRect, mLoadingAngle, 270, false, mLoadingPaint);
            // Ten degrees per frame is one full turn in 36 frames, about 0.6 s at 16 ms each.
            mLoadingAngle = (mLoadingAngle + 10) % 360;
            postInvalidateDelayed(16);
        }
    }
}
