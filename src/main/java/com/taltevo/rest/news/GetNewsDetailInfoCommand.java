/*
 * Request carrying one set-only news token string, null until set.
 */
package com.taltevo.rest.news;

public class GetNewsDetailInfoCommand {
    private String newsToken;

    public void setNewsToken(String newsToken) {
        this.newsToken = newsToken;
    }
}
