/*
 * Reads a family or a group from intent JSON, builds an app link that names it and the current
 * user as inviter, and draws that link as a QR bitmap. actionActivity passes the JSON and the
 * type. onCreate parses the matching DTO, shows the name (and, for a family, the address) and
 * finishes when no id came through. encode turns the link into black and white pixels.
 */
package com.taltevo.android.message.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupDTO;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the QR code that invites others into a family (type 1, a FamilyDTO in JSON) or a group
 * (type 2, a GroupDTO). The code is the app link of the family's or group's detail page, with
 * the current user as the inviter, so scanning it in the app opens that page.
 */
public class GroupChatQrCodeActivity extends BaseFragmentActivity {

    private static final String KEY_JSON = "key_json";
    private static final String KEY_TYPE = "key_type";

    /**
     * No NEW_TASK flag is added, unlike ConversationActivity.start, so the context needs to be an
     * Activity.
     */
    public static void actionActivity(Context context, String json, int type) {
        Intent intent = new Intent(context, GroupChatQrCodeActivity.class);
        intent.putExtra(KEY_JSON, json);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_qr_code);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        ImageView imgQrCode = (ImageView) findViewById(R.id.img_qr_code);

        String json = getIntent().getStringExtra(KEY_JSON);
        long inviterId = LocalPreferences.getUid(this);
        String link = null;
        // Any type other than 2 is parsed as a family, including a missing extra, which defaults
        // to 1.
        if (getIntent().getIntExtra(KEY_TYPE, 1) == 2) {
            GroupDTO group = GsonHelper.fromJson(json, GroupDTO.class);
            if (group != null && group.getId() != null) {
                tvName.setText(group.getName());
                // Group 12 and user 7 give the scheme followed by
                // ://group/d?groupId=12&inviterId=7.
                link = BuildConfig.SCHEME + "://group/d?groupId=" + group.getId() + "&inviterId=" + inviterId;
            }
        } else {
            FamilyDTO family = GsonHelper.fromJson(json, FamilyDTO.class);
            if (family != null && family.getId() != null) {
                tvName.setText(family.getDisplayName());
                tvDesc.setText(family.getAddress());
                link = BuildConfig.SCHEME + "://family/d?familyId=" + family.getId() + "&inviterId=" + inviterId;
            }
        }
        // JSON that does not parse, or a DTO without an id, leaves link null, and the screen
        // closes without showing a code.
        if (link == null) {
            finish();
            return;
        }
        // 240 dp is converted to pixels, so the code has the same physical size on any screen
        // density.
        Bitmap bitmap = encode(link, WidgetUtils.dp2px(this, 240));
        // If encoding fails, the image view keeps whatever the layout gave it.
        if (bitmap != null) {
            imgQrCode.setImageBitmap(bitmap);
        }
    }

    private static Bitmap encode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The content is encoded as UTF-8, and the quiet zone around the code is one module wide.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The width and height come from the matrix, not from size, since the writer can
            // return a larger matrix when the code needs more modules.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: (x, y) goes to index y * width + x, so in a
                    // 240-wide matrix (3, 2) lands at 483.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
