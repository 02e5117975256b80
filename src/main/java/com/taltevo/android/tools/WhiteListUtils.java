/*
 * Compares a URL's host with the host of the configured server base. It accepts an exact match or
 * any subdomain of the base's registrable domain, and isValid applies the same test.
 */
package com.taltevo.android.tools;

import android.net.Uri;

import okhttp3.HttpUrl;

/**
 * The hosts of the app's own server: pages from them are official (no disclaimer) and may pass
 * their fragment on to the app.
 */
public class WhiteListUtils {

    public static boolean isOfficial(String url) {
        return isHostOf(url, StaticUtils.getServerBase());
    }

    public static boolean isValid(String url) {
        return isOfficial(url);
    }

    private static boolean isHostOf(String url, String base) {
        if (Utils.isNullString(url) || Utils.isNullString(base)) {
            return false;
        }
        // A relative URL, or one without an authority, has no host, and then the check fails.
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(base).getHost();
        // Example with base host core.api-host.example: m.api-host.example matches through the
        // suffix ".api-host.example". api-host.example itself neither equals the base host nor
        // ends with that dotted suffix, so it fails, and otherapi-host.example fails for the same
        // reason.
        return host != null && baseHost != null && (host.equalsIgnoreCase(baseHost) || host.toLowerCase().endsWith("." + topDomain(baseHost)));
    }

    /**
     * "core.api-host.example" gives "api-host.example".
     */
    private static String topDomain(String host) {
        HttpUrl url = HttpUrl.parse("http://" + host + "/");
        String top = url == null ? null : url.topPrivateDomain();
        // topPrivateDomain is null for an IP address or a host that is itself a public suffix, and
        // HttpUrl.parse is null for an invalid host. The lowercased host is then used, so the
        // suffix test still compares lowercase text.
        return top == null ? host.toLowerCase() : top;
    }
}
