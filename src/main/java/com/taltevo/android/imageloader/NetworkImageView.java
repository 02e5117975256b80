/*
 * Draws the image the same way Volley's view does, but clipped to a circle when the config asks
 * for one. The circle path is rebuilt on every size change and used by onDraw. The config defaults
 * to the rectangle shape, and any shape value other than SHAPE_CIRCLE draws without clipping.
 */
package com.taltevo.android.imageloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Volley's network image view with a display config: the shape the image is drawn in.
 */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    public static class Config {
        public static final int SHAPE_RECT = 0;
        public static final int SHAPE_CIRCLE = 1;

        private final int shape;

        public Config(int shape) {
            this.shape = shape;
        }
    }

    private Config mConfig = new Config(Config.SHAPE_RECT);
    private final Path mCirclePath = new Path();

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConfig(Config config) {
        // A null config goes back to the rectangle shape; invalidate redraws with the new shape.
        mConfig = config == null ? new Config(Config.SHAPE_RECT) : config;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCirclePath.reset();
        // The largest centred circle that fits the view. For example, a 200×100 view gives centre
        // (100, 50) and radius 50.
        mCirclePath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mConfig.shape != Config.SHAPE_CIRCLE) {
            super.onDraw(canvas);
            return;
        }
        // Saving the canvas and restoring it afterwards keeps the clip to this image's drawing
        // only.
        int save = canvas.save();
        canvas.clipPath(mCirclePath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
