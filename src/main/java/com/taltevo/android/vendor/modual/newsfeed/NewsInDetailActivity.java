/*
 * Shows one news item. onCreate first scans the news cache for the token: a hit is shown at once,
 * an empty token shows the not-found title, and otherwise a detail request is sent whose answer or
 * error comes back through the RestCallback methods. Both paths fill the same three text views
 * through show.
 */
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
import com.taltevo.android.vendor.modual.newsfeed.rest.GetNewsDetailInfoRequest;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.news.GetNewsDetailInfoCommand;
import com.taltevo.rest.news.GetNewsDetailInfoRestResponse;

/**
 * One news item (route community-news/d, newsToken), as the news lists cached it, or else as the
 * server answers it.
 */
public class NewsInDetailActivity extends BaseFragmentActivity implements RestCallback {

    public static void actionActivity(Context context, String newsToken) {
        Intent intent = new Intent(context, NewsInDetailActivity.class);
        intent.putExtra("newsToken", newsToken);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_in_detail);
        String newsToken = getIntent().getStringExtra("newsToken");
        // find already returns null for an empty token, so the next branch only decides between
        // not found and asking the server.
        News news = find(newsToken);
        if (news != null) {
            show(news);
        } else if (Utils.isNullString(newsToken)) {
            ((TextView) findViewById(R.id.tv_title)).setText(R.string.news_not_found);
        } else {
            // not listed yet (a link from elsewhere): the server is asked for it
            GetNewsDetailInfoCommand cmd = new GetNewsDetailInfoCommand();
            cmd.setNewsToken(newsToken);
            GetNewsDetailInfoRequest request = new GetNewsDetailInfoRequest(this, cmd);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    private void show(News news) {
        ((TextView) findViewById(R.id.tv_title)).setText(news.title);
        // When the formatter gives null, only the author part shows.
        String day = DateUtils.changeDate2String1(DateUtils.changLong2Date(news.publishTime));
        ((TextView) findViewById(R.id.tv_info)).setText((news.author == null ? "" : news.author + "  ") + (day == null ? "" : day));
        ((TextView) findViewById(R.id.tv_content)).setText(news.contentAbstract);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // An answer without a news item shows the not-found title instead of empty fields.
        News news = ((GetNewsDetailInfoRestResponse) response).getResponse();
        if (news != null) {
            show(news);
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText(R.string.news_not_found);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.news_not_found);
        // Any error shows the not-found title and is reported handled.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * Reads cached rows one by one and builds each with NewsFlashAdapter.build until the token
     * matches, so the cost grows with the cache; the first match wins.
     */
    private News find(String newsToken) {
        if (Utils.isNullString(newsToken)) {
            return null;
        }
        Cursor cursor = null;
        try {
            // No selection or order is given, so the whole cache is scanned in the provider's
            // order.
            cursor = getContentResolver().query(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, NewsCache.PROJECTION, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                News news = NewsFlashAdapter.build(cursor);
                // Rows that build to null are skipped.
                if (news != null && newsToken.equals(news.newsToken)) {
                    return news;
                }
            }
        } finally {
            // In finally, so the cursor is closed on the early return as well.
            Utils.close(cursor);
        }
        return null;
    }
}
