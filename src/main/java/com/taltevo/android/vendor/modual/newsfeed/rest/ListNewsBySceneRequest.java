/*
 * Requests one page of scene news at /ui/news/listNewsByScene. When the answer arrives,
 * onBackgroundResult records the next page anchor and whether the page held any news, and caches
 * the page only when the request has a tag. Callers read those results afterwards through
 * isHasNext, getNextAnchor and isEmpty, so the getters only mean something once that callback has
 * run. Cached rows go through the ContentResolver to CacheProvider's news cache, keyed by
 * getApiKey() and the tag. The command's page anchor decides between the cache function call and a
 * plain bulk insert.
 */
package com.taltevo.android.vendor.modual.newsfeed.rest;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.news.ListNewsCommandResponse;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.ui.news.NewsListNewsBySceneRestResponse;

import java.util.List;

/**
 * Loads one page of the news of the current scene; the answer tells whether another page follows
 * and from which anchor. Made with a tag, it caches the news under its api key and the tag: the
 * first page replaces what was cached, a later page is appended.
 */
public class ListNewsBySceneRequest extends RestRequestBase {
    /**
     * Marked volatile because onBackgroundResult writes these fields while the getters may read
     * them from another thread. Stays null until an answer names an anchor to continue from.
     */
    private volatile Long nextAnchor;
    /**
     * Starts true, so a request whose answer carries no response still reports empty.
     */
    private volatile boolean empty = true;
    private String tag;

    public ListNewsBySceneRequest(Context context, ListNewsBySceneCommand cmd) {
        super(context, cmd);

        setApi("/ui/news/listNewsByScene");
        setResponseClazz(NewsListNewsBySceneRestResponse.class);
    }

    public ListNewsBySceneRequest(Context context, ListNewsBySceneCommand cmd, String tag) {
        this(context, cmd);
        // A null tag, as left by the two-argument constructor, turns caching off entirely.
        this.tag = tag;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        NewsListNewsBySceneRestResponse restResponse = (NewsListNewsBySceneRestResponse) getRestResponse();
        // A missing body or inner response leaves both the anchor and the empty flag at their
        // earlier values.
        ListNewsCommandResponse response = restResponse == null ? null : restResponse.getResponse();
        if (response != null) {
            nextAnchor = response.getNextPageAnchor();
            // A null news list and an empty one both count as empty.
            empty = response.getNews() == null || response.getNews().isEmpty();
            if (tag != null) {
                cache(response.getNews());
            }
        }
    }

    private void cache(List<News> news) {
        // A null list gives a zero-length array instead of failing, so the first-page branch below
        // still runs, with no rows.
        ContentValues[] cvs = new ContentValues[news == null ? 0 : news.size()];
        for (int i = 0; i < cvs.length; i++) {
            cvs[i] = new ContentValues();
            cvs[i].put(NewsCache.KEY_API_KEY, getApiKey());
            cvs[i].put(NewsCache.KEY_TAG, tag);
            cvs[i].put(NewsCache.KEY_JSON, GsonHelper.toJson(news.get(i)));
        }
        ContentResolver resolver = getContext().getContentResolver();
        // A null anchor on the command marks the first page. The selection and its two arguments
        // pick out the rows of this api key and tag for the cache function.
        if (((ListNewsBySceneCommand) getCommand()).getPageAnchor() == null) {
            resolver.call(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, CacheProvider.FUNCTION_CACHE, null,
                    CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_NEWS_CACHE,
                            NewsCache.KEY_API_KEY + " = ? AND " + NewsCache.KEY_TAG + " = ?",
                            new String[]{getApiKey(), tag}, cvs));
        } else if (cvs.length > 0) {
            // Reached only for a later page with at least one item; an empty later page writes
            // nothing.
            resolver.bulkInsert(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, cvs);
        }
    }

    /**
     * A page follows while the answer names an anchor to continue from.
     */
    public boolean isHasNext() {
        return nextAnchor != null;
    }

    public Long getNextAnchor() {
        return nextAnchor;
    }

    /**
     * True when the answer held no news, or no answer came.
     */
    public boolean isEmpty() {
        return empty;
    }
}
