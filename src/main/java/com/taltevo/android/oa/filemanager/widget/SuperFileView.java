/*
 * Renders a file as this view's only content. A picture is decoded at reduced size into an
 * ImageView. Any other file, or a picture that fails to decode, is read as UTF-8 text into a
 * TextView, each inside a ScrollView. show only passes this view to the listener, and displayFile
 * does the rendering.
 */
package com.taltevo.android.oa.filemanager.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.tools.StaticUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Shows a document inside the app: a picture fitted to the width, any other file as text (the
 * first 512 KB of it). show asks the listener for the file to display.
 */
public class SuperFileView extends FrameLayout {

    private static final int MAX_TEXT_BYTES = 512 * 1024;

    private OnGetFilePathListener mOnGetFilePathListener;
    /**
     * Holds the decoded picture so onStopDisplay can recycle it.
     */
    private Bitmap mBitmap;

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView superFileView);
    }

    public SuperFileView(Context context) {
        this(context, null);
    }

    public SuperFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        mOnGetFilePathListener = listener;
    }

    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        // Clears the previous content first, so repeated calls do not stack children or keep an
        // old bitmap.
        onStopDisplay();
        String name = file.getName().toLowerCase(Locale.ENGLISH);
        if (name.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)$")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // The first decode reads only the size. The sample size is the width ratio to the
            // screen: 4000 px on a 1080 px screen gives 3, which the decoder may round down to 2.
            // The inner max avoids dividing by a zero width, and the outer max keeps narrower
            // pictures at full size.
            options.inSampleSize = Math.max(1, options.outWidth / Math.max(1, StaticUtils.getDisplayWidth()));
            options.inJustDecodeBounds = false;
            mBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // A picture that cannot be decoded falls through and is shown as text.
            if (mBitmap != null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(mBitmap);
                ScrollView scrollView = new ScrollView(getContext());
                scrollView.addView(imageView);
                addView(scrollView);
                return;
            }
        }
        String text = readText(file);
        TextView textView = new TextView(getContext());
        // text is null only when reading failed; an empty file gives an empty string and an empty
        // text view.
        if (text == null) {
            textView.setGravity(Gravity.CENTER);
            textView.setText("无法预览该文件");
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        int padding = StaticUtils.dpToPixel(16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(textView);
        addView(scrollView);
    }

    private static String readText(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is the file length or 512 KB, whichever is smaller, so a 2 MB file reads
            // only its first 524288 bytes.
            byte[] buffer = new byte[(int) Math.min(file.length(), MAX_TEXT_BYTES)];
            int read = 0;
            int count;
            // A read may return fewer bytes than asked, so the loop continues until the buffer is
            // full or the stream ends.
            while (read < buffer.length && (count = in.read(buffer, read, buffer.length - read)) != -1) {
                read += count;
            }
            // A multi-byte UTF-8 character cut at the limit decodes as a replacement character.
            return new String(buffer, 0, read, Charset.forName("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes the shown file away.
     */
    public void onStopDisplay() {
        removeAllViews();
        // The bitmap is recycled only after removeAllViews, so no ImageView still draws it.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
