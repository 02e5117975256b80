/*
 * Builds the QR key list for the current community and keeps it current. layout() inflates the
 * view once and binds an inner adapter to the shared mData list. loadData sends the door-access
 * request with this controller as callback, and onRestComplete turns each keyed group into a
 * QrKey, replaces mData, writes the cache and redraws. onResume starts a self-repeating timer of
 * non-forced loads and onPause stops it, while mLoading keeps a timed load from stacking on one
 * still pending. An optional OnRequestResult listener receives the same completion, error and
 * state events.
 */
package com.taltevo.android.vendor.modual.accesscontrol.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taltevo.android.R;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.common.AccessControlQrDisplayType;
import com.taltevo.android.vendor.modual.accesscontrol.model.QrKey;
import com.taltevo.android.vendor.modual.accesscontrol.model.QrkeyCache;
import com.taltevo.android.vendor.modual.accesscontrol.rest.ListDoorAccessByUserRequest;
import com.taltevo.android.vendor.modual.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAccessDeviceDTO;
import com.taltevo.rest.aclink.DoorAccessGroupDTO;
import com.taltevo.rest.aclink.DoorAccessGroupResp;
import com.taltevo.rest.aclink.ListDoorAccessByUserCommand;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * The QR keys of the current community: one key a door group, its QR code carrying the group's
 * key. The keys are loaded from the server, cached, and reloaded every minute while the screen
 * shows.
 */
public class QrLayoutController implements RestCallback {
    /**
     * One minute in milliseconds. It is both the first delay after onResume and the gap between
     * later loads.
     */
    private static final long REFRESH_INTERVAL = 60 * 1000;

    /**
     * Lets the host screen follow each load: the built key list with the server's description, an
     * error code and message, or a request state change.
     */
    public interface OnRequestResult {
        void onRestComplete(ArrayList<QrKey> keyList, String responseMessage);

        void onRestError(int errorCode, String errorMsg);

        void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state);
    }

    private final Context mContext;
    /**
     * Held by reference from the caller and filled in place, so the adapter and the caller see the
     * same keys.
     */
    private final ArrayList<QrKey> mData;
    private final Handler mHandler = new Handler();
    private OnRequestResult mOnRequestResult;
    private String mIntroUrl;
    private View mLayout;
    private TextView mTvIntro;
    private BaseAdapter mAdapter;
    /**
     * True from the moment a request is sent until it completes, fails or quits. While it is true,
     * a non-forced loadData does nothing.
     */
    private boolean mLoading;

    /**
     * Reposts itself after each run, so once started it fires every interval until onPause removes
     * it. A tick that finds a load pending does nothing until the next tick.
     */
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            loadData(false);
            mHandler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public QrLayoutController(Context context, ArrayList<QrKey> data, AccessControlQrDisplayType displayType) {
        mContext = context;
        mData = data;
    }

    public void setOnRequestResult(OnRequestResult onRequestResult) {
        mOnRequestResult = onRequestResult;
    }

    public View layout() {
        // Built once and reused by later calls. It is inflated without a parent, so the caller
        // attaches the returned view.
        if (mLayout == null) {
            mLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_qr_keys, null);
            mTvIntro = (TextView) mLayout.findViewById(R.id.tv_intro);
            mTvIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlHandler.redirect(mContext, mIntroUrl);
                }
            });
            mAdapter = new QrKeyAdapter();
            ((ListView) mLayout.findViewById(R.id.list_keys)).setAdapter(mAdapter);
            initConfig();
        }
        return mLayout;
    }

    /**
     * Shows the keys and the usage link as they now stand.
     */
    public void initConfig() {
        // Before layout() has built the view this does nothing. The intro link shows only when an
        // intro URL is set.
        if (mLayout != null) {
            mTvIntro.setVisibility(Utils.isNullString(mIntroUrl) ? View.GONE : View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setIntroUrl(String introUrl) {
        mIntroUrl = introUrl;
    }

    public void notifySetDataChanged() {
        initConfig();
    }

    /**
     * Asks the server for the keys; unless forced, not while a load runs.
     */
    public void loadData(boolean force) {
        // A forced call sends a new request even while one is pending, so two can then be in
        // flight.
        if (mLoading && !force) {
            return;
        }
        mLoading = true;
        ListDoorAccessByUserCommand cmd = new ListDoorAccessByUserCommand();
        cmd.setNamespaceId(999946);
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        ListDoorAccessByUserRequest request = new ListDoorAccessByUserRequest(mContext, cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    public void onResume() {
        // Removing first keeps repeated onResume calls from queuing a second refresh chain. The
        // first timed load comes one interval later, not at once.
        mHandler.removeCallbacks(mRefresh);
        mHandler.postDelayed(mRefresh, REFRESH_INTERVAL);
    }

    public void onPause() {
        mHandler.removeCallbacks(mRefresh);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mLoading = false;
        ArrayList<QrKey> keys = new ArrayList<>();
        DoorAccessGroupResp resp = (DoorAccessGroupResp) response;
        if (resp != null && resp.getGroups() != null) {
            for (DoorAccessGroupDTO group : resp.getGroups()) {
                // Groups without a key cannot make a QR code and are dropped. Each remaining group
                // yields one key whose door name joins its devices' names with "、", so devices
                // East Gate and West Gate give "East Gate、West Gate".
                if (Utils.isNullString(group.getKeyU())) {
                    continue;
                }
                StringBuilder doors = new StringBuilder();
                if (group.getDevices() != null) {
                    for (DoorAccessDeviceDTO device : group.getDevices()) {
                        doors.append(doors.length() == 0 ? "" : "、").append(device.getDeviceName());
                    }
                }
                QrKey key = new QrKey();
                key.setDoorName(doors.toString());
                key.setQrCodeKey(group.getKeyU());
                keys.add(key);
            }
        }
        // mData is replaced only after the whole list is built. A null response or null groups
        // clears it, so no keys show.
        mData.clear();
        mData.addAll(keys);
        QrkeyCache cache = new QrkeyCache();
        cache.setDataList(keys);
        cache.setIntroUrl(mIntroUrl);
        CacheDoorKey.cacheQrkey(mContext, cache);
        notifySetDataChanged();
        if (mOnRequestResult != null) {
            mOnRequestResult.onRestComplete(keys, response == null ? null : response.getErrorDescription());
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed load leaves mData and the cache as they were. Only the loading flag is cleared,
        // so the next timer tick tries again.
        mLoading = false;
        if (mOnRequestResult != null) {
            mOnRequestResult.onRestError(errorCode, errorDescription);
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // QUIT also ends the load, so the flag is cleared here too; otherwise a quit request would
        // block every later non-forced load.
        if (state == RestRequestBase.RestState.QUIT) {
            mLoading = false;
        }
        if (mOnRequestResult != null) {
            mOnRequestResult.onRestStateChanged(request, state);
        }
    }

    /**
     * Renders content as a size-by-size QR code in UTF-8 with a one-module margin, painting each
     * set matrix cell black and every other cell white. An encoding failure yields null.
     */
    private static Bitmap encode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Pixels are laid out row by row, so cell (x, y) lands at y * size + x; for size 4,
            // cell (1, 2) is index 9.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    private class QrKeyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public QrKey getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_qr_key, parent, false);
            }
            QrKey key = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(key.getDoorName());
            ((ImageView) convertView.findViewById(R.id.img_qr)).setImageBitmap(
                    encode(key.getQrCodeKey(), WidgetUtils.dp2px(mContext, 240)));
            return convertView;
        }
    }
}
