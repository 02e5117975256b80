/*
 * Each cell is built from one map entry, plus an optional add cell, and all of them are rebuilt on
 * every notifyImageChanged, so the view keeps no copy of the pictures beside the map it shares
 * with the caller. setImageMap and setMediaLimit both end in that rebuild. A delete click removes
 * the key, rebuilds, then calls onImageKeeperChanged, while the add cell only calls
 * onImageKeeperAddClicked and leaves adding to the caller. onMeasure gives every child the same
 * square size worked out from the width, and onLayout places child i at column i % 4, row i / 4.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.rest.forum.AttachmentDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Grid of picked pictures, four to a row, each with a delete button, followed by an add cell
 * while fewer than the limit are shown. It works on the caller's own map: notifyImageChanged
 * redraws it after the caller changes the map, and a delete removes the entry from that map and
 * tells the listener. The image cells come first, in map order, so child i shows entry i.
 */
public class GridImageContainer extends ViewGroup {

    private static final int COLUMNS = 4;
    private static final int DEFAULT_LIMIT = 9;

    private LinkedHashMap<Integer, AttachmentDTO> mImageMap = new LinkedHashMap<>();
    private OnImageKeeperChanged mListener;
    private int mMediaLimit = DEFAULT_LIMIT;
    /**
     * Gap in pixels between cells, across and down alike; each constructor sets it from 8dp.
     */
    private int mSpacing;

    public GridImageContainer(Context context) {
        super(context);
        mSpacing = WidgetUtils.dp2px(context, 8);
    }

    public GridImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = WidgetUtils.dp2px(context, 8);
    }

    public void setImageMap(LinkedHashMap<Integer, AttachmentDTO> imageMap, OnImageKeeperChanged listener) {
        setImageMap(imageMap, listener, DEFAULT_LIMIT);
    }

    public void setImageMap(LinkedHashMap<Integer, AttachmentDTO> imageMap, OnImageKeeperChanged listener, int limit) {
        // A null map becomes an empty one owned here, so later size and iteration calls never meet
        // null; a given map is kept by reference.
        mImageMap = imageMap == null ? new LinkedHashMap<Integer, AttachmentDTO>() : imageMap;
        mListener = listener;
        // The limit only decides whether the add cell appears; a map already larger than the limit
        // still gets a cell for every entry.
        mMediaLimit = limit;
        notifyImageChanged();
    }

    public void setMediaLimit(int limit) {
        mMediaLimit = limit;
        notifyImageChanged();
    }

    public LinkedHashMap<Integer, AttachmentDTO> getRealImageMap() {
        // Returns the shared map itself; changes made through it show only after
        // notifyImageChanged.
        return mImageMap;
    }

    public int getRealMapSize() {
        return mImageMap.size();
    }

    public void notifyImageChanged() {
        // Every child is dropped and rebuilt, which keeps the child order equal to the map's
        // iteration order.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A copy of the entries, so that a delete can change the map while the cells are built.
        for (final Map.Entry<Integer, AttachmentDTO> entry : new ArrayList<>(mImageMap.entrySet())) {
            View cell = inflater.inflate(R.layout.grid_image_item, this, false);
            NetworkImageView preview = (NetworkImageView) cell.findViewById(R.id.preview);
            bindImage(preview, entry.getValue());
            cell.findViewById(R.id.img_delete).setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // entry is the copied entry captured when this cell was built; removing a key
                    // that is already gone leaves the map unchanged.
                    mImageMap.remove(entry.getKey());
                    // The grid is rebuilt before the listener runs, so the listener sees views
                    // that already match the map.
                    notifyImageChanged();
                    if (mListener != null) {
                        mListener.onImageKeeperChanged();
                    }
                }
            });
            addView(cell);
        }
        // With the default limit of 9, the add cell shows for 0 to 8 pictures and disappears at 9.
        if (mImageMap.size() < mMediaLimit) {
            View add = inflater.inflate(R.layout.grid_image_add, this, false);
            add.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (mListener != null) {
                        mListener.onImageKeeperAddClicked();
                    }
                }
            });
            addView(add);
        }
        // The child count may have changed, so the height has to be measured again.
        requestLayout();
    }

    private void bindImage(NetworkImageView view, AttachmentDTO attachment) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A picked file is shown from disk; an attachment already on the server from its url.
        String path = attachment.getContentUri();
        // A non-empty path that does not start with http is read as a local file and decoded to a
        // thumbnail here; anything else goes through RequestManager.
        if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
            Bitmap bitmap = ImageUtils.decodeThumbnail(path, 200);
            view.setImageBitmap(bitmap);
        } else {
            // contentUrl is used when set; otherwise the content path, which on this branch is
            // empty or an http address.
            RequestManager.applyPortrait(view, TextUtils.isEmpty(attachment.getContentUrl()) ? path : attachment.getContentUrl());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Four columns share the width left after padding and three gaps. For example, width 1080,
        // no padding and spacing 24 give (1080 - 72) / 4 = 252 per cell. The result is held at
        // zero when padding and gaps exceed the width.
        int cellSize = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mSpacing * (COLUMNS - 1)) / COLUMNS);
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rounded-up division: 9 children give (9 + 3) / 4 = 3 rows, and 0 children give 0 rows,
        // so only the padding remains as height.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        // Gaps lie only between rows, hence rows - 1, which is held at zero when there are no
        // rows.
        int height = getPaddingTop() + getPaddingBottom() + rows * cellSize + Math.max(0, rows - 1) * mSpacing;
        // resolveSize lets an exact or at-most height from the parent override or cap the content
        // height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Cells are square and all got the same size in onMeasure, so the measured width
            // serves as the height too.
            int size = child.getMeasuredWidth();
            // Child 5, for instance, goes to column 5 % 4 = 1 and row 5 / 4 = 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (size + mSpacing);
            int top = getPaddingTop() + (i / COLUMNS) * (size + mSpacing);
            child.layout(left, top, left + size, top + size);
        }
    }

    public interface OnImageKeeperChanged {
        void onImageKeeperChanged();

        void onImageKeeperAddClicked();
    }
}
