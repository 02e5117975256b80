/*
 * Holds one shared zxing reader, set up once with the formats to look for, and uses it for both
 * camera frames and still pictures. decodeFrame and handleQRCodeFormPhoto differ only in how they
 * turn pixels into luminance; both then go through the synchronized decode. handleResult decides
 * what to do with the text and reports back to the scanner screen with a CheckBarcodeResultEvent
 * on the default event bus.
 */
package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taltevo.android.R;
import com.taltevo.android.router.Router;

import org.greenrobot.eventbus.EventBus;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Reads QR codes (and common bar codes) from pictures and camera frames, and acts on a code that
 * was read: a link is opened, any other text is shown with a copy button.
 */
public class Decoder {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static Decoder sInstance;

    /**
     * Shared by the camera decode thread and by any caller of handleQRCodeFormPhoto, which is why
     * decode holds the lock.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    private Decoder() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only these five formats are tried; a code in any other format is not found.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_39));
        // Makes zxing search more thoroughly, at the cost of more time per frame.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Text stored inside a code is decoded as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
    }

    public static synchronized Decoder getInstance() {
        if (sInstance == null) {
            sInstance = new Decoder();
        }
        return sInstance;
    }

    /**
     * The text of the code in the picture, or null when there is none.
     */
    public String handleQRCodeFormPhoto(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel: a 2000 × 1500 picture needs 3,000,000 ints, about 12 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result = decode(new RGBLuminanceSource(width, height, pixels));
        return result == null ? null : result.getText();
    }

    /**
     * The code in a camera preview frame (NV21), or null when there is none.
     */
    Result decodeFrame(byte[] data, int width, int height) {
        // Reads the whole frame, with no crop and no mirroring; only the luminance plane at the
        // start of the NV21 data is used.
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    private synchronized Result decode(LuminanceSource source) {
        try {
            // decodeWithState uses the hints set in the constructor, so they are not set again on
            // each call.
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Clears the reader's state after every try, so the next frame starts fresh.
            mReader.reset();
        }
    }

    /**
     * Acts on a code that was read, then posts a CheckBarcodeResultEvent.
     */
    public void handleResult(final Activity activity, final String code) {
        // Blank text counts as not handled, so the scanner shows a toast and goes on scanning.
        if (code == null || code.trim().length() == 0) {
            EventBus.getDefault().post(new CheckBarcodeResultEvent(false));
            return;
        }
        String text = code.trim();
        if (text.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.+")) {
            Router.open(activity, text);
            EventBus.getDefault().post(new CheckBarcodeResultEvent(true));
            return;
        }
        // No dialog is shown on a screen that is closing.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.qrcode_result_title)
                .setMessage(text)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.qrcode_copy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            // Copies the code as it was scanned, before trimming.
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, code));
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Posted whichever button closed the dialog, so the scanner then finishes.
                        EventBus.getDefault().post(new CheckBarcodeResultEvent(true));
                    }
                })
                .show();
    }
}
