/*
 * Loads pictures at a reduced size to save memory, and scales bitmaps. decodeFile takes the
 * screen's longer side as the limit and passes it to decodeThumbnail, which reads the picture's
 * size first and then decodes it once with a sample size.
 */
package com.taltevo.android.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;

public class ImageUtils {

    /**
     * The picture at a size that fits the screen, null when the file is not a picture.
     */
    public static Bitmap decodeFile(File file) {
        int max = Math.max(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight());
        // 1280 is used when the screen size comes out as 0 or less.
        return decodeThumbnail(file.getAbsolutePath(), max > 0 ? max : 1280);
    }

    /**
     * The picture scaled down by a power of two so that its longer side is at most about
     * maxSize pixels.
     */
    public static Bitmap decodeThumbnail(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size, with no pixels loaded. A file that is not a picture leaves both
        // sizes at -1, so the loop below never runs and the final decode gives null.
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // A 4000-pixel side with maxSize 1280: 4000 / 2 = 2000 passes and 4000 / 4 = 1000 fails,
        // so sampleSize is 2 and the decoded side is 2000. A maxSize of 0 or less keeps the full
        // size.
        while (maxSize > 0 && longer / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The bitmap scaled by the factor; the source is recycled when asked.
     */
    public static Bitmap resizeBitmapByScale(Bitmap bitmap, float scale, boolean recycle) {
        // At least one pixel each way: 100 × 0.001 rounds to 0, which becomes 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        // The same size returns the source bitmap itself, which is then not recycled.
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Bitmap target = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Skipped when createBitmap hands back the source, so the returned bitmap is never the
        // recycled one.
        if (recycle && target != bitmap) {
            bitmap.recycle();
        }
        return target;
    }
}
