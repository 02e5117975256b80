/*
 * Two kinds of helper live here. loadContactList reads the contacts cached under a request's api
 * key on a background task, then offers that cache to the listener if it is not empty and always
 * hands back the request to run. The watermark helpers build a text from a name and the last four
 * characters of a phone, taken from either a contact record or the signed-in user.
 * setWaterMarkText then installs a drawable that tiles that text, rotated, as the view's
 * background.
 */
package com.taltevo.android.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.user.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * Loading contact lists (the cached copy first, then the network) and the watermark that the
 * contact screens draw behind their content: the viewer's name and the last four digits of the
 * viewer's phone, so that screenshots tell who took them.
 */
public class ContactHelper {

    /**
     * Both methods are called from one result, in this order: loadFromLocal first, only when the
     * cache is non-empty, then loadFromNetWord every time.
     */
    public interface LoadContactListListener {
        /** The cached contacts, by section. */
        void loadFromLocal(Map<String, List<Contact>> map);

        /** The request to run for fresh contacts; its answer updates the cache. */
        void loadFromNetWord(RestRequestBase request);
    }

    /**
     * Hands the contacts cached under the request's api key to the listener, when there are any,
     * then the request itself to run.
     */
    public static void loadContactList(final Context context, final RestRequestBase request, final LoadContactListListener listener) {
        // The listener is the task's target; the cache read runs in doInBackground, away from the
        // caller's thread, and onPostExecute receives the same target.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Map<String, List<Contact>>, LoadContactListListener>(listener) {
            @Override
            protected Map<String, List<Contact>> doInBackground(LoadContactListListener target, Object... params) {
                return ContactCache.getDataMap(context, request.getApiKey());
            }

            @Override
            protected void onPostExecute(LoadContactListListener target, Map<String, List<Contact>> map) {
                // A null or empty map skips loadFromLocal, so the listener never sees an empty
                // first pass; the request is handed over either way.
                if (map != null && map.size() > 0) {
                    target.loadFromLocal(map);
                }
                target.loadFromNetWord(request);
            }
        });
    }

    /**
     * The watermark of the viewer's contact record in the organization.
     */
    public static String parseWaterMarkText(SceneContactV2DTO dto) {
        return dto == null ? "" : waterMark(dto.getContactName(), dto.getContactToken());
    }

    /**
     * The watermark from the signed-in account, until its contact record is known.
     */
    public static String getWaterMarkText(Context context) {
        UserInfo user = UserCacheSupport.get(context);
        if (user == null) {
            return "";
        }
        // Only the account's first phone is used; with no phone, the watermark holds the name
        // alone.
        String phone = user.getPhones() != null && user.getPhones().size() > 0 ? user.getPhones().get(0) : null;
        return waterMark(user.getNickName(), phone);
    }

    /**
     * Draws the text tiled behind the view's content; an empty text removes the watermark.
     */
    public static void setWaterMarkText(String text, View view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // Passing null removes any background, not only an earlier watermark.
            view.setBackgroundDrawable(null);
        } else {
            // 14sp converted to pixels with the view's display metrics, so the text follows screen
            // density and the font scale setting.
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, view.getResources().getDisplayMetrics());
            view.setBackgroundDrawable(new WaterMarkDrawable(text, textSize));
        }
    }

    /**
     * Joins the parts with a single space and keeps only the last four characters of the phone.
     * For example, a name with phone "13800001234" gives the name, a space and "1234". A phone of
     * four or fewer characters is kept whole, and if both parts are empty the result is "".
     */
    private static String waterMark(String name, String phone) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            sb.append(name);
        }
        if (!TextUtils.isEmpty(phone)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
        }
        return sb.toString();
    }

    /**
     * The text in light grey, in rows turned 30 degrees, over a white ground.
     */
    private static class WaterMarkDrawable extends Drawable {
        private final String mText;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WaterMarkDrawable(String text, float textSize) {
            mText = text;
            // Black at alpha 40 of 255, about 16 percent, which reads as light grey over the white
            // ground.
            mPaint.setColor(Color.argb(40, 0, 0, 0));
            mPaint.setTextSize(textSize);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            canvas.drawColor(Color.WHITE);
            float textWidth = mPaint.measureText(mText);
            // The steps between copies are the text width plus three text sizes across, and five
            // text sizes down. With a text size of 42px and a width of 200px, that gives steps of
            // 326px across and 210px down.
            float stepX = textWidth + mPaint.getTextSize() * 3;
            float stepY = mPaint.getTextSize() * 5;
            // The canvas turns about the centre, so the grid spans one diagonal on each side of
            // the centre in both directions. That covers the bounds at any rotation, so no corner
            // is left bare.
            int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
            // save and restore keep the rotation from affecting anything drawn on this canvas
            // after the background.
            canvas.save();
            canvas.rotate(-30, bounds.centerX(), bounds.centerY());
            for (float y = bounds.centerY() - diagonal; y < bounds.centerY() + diagonal; y += stepY) {
                for (float x = bounds.centerX() - diagonal; x < bounds.centerX() + diagonal; x += stepX) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as opaque because draw always fills the bounds with white first.
            return PixelFormat.OPAQUE;
        }
    }
}
