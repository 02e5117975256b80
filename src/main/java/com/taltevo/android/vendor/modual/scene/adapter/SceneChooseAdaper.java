/*
 * Presents CommunityContact rows grouped by the first letter of their sort key, with a letter
 * header on the first row of each group and a pinned header for the list. initSectionIndexer takes
 * the data and records, for each group, its letter in mSections and its starting row in
 * mPositions; both lists are then shared by getView, the SectionIndexer methods and the
 * pinned-header callbacks. Row count and items come from the list passed to initSectionIndexer
 * rather than the one given to the constructor, so it must be called with data before any rows
 * show.
 */
package com.taltevo.android.vendor.modual.scene.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.scene.CommunityContact;
import com.taltevo.android.vendor.modual.scene.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 场景选择
 */
public class SceneChooseAdaper extends ArrayAdapter<CommunityContact> implements View.OnClickListener,Filterable, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {
    private int                     mResourceId;
    private Context                 mContext;
    private List<String>            mSections       = null;
    private List<Integer>           mPositions      = null;
    /**
     * Set only by initSectionIndexer; until then getCount returns 0.
     */
    private List<CommunityContact>  mData;
    private LayoutInflater mInflater;

    public SceneChooseAdaper(Context context, int resource, List<CommunityContact> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResourceId = resource;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<CommunityContact> getData() {
        return mData;
    }

    public void initSectionIndexer(List<CommunityContact> data) {
        mData = data;

        // A previous char of 0 makes the first item always open a section.
        char prevChar = 0;
        char curChar = 0;
        mSections = new ArrayList<String>();
        mPositions = new ArrayList<Integer>();

        for (int i = 0, size = mData.size(); i < size; ++i) {
            // Data must already be sorted by sort key for each letter to form one run; a letter
            // that reappears later would open a second section. Example: keys "ant", "Apple",
            // "bee" give sections A and B starting at positions 0 and 2. An empty sort key would
            // throw at charAt(0).
            curChar = mData.get(i).getSortKey().toUpperCase(Locale.ENGLISH).charAt(0);
            if (prevChar != curChar) {
                mSections.add(String.valueOf(curChar));
                mPositions.add(i);
            }
            prevChar = curChar;
        }
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CommunityContact getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommunityContact contact = mData.get(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(mResourceId, null);

            viewHolder = new ViewHolder();
            viewHolder.section = (TextView) convertView.findViewById(R.id.index);
            viewHolder.imgType = (ImageView) convertView.findViewById(R.id.img_type);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The section letter shows only on the row where its section starts, as mPositions
        // recorded it.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.section.setVisibility(View.VISIBLE);
            viewHolder.section.setText(String.valueOf(getSections()[section]));
        } else {
            viewHolder.section.setVisibility(View.GONE);
        }

        if (null != contact.getSceneDTO().getCommunityType() && contact.getSceneDTO().getCommunityType() == 0) {
            viewHolder.imgType.setImageResource(R.drawable.logon_address_select_community_icon);
        } else {
            viewHolder.imgType.setImageResource(R.drawable.logon_address_select_building_icon);
        }

        viewHolder.content.setText(contact.getDisplayName());

        // The divider is hidden on the last row of each section, where the next row starts a new
        // one; with starts 0 and 2, row 1 has no divider.
        viewHolder.divider.setVisibility(mPositions.contains((position+1)) ? View.GONE : View.VISIBLE);

        return convertView;
    }

    class ViewHolder {
        TextView section;
        ImageView imgType;
        TextView content;
        View divider;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 2 on the last row of a section, so the next header can push the pinned one up.
        // The last section has no next start (-1), so it stays at 1.
        // 0: header gone, 1: header visible, 2: header pushed up
        if (position < 0) {
            // No valid row means no header.
            return 0;
        }

        int section = getSectionForPosition(position);
        // With section starts 0, 2 and 5, row 4 is in section 1 and the next start is 5, so it
        // returns 2.
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        // Skipped until initSectionIndexer has built the sections.
        if (mSections == null || mPositions == null) {
            return;
        }
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        ((TextView) v.findViewById(R.id.header)).setText(title);
    }

    @Override
    public Object[] getSections() {
        // A fresh array is built on each call; null before initSectionIndexer.
        return mSections != null ? mSections.toArray() : null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Gives -1 for any section outside the recorded ones, which getPinnedHeaderState uses to
        // spot the last section.
        if (mPositions == null || section < 0 || section >= mPositions.size()) {
            return -1;
        }
        return mPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (mPositions == null || position < 0 || position >= getCount()) {
            return -1;
        }

        // Searches the sorted section starts for the position. A miss returns minus the insertion
        // point minus one, so -index - 2 gives the insertion point minus one, the section whose
        // start lies just before the position. Example: starts 0, 2, 5 and position 3 give -3,
        // then 1.
        int index = Arrays.binarySearch(mPositions.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }
}
