/*
 * Shows cached news rows from a Cursor, where each row holds one News item serialized as JSON
 * under NewsCache.KEY_JSON. Both getItem and bindView parse that JSON afresh through build, so no
 * parsed items are kept between calls. Until a cursor is supplied, the adapter has no rows.
 */
package com.taltevo.android.vendor.modual.newsflash;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * The cached news of a list, one row a news item: title, author and day, abstract. An item is the
 * News of its row.
 */
public class NewsFlashAdapter extends CursorAdapter {
    private final Activity mActivity;

    public NewsFlashAdapter(Activity activity, ListView listView) {
        // Starts with no cursor and without auto-requery. The Activity is kept only to inflate the
        // rows.
        super(activity, null, false);
        mActivity = activity;
    }

    public static News build(Cursor cursor) {
        return GsonHelper.fromJson(cursor.getString(cursor.getColumnIndex(NewsCache.KEY_JSON)), News.class);
    }

    @Override
    public News getItem(int position) {
        Cursor cursor = getCursor();
        // No cursor, or a position the cursor cannot move to, yields null instead of an exception.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return null;
        }
        return build(cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(mActivity).inflate(R.layout.list_item_news_flash, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        News news = build(cursor);
        // When a row's JSON parses to null, the view keeps whatever texts it already showed.
        if (news == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(news.title);
        String day = DateUtils.changeDate2String1(DateUtils.changLong2Date(news.publishTime));
        // Two spaces separate author and day: author A with day D reads "A  D". A missing author
        // or day is simply dropped from the line.
        String info = (news.author == null ? "" : news.author + "  ") + (day == null ? "" : day);
        ((TextView) view.findViewById(R.id.tv_info)).setText(info);
        ((TextView) view.findViewById(R.id.tv_content)).setText(news.contentAbstract);
    }
}
