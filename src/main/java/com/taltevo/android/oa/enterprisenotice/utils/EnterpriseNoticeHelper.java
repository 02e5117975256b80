/*
 * Paints a faint, tilted, repeated watermark text as the background of a view. setWaterMarkText
 * installs a WaterMarkDrawable, or removes the background when the text is empty. The drawable
 * tiles the text along rotated rows and columns, over an area large enough to cover the view at
 * any size.
 */
package com.taltevo.android.oa.enterprisenotice.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;

/**
 * Draws the watermark of a secret notice behind its text.
 */
public class EnterpriseNoticeHelper {

    private EnterpriseNoticeHelper() {
    }

    /**
     * Lays the text, turned and repeated, over the whole background of view; an empty text takes
     * the watermark away.
     */
    public static void setWaterMarkText(String text, View view) {
        // The view's existing background is replaced either way, so the watermark does not combine
        // with another background.
        view.setBackground(Utils.isNullString(text) ? null : new WaterMarkDrawable(text));
    }

    private static class WaterMarkDrawable extends Drawable {
        private final String mText;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WaterMarkDrawable(String text) {
            mText = text;
            // Black at a low alpha (0x1A of 0xFF), so the text stays faint behind the content.
            mPaint.setColor(0x1A000000);
            mPaint.setTextSize(StaticUtils.dpToPixel(14));
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // One column step is the text's width plus a 48dp gap, so copies on a row never
            // overlap.
            float stepX = mPaint.measureText(mText) + StaticUtils.dpToPixel(48);
            float stepY = StaticUtils.dpToPixel(96);
            canvas.save();
            // Rotates the canvas by 30 degrees against the clock around the center of the bounds;
            // restore undoes it after drawing.
            canvas.rotate(-30, bounds.centerX(), bounds.centerY());
            // The loops span the diagonal on each side of the center, so the rotated grid still
            // covers the corners; a 300 by 400 view has a diagonal of 500, so y runs from centerY
            // - 500 to centerY + 500 in 96dp steps.
            int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
            for (float y = bounds.centerY() - diagonal; y < bounds.centerY() + diagonal; y += stepY) {
                for (float x = bounds.centerX() - diagonal; x < bounds.centerX() + diagonal; x += stepX) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and color filter act on the paint alone, since the text is the only thing
            // drawn.
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
