/*
 * One page of News items with a nullable anchor for the next page, read through getters only.
 */
package com.taltevo.rest.news;

import com.taltevo.android.vendor.modual.newsfeed.News;

import java.util.List;

public class ListNewsCommandResponse {
    private Long nextPageAnchor;

    private List<News> news;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<News> getNews() {
        return news;
    }
}
