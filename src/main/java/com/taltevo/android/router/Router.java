/*
 * Keeps a process-wide table from route names to targets, filled once on the first open and
 * extendable through map. Every public overload ends in the private open, which picks the target
 * by scheme, builds the bundle and dispatches. An optional RouterCallback is told either
 * beforeOpen followed by afterOpen or error, or notFound alone. A false return means nothing was
 * opened.
 */
package com.taltevo.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's screens by uri: "zl://group/d?groupId=3" (or the app's own scheme) finds the
 * route "group/d" that RouterMapping_application mapped, turns the query into a bundle typed by
 * the route's ExtraTypes, and starts the route's activity or calls its MethodInvoker. An http or
 * https uri opens in the app's browser.
 */
public class Router {

    /**
     * Key of the target for every http and https uri. That target receives the whole uri under the
     * extra url.
     */
    private static final String ROUTE_BROWSER = "browser/i";
    /**
     * Opened when no route serves a uri. open compares against this exact text so it does not
     * recurse forever when this uri has no route either.
     */
    private static final String URI_UNSUPPORT = "zl://action/un-support";

    /**
     * Writes happen under this map's own lock, in map and ensureMapped.
     */
    private static final Map<String, Target> sRoutes = new HashMap<String, Target>();
    /**
     * Set before the mapping runs, so the mapping is attempted only once per process, even if it
     * throws.
     */
    private static boolean sMapped;

    /**
     * What a route resolves to. An invoker wins over clazz when both are set. extraTypes is never
     * null once the target is stored through map.
     */
    private static class Target {
        final Class<?> clazz;
        final MethodInvoker invoker;
        final ExtraTypes extraTypes;

        Target(Class<?> clazz, MethodInvoker invoker, ExtraTypes extraTypes) {
            this.clazz = clazz;
            this.invoker = invoker;
            this.extraTypes = extraTypes;
        }
    }

    /**
     * A route mapped again replaces the earlier target.
     */
    public static void map(String route, Class<?> clazz, MethodInvoker invoker, ExtraTypes extraTypes) {
        synchronized (sRoutes) {
            // A null ExtraTypes becomes an empty one, so every parameter of that route stays a
            // string.
            sRoutes.put(route, new Target(clazz, invoker, extraTypes == null ? new ExtraTypes() : extraTypes));
        }
    }

    public static boolean open(Route route) {
        return open(route.getContext(), route.getUri(), null);
    }

    public static boolean open(Context context, String url) {
        return open(context, url, null);
    }

    public static boolean open(Context context, String url, RouterCallback callback) {
        // A null or empty url becomes a null uri, which finds no target.
        return open(context, TextUtils.isEmpty(url) ? null : Uri.parse(url), callback);
    }

    /**
     * Without a callback, a uri that no route serves shows the unsupported notice.
     */
    private static boolean open(Context context, Uri uri, RouterCallback callback) {
        ensureMapped();
        Target target = null;
        Bundle bundle = new Bundle();
        if (uri != null) {
            String scheme = uri.getScheme();
            // Schemes are compared ignoring case. A uri with no scheme or any other scheme leaves
            // target null.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                target = sRoutes.get(ROUTE_BROWSER);
                bundle.putString("url", uri.toString());
            } else if ("zl".equalsIgnoreCase(scheme) || BuildConfig.SCHEME.equalsIgnoreCase(scheme)) {
                target = sRoutes.get(routeOf(uri));
                if (target != null) {
                    // Query parameters are parsed only for a found app route; the browser route
                    // gets the url alone.
                    putParams(bundle, uri, target.extraTypes);
                }
            }
        }

        if (target == null) {
            if (callback != null) {
                callback.notFound(context, uri);
            } else if (uri == null || !URI_UNSUPPORT.equals(uri.toString())) {
                open(context, Uri.parse(URI_UNSUPPORT), null);
            }
            return false;
        }

        if (callback != null) {
            callback.beforeOpen(context, uri);
        }
        try {
            if (target.invoker != null) {
                target.invoker.invoke(context, bundle);
            } else {
                Intent intent = new Intent(context, target.clazz);
                intent.putExtras(bundle);
                // Starting an activity from a context that is not an activity, such as the
                // application, needs a new task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.error(context, uri, e);
            } else {
                e.printStackTrace();
            }
            return false;
        }
        if (callback != null) {
            callback.afterOpen(context, uri);
        }
        return true;
    }

    /**
     * Runs at the start of every open, so routes exist before the first lookup without a separate
     * init call.
     */
    private static void ensureMapped() {
        synchronized (sRoutes) {
            if (!sMapped) {
                sMapped = true;
                RouterMapping_application.map();
            }
        }
    }

    /**
     * "zl://group/d?x=1" gives "group/d".
     */
    private static String routeOf(Uri uri) {
        StringBuilder route = new StringBuilder();
        if (uri.getAuthority() != null) {
            route.append(uri.getAuthority());
        }
        if (uri.getPath() != null) {
            route.append(uri.getPath());
        }
        String r = route.toString();
        while (r.endsWith("/")) {
            r = r.substring(0, r.length() - 1);
        }
        while (r.startsWith("/")) {
            r = r.substring(1);
        }
        return r;
    }

    /**
     * A value that does not parse as its declared type is kept as a string.
     */
    private static void putParams(Bundle bundle, Uri uri, ExtraTypes extraTypes) {
        // Query parameters can only be read from a hierarchical uri; Android's
        // getQueryParameterNames throws on an opaque one.
        if (uri.isOpaque()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            // A repeated parameter yields only its first value.
            String value = uri.getQueryParameter(name);
            try {
                switch (extraTypes.getType(name)) {
                    case ExtraTypes.LONG:
                        // Example: on a route that lists groupId as long, groupId=3 becomes 3L.
                        // groupId=abc throws here and reaches the catch below.
                        bundle.putLong(name, Long.parseLong(value));
                        break;
                    case ExtraTypes.INT:
                        bundle.putInt(name, Integer.parseInt(value));
                        break;
                    case ExtraTypes.BYTE:
                        // Byte.parseByte accepts -128 to 127, so n=300 on a byte route throws and
                        // ends up as the string 300.
                        bundle.putByte(name, Byte.parseByte(value));
                        break;
                    case ExtraTypes.BOOLEAN:
                        // parseBoolean never throws: anything but true, in any case, becomes
                        // false. So a boolean parameter never falls back to a string.
                        bundle.putBoolean(name, Boolean.parseBoolean(value));
                        break;
                    default:
                        bundle.putString(name, value);
                        break;
                }
            } catch (NumberFormatException e) {
                bundle.putString(name, value);
            }
        }
    }
}
