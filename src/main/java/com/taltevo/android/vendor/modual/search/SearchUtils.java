/*
 * Opens the screen for a tapped search result, chosen by its content type: news, activity and post
 * results go through Router paths, launchpad items through DispatchingController, and shops
 * through UrlHandler.
 */
package com.taltevo.android.vendor.modual.search;

import android.app.Activity;
import android.text.TextUtils;

import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;
import com.taltevo.rest.search.SearchContentType;

/**
 * 点击搜索结果，路由
 */
public class SearchUtils {
    public static void gotoDetail(Activity activity, SearchResultDto searchResultDto) {
        // A null result or a null content type does nothing.
        if (null != searchResultDto) {
            if (null != searchResultDto.getContentType()) {
                // Types are matched case-insensitively against the SearchContentType codes, in
                // order; any type that matches none of news, activity, launchpad item or shop is
                // opened as a post, with its forum id and its id as topic id, both passed through
                // Long.valueOf.
                if (searchResultDto.getContentType().equalsIgnoreCase(
                        SearchContentType.NEWS.getCode())) {
                    // 新闻
                    Router.open(new Route.Builder(activity).path("zl://community-news/d")
                            .withParam("newsToken", searchResultDto.getNewsToken()).build());
                } else if (searchResultDto.getContentType().equalsIgnoreCase(
                        SearchContentType.ACTIVITY.getCode())) {
                    // 活动
                    Router.open(new Route.Builder(activity)
                            .path("zl://activity/d")
                            .withParam("forumId", Long.valueOf(searchResultDto.getForumId())).withParam("topicId", Long.valueOf(searchResultDto.getId())).build());
                } else if (searchResultDto.getContentType().equalsIgnoreCase(SearchContentType.LAUNCHPADITEM.getCode())) {
                    // 启动
                    DispatchingController.forward(activity, searchResultDto.getActionType(), "", searchResultDto.getActionData());
                } else if (searchResultDto.getContentType().equalsIgnoreCase(SearchContentType.SHOP.getCode())) {
                	// 店铺
                	if (TextUtils.isEmpty(searchResultDto.getShopUrl())){
                		// TextUtils.isEmpty treats both null and an empty URL as missing, so the
                		// user gets a toast instead of a redirect.
                		ToastManager.showToastShort(activity, "未找到该店铺");
                	}else {
                		UrlHandler.redirect(activity, searchResultDto.getShopUrl());
					}
				} else {
                    // 帖子
                    Router.open(new Route.Builder(activity).path("zl://post/d")
                            .withParam("forumId", Long.valueOf(searchResultDto.getForumId())).withParam("topicId", Long.valueOf(searchResultDto.getId())).build());
                }
            }

        }
    }
}
