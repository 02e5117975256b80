package com.taltevo.android.vendor.modual.newsfeed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashAdapter;

/**
 * One news item (route community-news/d, newsToken), as the news lists cached it.
 */
public class NewsInDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String newsToken) {
        Intent intent = new Intent(context, NewsInDetailActivity.class);
        intent.putExtra("newsToken", newsToken);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_in_detail);
        News news = find(getIntent().getStringExtra("newsToken"));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (news == null) {
            tvTitle.setText(R.string.news_not_found);
            return;
        }
        tvTitle.setText(news.title);
        String day = DateUtils.changeDate2String1(DateUtils.changLong2Date(news.publishTime));
        ((TextView) findViewById(R.id.tv_info)).setText((news.author == null ? "" : news.author + "  ") + (day == null ? "" : day));
        ((TextView) findViewById(R.id.tv_content)).setText(news.contentAbstract);
    }

    private News find(String newsToken) {
        if (Utils.isNullString(newsToken)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, NewsCache.PROJECTION, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                News news = NewsFlashAdapter.build(cursor);
                if (news != null && newsToken.equals(news.newsToken)) {
                    return news;
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return null;
    }
}
