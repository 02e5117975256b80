/*
 * Backs a ListView with a list of PostDTO. getPosts returns the adapter's own list, so callers
 * change it in place and the rows follow once the adapter is notified. getView reuses convertView
 * rows and hides each text that Utils.isNullString reports empty.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.forum.PostDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of posts: the subject, then the content; a row without a subject shows the content alone.
 */
public class PostListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<PostDTO> mPosts = new ArrayList<>();

    public PostListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public List<PostDTO> getPosts() {
        return mPosts;
    }

    @Override
    public int getCount() {
        return mPosts.size();
    }

    @Override
    public PostDTO getItem(int position) {
        return mPosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a post when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself.
            convertView = mInflater.inflate(R.layout.list_item_post, parent, false);
        }
        PostDTO post = getItem(position);
        TextView tvSubject = (TextView) convertView.findViewById(R.id.tv_subject);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        tvSubject.setText(post.getSubject());
        // Visibility is set in both directions, since a reused row may still be GONE from an
        // earlier post.
        tvSubject.setVisibility(Utils.isNullString(post.getSubject()) ? View.GONE : View.VISIBLE);
        tvContent.setText(post.getContent());
        tvContent.setVisibility(Utils.isNullString(post.getContent()) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
