/*
 * Zooms an ImageView with three matrices. mBaseMatrix fits the picture into the view, and
 * mSuppMatrix holds the user's zoom and pan. mDrawMatrix is the base followed by the supp matrix,
 * and it is the one handed to the view. Every touch goes first to the scale detector and then to
 * the gesture detector. Every change to mSuppMatrix ends in checkAndApply, which pulls the picture
 * back into place and applies it. A size change rebuilds only the base matrix, and update() also
 * resets the user's zoom.
 */
package com.taltevo.android.sdk.widget.imageviewer;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Adds zooming to an ImageView: the picture is fitted to the view, pinched between one and four
 * times that size, moved while zoomed, and a double tap switches between fitted and twice the
 * size. A single tap goes to the OnViewTapListener, a long press to the view's long click
 * listener. While the picture is not zoomed, or its edge
 * is reached, the parent (a pager) may take the drag.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Scales are measured on mSuppMatrix, so 1 means fitted to the view, not the picture's pixel
     * size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 4f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch array reused by getScale so that reading the matrix allocates nothing.
     */
    private final float[] mValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnViewTapListener mOnViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // setImageMatrix only takes effect with the MATRIX scale type.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setOnTouchListener(this);
        mImageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // At the maximum only shrinking passes, and at the minimum only growing passes.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // Example: scale 3.5 with factor 1.3 gives 4.55, clamped to 4, so the picture
                    // is scaled by 4/3.5 about the pinch's focus.
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                    mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    checkAndApply();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnViewTapListener != null) {
                    mOnViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Touches never reach the view's own long press detection, so it is done here.
                mImageView.performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2 (for example 1 or 1.5) it goes to 2; at 2 or above (for example 3) it
                // goes back to 1, always about the tap point.
                float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                checkAndApply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning while a pinch is going on, so a two-finger move doesn't also drag the
                // picture.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // The distances are the previous position minus the current one, so they are
                // negated to follow the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                boolean atEdge = checkAndApply();
                ViewParent parent = mImageView.getParent();
                if (parent != null) {
                    // The pager may take over only when the picture cannot move further that way.
                    parent.requestDisallowInterceptTouchEvent(!atEdge && getScale() > MIN_SCALE);
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    /**
     * Fits a newly set picture to the view again.
     */
    public void update() {
        mSuppMatrix.reset();
        updateBaseMatrix();
        checkAndApply();
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // With uniform scale and no rotation, this is exactly the zoom factor of mSuppMatrix.
        return (float) Math.sqrt(mValues[Matrix.MSCALE_X] * mValues[Matrix.MSCALE_X]
                + mValues[Matrix.MSKEW_Y] * mValues[Matrix.MSKEW_Y]);
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        Drawable d = mImageView.getDrawable();
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        // With nothing to fit, the base matrix stays identity.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // CENTER keeps the aspect ratio and centres the picture: 2000×1000 into 1000×1000 gives
        // scale 0.5 with a 250-pixel offset from the top.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    /**
     * Keeps the picture from leaving gaps at its edges, applies the matrix, and tells whether the
     * picture now rests against a horizontal edge.
     */
    private boolean checkAndApply() {
        Drawable d = mImageView.getDrawable();
        boolean atEdge = true;
        if (d != null) {
            // The picture's bounds as they would be drawn with the current zoom and pan.
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            int viewWidth = mImageView.getWidth();
            int viewHeight = mImageView.getHeight();
            float dx = 0;
            float dy = 0;
            // A picture shorter than the view is centred; a taller one is pulled back so no gap
            // shows. Example: view height 1000 with rect top 50 and bottom 1500 gives dy = -50.
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // Same rule across; atEdge is false only when the picture is wider than the view and
            // runs past both sides.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            } else {
                atEdge = false;
            }
            // The correction is stored in mSuppMatrix so the next gesture starts from the
            // corrected position, and the draw matrix is then rebuilt to include it.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        mImageView.setImageMatrix(mDrawMatrix);
        return atEdge;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On finger down, a zoomed picture claims the drag from the parent, while at fitted scale
        // the parent may still page.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = v.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
            }
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Always consumes, so the view keeps getting the rest of the gesture.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of size rebuilds the fit; mSuppMatrix is kept, so the user's zoom survives
        // the relayout.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            updateBaseMatrix();
            checkAndApply();
        }
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
