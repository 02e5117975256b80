package com.taltevo.android.vendor.modual.newsfeed;

import com.taltevo.android.vendor.modual.newsflash.NewsFlashListActivity;

/**
 * The news feed of a category (route park-service/news-feed, long categoryId): the same list of
 * the scene's news.
 */
public class NewsListActivity extends NewsFlashListActivity {
}
