/*
 * Breaks a view into coloured squares that fly off and fade. attach2Window adds the field as a
 * full-size child of the activity's content frame, and explode works in that field's coordinates.
 * explode takes a snapshot of the view and keeps one pixel colour per 12-pixel square. Each square
 * gets a start point and a random offset, and all of them go into mParticles, which onDraw reads.
 * A ValueAnimator moves mProgress from 0 to 1 over DURATION, redrawing each frame. When it ends,
 * the particles are cleared and the view is shown again. Calling explode while a run is going on
 * replaces the particle array still being drawn.
 */
package com.taltevo.android.sdk.widget.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Random;

/**
 * Transparent layer over a whole window that breaks a view into small squares and blows them
 * outwards. The view is hidden while its pieces fly, and shown again when they are gone.
 */
public class ExplosionField extends View {

    /**
     * Length of the whole explosion in milliseconds.
     */
    private static final long DURATION = 800;
    /**
     * Side in pixels of each sampled square; it is also the drawn size of a square when it starts.
     */
    private static final int PARTICLE_SIZE = 12;

    private final Paint mPaint = new Paint();
    private final Random mRandom = new Random();
    private Particle[] mParticles;
    private float mProgress;

    public ExplosionField(Context context) {
        super(context);
    }

    /**
     * Adds a field over the activity's content and returns it.
     */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        rootView.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(final View view, final ExplosionCallback callback) {
        // A view with no width or height can't be drawn into a bitmap (createBitmap throws for
        // zero sizes), so the callback is run at once.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            if (callback != null) {
                callback.onExplosionEnd();
            }
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        int[] location = new int[2];
        getLocationOnScreen(location);
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        // Both positions are on-screen; their difference is where the view sits inside this field,
        // which is where the squares must start.
        int left = viewLocation[0] - location[0];
        int top = viewLocation[1] - location[1];

        // Example: a 100×30 view gives 8 columns × 2 rows = 16 squares, and the last 4 and 6
        // pixels get none; a view under 12 pixels still gets one column or row.
        int columns = Math.max(1, bitmap.getWidth() / PARTICLE_SIZE);
        int rows = Math.max(1, bitmap.getHeight() / PARTICLE_SIZE);
        mParticles = new Particle[columns * rows];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                Particle p = new Particle();
                // Colour is sampled at the square's centre, clamped to the last pixel: in a
                // 5-pixel-wide view the centre 6 becomes 4.
                int x = Math.min(c * PARTICLE_SIZE + PARTICLE_SIZE / 2, bitmap.getWidth() - 1);
                int y = Math.min(r * PARTICLE_SIZE + PARTICLE_SIZE / 2, bitmap.getHeight() - 1);
                p.color = bitmap.getPixel(x, y);
                p.startX = left + x;
                p.startY = top + y;
                // dx falls in [-2w, 2w); dy in [-3.2h, 0.8h), so most squares are thrown upwards.
                p.dx = (mRandom.nextFloat() - 0.5f) * 4 * view.getWidth();
                p.dy = (mRandom.nextFloat() - 0.8f) * 4 * view.getHeight();
                mParticles[r * columns + c] = p;
            }
        }
        // Only the colours were needed, so the snapshot is released before the animation runs.
        bitmap.recycle();

        // INVISIBLE keeps the view's layout space, so the views around it don't move while it is
        // hidden.
        view.setVisibility(View.INVISIBLE);
        // Raises the field above siblings added after it, so the squares draw on top.
        bringToFront();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the array makes onDraw draw nothing once the run has ended.
                mParticles = null;
                invalidate();
                view.setVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.onExplosionEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Particle[] particles = mParticles;
        if (particles == null) {
            return;
        }
        // Example: at mProgress 0.5, alpha is 127 and the squares are 9 pixels wide; at 1 they are
        // invisible and 6 pixels wide.
        int alpha = (int) (255 * (1 - mProgress));
        float size = PARTICLE_SIZE * (1 - mProgress * 0.5f);
        for (Particle p : particles) {
            mPaint.setColor(p.color);
            // setColor also sets the colour's own alpha; taking the smaller of the two keeps
            // transparent pixels transparent.
            mPaint.setAlpha(Math.min(alpha, (p.color >>> 24)));
            float x = p.startX + p.dx * mProgress;
            // x moves linearly; y adds a term that grows with the square of progress. Example:
            // startY 100 and dy -200 give y = 50 at 0.5 and y = 100 at 1.
            float y = p.startY + p.dy * mProgress + 2 * p.startY * mProgress * mProgress;
            canvas.drawRect(x - size / 2, y - size / 2, x + size / 2, y + size / 2, mPaint);
        }
    }

    private static class Particle {
        int color;
        float startX;
        float startY;
        float dx;
        float dy;
    }
}
