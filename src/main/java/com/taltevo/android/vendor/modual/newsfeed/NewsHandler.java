/*
 * Leaves running requests and handling results to subclasses: listNews builds the request, gives
 * it its id and this handler as callback, and passes it to call, while the RestCallback methods
 * forward results to onComplete and onError.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.app.Activity;

import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;

/**
 * Request helper of the news screens: the news list answers under request id 6, and its pages are
 * cached under the request's api key and the given tag.
 */
public abstract class NewsHandler extends RequestHandler implements RestCallback {
    /**
     * onComplete can tell a news list answer from other answers by this id.
     */
    public static final int REQUEST_LIST_NEWS = 6;

    public NewsHandler(Activity context) {
        super(context);
    }

    public void listNews(ListNewsBySceneCommand cmd, String tag) {
        ListNewsBySceneRequest request = new ListNewsBySceneRequest(context, cmd, tag);
        request.setId(REQUEST_LIST_NEWS);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        // Always reports the answer handled, whatever onComplete did.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The subclass's onError decides what is returned.
        return onError(request, errorCode, errorDescription);
    }
}
