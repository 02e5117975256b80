/*
 * Runs a pick through PicturePickerWithoutCrop, then writes the chosen picture to the caller's
 * path. The picture is either copied byte for byte or center-cropped and scaled to the requested
 * size as a JPEG. action packs type, size and output path into the intent, and onCreate starts the
 * pick once. onActivityResult reads the picked path and hands it to write, whose boolean decides
 * between RESULT_OK and RESULT_CANCELED. mStarted, saved across recreation, is the only state kept
 * between these steps.
 */
package com.taltevo.android.gallery.picturepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Window;

import com.taltevo.android.base.BaseFragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture from the camera or the album (through PicturePickerWithoutCrop) and writes it
 * to the caller's output path. With an output size, the middle of the picture is cut to that
 * size's shape and scaled to it (a 400 x 400 avatar, say); with 0 x 0 the picture is copied as
 * it is. The caller gets RESULT_OK once the file is written, with the path under
 * PicturePickerWithoutCrop.KEY_RESULT_PATH.
 */
public class PicturePicker extends BaseFragmentActivity {

    public enum TYPE {
        TYPE_CAMERA,
        TYPE_ALBUM
    }

    private static final String KEY_TYPE = "type";
    private static final String KEY_OUTPUT_X = "output_x";
    private static final String KEY_OUTPUT_Y = "output_y";
    private static final String KEY_OUTPUT_PATH = "output_path";
    private static final String KEY_STARTED = "started";

    private static final int REQUEST_CODE_PICK = 0;

    /**
     * True once the pick has been launched; kept in the saved state so a recreated activity waits
     * for the pending result instead of opening a second picker.
     */
    private boolean mStarted;

    public static void action(Activity activity, int requestCode, TYPE type, int outputX, int outputY, String outputPath) {
        Intent intent = new Intent(activity, PicturePicker.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_OUTPUT_X, outputX);
        intent.putExtra(KEY_OUTPUT_Y, outputY);
        intent.putExtra(KEY_OUTPUT_PATH, outputPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so that no content exists yet; Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mStarted = savedInstanceState != null && savedInstanceState.getBoolean(KEY_STARTED);
        if (!mStarted) {
            mStarted = true;
            TYPE type = (TYPE) getIntent().getSerializableExtra(KEY_TYPE);
            startActivityForResult(PicturePickerWithoutCrop.buildIntent(this, type == null ? TYPE.TYPE_ALBUM : type), REQUEST_CODE_PICK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_STARTED, mStarted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK) {
            return;
        }
        String source = data == null ? null : data.getStringExtra(PicturePickerWithoutCrop.KEY_RESULT_PATH);
        String outputPath = getIntent().getStringExtra(KEY_OUTPUT_PATH);
        // Any failure ends in RESULT_CANCELED with no data: a cancelled pick, no picked path, no
        // output path or a failed write. The output size defaults to 0 x 0, which is the plain
        // copy.
        if (resultCode != RESULT_OK || source == null || outputPath == null
                || !write(source, outputPath, getIntent().getIntExtra(KEY_OUTPUT_X, 0), getIntent().getIntExtra(KEY_OUTPUT_Y, 0))) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(PicturePickerWithoutCrop.KEY_RESULT_PATH, outputPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private static boolean write(String source, String outputPath, int outputX, int outputY) {
        File out = new File(outputPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        // A zero or negative width or height, either one, means copy unchanged, so 400 x 0 copies
        // too.
        if (outputX <= 0 || outputY <= 0) {
            // Copying a file onto itself would truncate it when the output stream opens, so the
            // same path counts as done if the file exists.
            if (new File(source).getAbsolutePath().equals(out.getAbsolutePath())) {
                return out.exists();
            }
            try {
                copy(new FileInputStream(source), new FileOutputStream(out));
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        // The part kept has the output's shape, as large as fits, from the middle.
        float ratio = Math.min(options.outWidth / (float) outputX, options.outHeight / (float) outputY);
        // For a 4000 x 3000 source and a 400 x 400 output, ratio is min(10, 7.5) = 7.5, giving a
        // 3000 x 3000 crop.
        int cropWidth = (int) (outputX * ratio);
        int cropHeight = (int) (outputY * ratio);
        // sample is the largest power of two that still leaves the crop at least the output size
        // in both directions. For the 3000 x 3000 crop and 400 x 400 output, 1500 and 750 pass and
        // 375 fails, so sample is 4.
        int sample = 1;
        while (cropWidth / (sample * 2) >= outputX && cropHeight / (sample * 2) >= outputY) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(source, options);
        if (decoded == null) {
            return false;
        }
        // The crop is rescaled to the decoded bitmap, at least 1 pixel and capped at the decoded
        // size in case the decoder's size differs. In the example the 1000 x 750 bitmap gives a
        // 750 x 750 crop.
        int width = Math.min(decoded.getWidth(), Math.max(1, cropWidth / sample));
        int height = Math.min(decoded.getHeight(), Math.max(1, cropHeight / sample));
        Matrix matrix = new Matrix();
        matrix.setScale(outputX / (float) width, outputY / (float) height);
        // The crop is centred: in the example it starts at x = 125, y = 0, and the matrix scales
        // 750 to 400 in both directions.
        Bitmap cropped = Bitmap.createBitmap(decoded, (decoded.getWidth() - width) / 2,
                (decoded.getHeight() - height) / 2, width, height, matrix, true);
        try {
            FileOutputStream stream = new FileOutputStream(out);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // createBitmap can return the source bitmap itself, so a shared bitmap is recycled
            // only once.
            if (cropped != decoded) {
                cropped.recycle();
            }
            decoded.recycle();
        }
    }

    /**
     * Closes both streams in finally, so they are closed even after a failed read or write.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
