/*
 * Swaps a URL's scheme and authority for the server named in a system property while keeping the
 * path and query, and returns the URL untouched when the property is unset or empty or the URL is
 * null.
 */
package com.ixvora.ixvora.utils;

/**
 * Where the SDK's requests go. With the system property "elnozo.server" set (for example
 * "http://127.0.0.1:8089"), the scheme and host of each URL are replaced by it and the path and
 * query are kept; without it the URL stays as built.
 */
public class ServerUrl {

    public static String of(String url) {
        String server = System.getProperty("elnozo.server");
        if (server == null || server.isEmpty() || url == null)
            return url;
        // A trailing slash is dropped so it does not double the slash that starts the kept path.
        if (server.endsWith("/"))
            server = server.substring(0, server.length() - 1);
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", server);
    }
}
