/*
 * Animates a scan-line image sliding down the view in a loop. Each onDraw advances an offset,
 * draws the image in a band around it, and schedules another redraw of the view's bounds 10 ms
 * later. Once the view is drawn, it keeps redrawing itself with no outside timer. The view's size
 * is read on the first frame where the width is nonzero.
 */
package com.taltevo.android.vendor.modual.accesscontrol.view.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.util.AttributeSet;
import android.view.View;

import com.taltevo.android.R;

/**
 * Draws a scan line image that moves down the view repeatedly.
 */
public class AutoScannerView extends View {

    private static final String TAG = AutoScannerView.class.getSimpleName();

    private final int lineColor = Color.parseColor("#FF0000");       //扫描线颜色
    private int mWidth;
    private int mHeight;
    private int mLeft;
    private int mTop;
    private int lineOffsetCount = 0;            //扫描线的位置

    private int lineImgId = R.drawable.entrance_guard_face_recognition_scan_none_img;  //扫描线的图片id

    private Paint linePaint;

    // This constructor is used when the class is built from an XML resource.
    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
    }

    /**
     * Only calls invalidate, so the next onDraw runs; the argument is not stored.
     */
    public void setCameraManager(CameraManager cameraManager) {
        invalidate();
    }

    /**
     * This takes effect on the next frame, because onDraw looks up the drawable by id every time.
     */
    public void setLineImg(int id) {
        this.lineImgId = id;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size is taken once; after mWidth is set, later size changes are not read again.
        if (mWidth == 0) {
            mWidth = this.getWidth();
            mHeight = this.getHeight();
            mLeft = 0;
            mTop = 0;
        }

        // When the offset reaches the height minus 80 dp, it resets and that frame draws nothing.
        // For example, height 800 px at density 2 gives a limit of 640 px, about 107 frames of 6
        // px per sweep.
        if (lineOffsetCount >= mHeight - dp2px(80)) {
            lineOffsetCount = 0;
        } else {
            lineOffsetCount += 6;

            Rect lineRect = new Rect();
            lineRect.left = mLeft;
            // The band is 160 dp tall and centred on the offset, so early frames start partly
            // above the top edge.
            lineRect.top = mTop - dp2px(80) + lineOffsetCount;
            lineRect.right = mLeft + mWidth;
            lineRect.bottom = mTop + dp2px(80) + lineOffsetCount;

            // The cast needs lineImgId to name a bitmap resource; another drawable type throws
            // ClassCastException.
            Bitmap lineBitmap = ((BitmapDrawable) getResources().getDrawable(lineImgId)).getBitmap();
            canvas.drawBitmap(lineBitmap, null, lineRect, linePaint);
        }

        //只刷新扫描框的内容，其他地方不刷新
        this.postInvalidateDelayed(10, mLeft, mTop, mLeft + mWidth, mTop + mHeight);
    }

    /**
     * Rounds to the nearest pixel: 80 dp at density 1.5 gives 120.5, which truncates to 120.
     */
    private int dp2px(int dip) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        int px = (int) (dip * scale + 0.5f);
        return px;
    }
}
