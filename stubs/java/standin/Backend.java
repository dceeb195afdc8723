// Stand-in for the servers the app and its SDKs call (booking service, local API, static JSON, Juspay's REST API,
// the push and referral SDKs' servers): one small HTTP server on this machine that keeps its state in memory,
// seeded from stubs/data/seed.json, and answers each path from it. Point the app at it with -Delnozo.server=<url()>.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Pattern;

public class Backend {

    /** One request as the server saw it. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        /** The body: JSON when it parses, else the form fields as an object, else empty. */
        public JsonNode body;
        public String raw = "";

        public String text(String field) {
            JsonNode n = body.get(field);
            return n == null || n.isNull() ? query.get(field) : n.asText();
        }

        /** The part of the path that a route's "*" matched (the last segment). */
        public String last() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    /** Answers a request: a String or bytes (an image) are sent as they are, anything else as JSON; null is a 404. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    public static final ObjectMapper JSON = new ObjectMapper();

    private final Map<Pattern, Route> routes = new LinkedHashMap<>();
    /** Every request received, oldest first. */
    public final List<Request> log = new ArrayList<>();
    /** The seed data (stubs/data/seed.json). */
    public final JsonNode seed;
    private HttpServer server;
    private final Map<Class<?>, Object> areas = new LinkedHashMap<>();

    public Backend() throws IOException {
        File file = new File(System.getProperty("standin.seed", "stubs/data/seed.json"));
        seed = file.exists() ? JSON.readTree(file) : JSON.createObjectNode();
    }

    /** Routes a path that ends with the given one ("*" matches one segment). */
    public void on(String pathSuffix, Route route) {
        routes.put(Pattern.compile("(^|.*/)" + Pattern.quote(pathSuffix).replace("*", "\\E[^/]+\\Q") + "/?"), route);
    }

    /** An area's state on this server, made on first use. */
    public synchronized <T> T state(Class<T> area, Supplier<T> make) {
        Object state = areas.get(area);
        if (state == null) {
            state = make.get();
            areas.put(area, state);
        }
        return area.cast(state);
    }

    public static ObjectNode object() {
        return JSON.createObjectNode();
    }

    /** The local API's envelope: {"error":0,"message":...,"data":...}. */
    public static ObjectNode ok(Object data) {
        ObjectNode n = object().put("error", 0).put("message", "success");
        n.set("data", JSON.valueToTree(data));
        return n;
    }

    public static ObjectNode fail(String message) {
        return object().put("error", 1).put("message", message);
    }

    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath().replaceAll("^/+|\\s+$", "");
        parseForm(exchange.getRequestURI().getRawQuery(), request.query);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            request.raw = bytes.toString("UTF-8");
        }
        try {
            request.body = JSON.readTree(request.raw);
        } catch (IOException notJson) {
            request.body = null;
        }
        if (request.body == null || request.body.isMissingNode()) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(request.raw, form);
            request.body = JSON.valueToTree(form);
        }
        Object answer = null;
        int status = 404;
        synchronized (this) {
            log.add(request);
            for (Map.Entry<Pattern, Route> route : routes.entrySet()) {
                if (route.getKey().matcher(request.path).matches()) {
                    try {
                        answer = route.getValue().handle(request);
                        status = answer == null ? 404 : 200;
                    } catch (Exception e) {
                        answer = fail(String.valueOf(e));
                        status = 500;
                    }
                    break;
                }
            }
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : (answer == null ? "" : answer instanceof String ? (String) answer : JSON.writeValueAsString(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : answer instanceof String ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Every area's routes. */
    public static Backend create() throws IOException {
        Backend backend = new Backend();
        AppApi.register(backend);
        ReferralApi.register(backend);
        PushApi.register(backend);
        BookingApi.register(backend);
        TripsApi.register(backend);
        PaymentApi.register(backend);
        LoginApi.register(backend);
        return backend;
    }

    /** Runs the stand-in alone: java standin.Backend [port]. */
    public static void main(String[] args) throws Exception {
        Backend backend = create().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server on " + backend.url());
    }
}
