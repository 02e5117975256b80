/*
 * Plain data with public fields and no logic; author may be null, which NewsInDetailActivity
 * checks.
 */
package com.taltevo.android.vendor.modual.newsfeed;

/**
 * One news item of a list, as the server sends it and as it is cached (one JSON row a news item).
 */
public class News {
    public String newsToken;
    public String title;
    public String author;
    public Long publishTime;
    public String contentAbstract;
}
