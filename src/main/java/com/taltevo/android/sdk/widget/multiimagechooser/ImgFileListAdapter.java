/*
 * Shows a list of picture folders, one row per map of string keys. The constructor gathers every
 * row's cover path in list order into one BitmapProvider, so a row's position is also its cover's
 * index, and getView binds the cover by position while filling the name and count from the same
 * row. The data list is held by reference and its covers are gathered only once, so its size and
 * order must not change afterwards, or rows and covers drift apart. destroy stops the provider.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.taltevo.android.R;

/**
 * List of picture folders: each row shows the folder's cover picture ("img_path"), its name
 * ("file_name") and its picture count ("file_count").
 */
public class ImgFileListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<HashMap<String, String>> mData;
    private BitmapProvider mCovers;

    public ImgFileListAdapter(Context context, List<HashMap<String, String>> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        List<String> coverPaths = new ArrayList<>();
        for (HashMap<String, String> row : data) {
            // A row without "img_path" adds null, which keeps each index aligned with its row's
            // position.
            coverPaths.add(row.get("img_path"));
        }
        mCovers = new BitmapProvider(context, coverPaths);
    }

    /** Stops the cover thumbnails; the screen calls it when it is destroyed. */
    public void destroy() {
        mCovers.destroy();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are positions, so they hold only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, but both texts are set again and the cover is bound for the
        // new position, so nothing of an earlier row is left.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_image_folder, parent, false);
        }
        HashMap<String, String> row = mData.get(position);
        mCovers.bind(position, (ImageView) convertView.findViewById(R.id.img_cover));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(row.get("file_name"));
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(row.get("file_count"));
        return convertView;
    }
}
