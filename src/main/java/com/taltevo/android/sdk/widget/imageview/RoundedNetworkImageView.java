/*
 * Clips the Volley network image to a rectangle with rounded corners. The radius is fixed once in
 * init, the path is rebuilt on each size change, and onDraw applies the clip only around the
 * superclass drawing.
 */
package com.taltevo.android.sdk.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;

/**
 * Network image view with rounded corners.
 */
public class RoundedNetworkImageView extends NetworkImageView {

    private final Path mClipPath = new Path();
    private float mRadius;

    public RoundedNetworkImageView(Context context) {
        super(context);
        init();
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Corner radius of 4 dp, turned into pixels once for this screen's density.
        mRadius = WidgetUtils.dp2px(getContext(), 4);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The path covers the whole view, so only the corners are cut away.
        mClipPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the clip to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
