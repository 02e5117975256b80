/*
 * Route.Builder assembles a uri from a path and query parameters. build freezes that uri together
 * with the context into a Route, which Router.open reads back through the two getters.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.net.Uri;

/**
 * A uri to open with Router.open, with the context to open it from.
 */
public class Route {

    private final Context context;
    private final Uri uri;

    private Route(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {
        private final Context context;
        /**
         * This is null until path is called.
         */
        private Uri.Builder uriBuilder;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Call this first: it creates the builder that withParam and build use. Calling it again
         * starts over and drops any parameters added before.
         */
        public Builder path(String path) {
            uriBuilder = Uri.parse(path).buildUpon();
            return this;
        }

        /**
         * The value is sent as its text; the route's ExtraTypes give it its type back.
         */
        public Builder withParam(String name, Object value) {
            // A null value adds nothing, so the parameter is absent from the bundle rather than
            // arriving as the text null.
            if (value != null) {
                uriBuilder.appendQueryParameter(name, String.valueOf(value));
            }
            return this;
        }

        /**
         * Each call builds a new Uri, so the builder can go on to make more routes.
         */
        public Route build() {
            return new Route(context, uriBuilder.build());
        }
    }
}
