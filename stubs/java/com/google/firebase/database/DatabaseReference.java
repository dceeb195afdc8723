// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database is not served): a one-time read
// fetches <node>.json from the server (elnozo.server replaces scheme and host) and hands it to the listener.
package com.google.firebase.database;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DatabaseReference {

    private final String url;
    private final String path;

    DatabaseReference(String databaseUrl, String path) {
        this.url = databaseUrl;
        this.path = path;
    }

    /**
     * The read runs on its own thread (no network on the caller's) and the caller waits for it, so the listener
     * is called before this returns, with the node or with the error.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        final Object[] result = new Object[1];
        Thread reader = new Thread(() -> {
            try {
                result[0] = read();
            } catch (Exception e) {
                result[0] = e;
            }
        });
        reader.start();
        try {
            // Firebase returns at once and calls the listener later on the main thread. Here the
            // caller blocks for up to 15 seconds, and on a timeout onCancelled gets "no answer",
            // where Firebase would keep waiting.
            reader.join(15000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (result[0] instanceof JsonNode) {
            listener.onDataChange(new DataSnapshot(path, (JsonNode) result[0]));
        } else {
            Exception cause = result[0] instanceof Exception ? (Exception) result[0] : new Exception("no answer");
            listener.onCancelled(new DatabaseError(cause.toString()));
        }
    }

    private JsonNode read() throws Exception {
        String address = url + "/" + path + ".json";
        String server = System.getProperty("elnozo.server");
        if (server != null && !server.isEmpty()) {
            if (server.endsWith("/")) server = server.substring(0, server.length() - 1);
            address = address.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", server);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (connection.getResponseCode() != 200) {
            throw new Exception("HTTP " + connection.getResponseCode() + " for " + path);
        }
        try (InputStream in = connection.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }
}
