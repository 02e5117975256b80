/*
 * Adapts a list of GridItem records to grid cells. Each cell shows a thumbnail from the shared
 * BitmapProvider and a check mark whose selected state mirrors isChecked. The adapter never
 * changes an item itself: taps are handed to onItemOptions, with the path for a view request and
 * the position for a check request. The caller updates mItems and refreshes the grid.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.ArrayList;

/**
 * Grid of one folder's pictures, each with a check mark. A tap on the picture asks to view it, a
 * tap on the check mark asks to check or uncheck it; the activity decides and refreshes.
 */
public class ImgFileGridAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private BitmapProvider mBitmapProvider;
    private ArrayList<GridItem> mItems;
    /**
     * May be null; taps are then ignored.
     */
    private onItemOptions mOptions;

    public ImgFileGridAdapter(Context context, BitmapProvider bitmapProvider, ArrayList<GridItem> items, onItemOptions options) {
        mInflater = LayoutInflater.from(context);
        mBitmapProvider = bitmapProvider;
        mItems = items;
        mOptions = options;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public GridItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells skip inflation. Their listeners are replaced below on every call, so
            // a reused cell reports its new position and path.
            convertView = mInflater.inflate(R.layout.grid_item_image_chooser, parent, false);
        }
        ImageView thumb = (ImageView) convertView.findViewById(R.id.img_thumb);
        ImageView check = (ImageView) convertView.findViewById(R.id.img_check);
        final GridItem item = mItems.get(position);

        // The provider looks paths up by position, so its path list has to be in the same order as
        // mItems.
        mBitmapProvider.bind(position, thumb);
        check.setSelected(item.isChecked);
        // The picture tap is debounced so a double tap opens the picture once. The check mark uses
        // a plain listener so every tap is reported.
        thumb.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mOptions != null) {
                    mOptions.onItemClicked(item.path);
                }
            }
        });
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions != null) {
                    // The check mark only changes when getView runs again after the owner has
                    // flipped isChecked.
                    mOptions.onItemChecked(position);
                }
            }
        });
        return convertView;
    }

    /**
     * One grid cell: the picture's path and whether it is currently checked.
     */
    public static class GridItem {
        public boolean isChecked;
        public String path;
    }

    public interface onItemOptions {
        void onItemClicked(String path);

        void onItemChecked(int position);
    }
}
