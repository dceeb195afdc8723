package com.elnozo.cars.network;

public class UrlConstant {
    /**
     * Public and non-final, so any code may reassign it at runtime.
     */
    public static String baseUrl="";

    /**
     * With the system property elnozo.server set (e.g. http://127.0.0.1:8089), returns url with its
     * scheme and host replaced by it, keeping the path; without it, url unchanged.
     */
    public static String forServer(String url) {
        String server = System.getProperty("elnozo.server");
        return server == null || server.isEmpty() ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server.replaceFirst("/+$", ""));
    }
}
