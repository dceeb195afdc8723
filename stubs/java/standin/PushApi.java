// Stand-in for the push / engagement SDK's servers (com.welmetix.welmetix: settings, token subscription, stats, events,
// users, click ids, device error logs, the notification centre, ratings, the chat-bot template): part of the server
// stand-in, see Backend.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, per Backend, what the SDK sends (push tokens by device, stats, events, user syncs, error logs, ratings) and
 * the notification centre's items (seed "push_center", plus whatever a test adds), and answers from them; the chat
 * bot's configuration and pages come from seed "push_bot".
 */
public class PushApi {


    /** Device id -> the last subscription call's parameters (subscriptionId is the FCM token). */
    public final Map<String, ObjectNode> tokens = new LinkedHashMap<>();
    /** Every stats call (notificationID, type, clickType, actionType ...), oldest first. */
    public final List<ObjectNode> stats = new ArrayList<>();
    /** Every event call (event_name, scope, ltv, attributes ...), oldest first. */
    public final List<ObjectNode> events = new ArrayList<>();
    /** Device id -> the user id handed out for it. */
    public final Map<String, String> users = new LinkedHashMap<>();
    /** Every user sync call, oldest first. */
    public final List<ObjectNode> userSyncs = new ArrayList<>();
    /** Error logs sent by the SDK. */
    public final List<String> errors = new ArrayList<>();
    /** Rating answers (the rating URL's parameters). */
    public final List<ObjectNode> ratings = new ArrayList<>();
    /** The notification centre's items: objects with the push payload's keys (nid, type, title, message, ...). */
    public final ArrayNode centerItems;
    /** Geofences handed out with the settings (push_details.geofence), seed "push_geofences". */
    public final ArrayNode geofences;
    /** The chat bot's screens and stories, handed out with the settings (bot.data), seed "push_bot". */
    public final ObjectNode bot;
    /** "1" when push is on for the brand (settings push_details.android). */
    public String pushEnabled = "1";
    private int nextUser = 1;
    private int nextClick = 1;

    private PushApi(Backend b) {
        JsonNode seeded = b.seed.get("push_center");
        centerItems = seeded != null && seeded.isArray() ? ((ArrayNode) seeded).deepCopy() : Backend.JSON.createArrayNode();
        JsonNode fences = b.seed.get("push_geofences");
        geofences = fences != null && fences.isArray() ? ((ArrayNode) fences).deepCopy() : Backend.JSON.createArrayNode();
        JsonNode bots = b.seed.get("push_bot");
        bot = bots != null && bots.isObject() ? ((ObjectNode) bots).deepCopy() : Backend.object();
    }

    /** The state of the push server on that Backend. */
    public static PushApi of(Backend b) {
        return b.state(PushApi.class, () -> new PushApi(b));
    }

    public static void register(Backend b) {
        PushApi api = of(b);
        b.on("mobile/api_v2/settings", api::settings);
        b.on("mobile/api/android_subscribe", api::subscribe);
        b.on("mobile/api/stats", api::stats);
        b.on("mobile/api/event", api::event);
        b.on("mobile/api/user", api::user);
        b.on("mobile/api/fetch_click", api::fetchClick);
        b.on("brand/device_logs/show_log", api::errorLog);
        b.on("mobile/api/notification_center", api::center);
        b.on("mobile/api/rating", api::rating);
        b.on("api/chatbot/template", api::chatbot);
    }

    /** Adds an item to the notification centre (what the next centre fetch lists first). */
    public synchronized ObjectNode addCenterItem(String nid, String type, String title, String message) {
        ObjectNode item = Backend.object().put("nid", nid).put("type", type).put("title", title).put("message", message);
        centerItems.insert(0, item);
        return item;
    }

    private static ObjectNode params(Backend.Request r) {
        ObjectNode p = Backend.object();
        r.query.forEach(p::put);
        if (r.body != null && r.body.isObject()) p.setAll((ObjectNode) r.body);
        return p;
    }

    private static String device(ObjectNode p) {
        String d = p.path("deviceID").asText("");
        return d.isEmpty() ? p.path("device_id").asText("") : d;
    }

    private static ObjectNode success() {
        return Backend.object().put("Authentication", "success");
    }

    private synchronized Object settings(Backend.Request r) {
        ObjectNode answer = Backend.object();
        ObjectNode push = answer.putObject("push").putObject("data").put("Authentication", "success");
        ObjectNode details = push.putObject("push_details").put("android", pushEnabled).put("android_gcm_id", "standin-sender");
        details.set("geofence", geofences.deepCopy());
        answer.putObject("events").putObject("data").put("Authentication", "success").put("status", "1");
        answer.putObject("bot").putObject("data").put("Authentication", "success").setAll(bot.deepCopy());
        answer.putObject("logs").put("status", 0);
        answer.putObject("campaignCookie").put("nv_session_data", "session-" + (events.size() + stats.size() + 1));
        return answer;
    }

    private synchronized Object subscribe(Backend.Request r) {
        ObjectNode p = params(r);
        tokens.put(device(p), p);
        return success();
    }

    private synchronized Object stats(Backend.Request r) {
        stats.add(params(r));
        return success();
    }

    private synchronized Object event(Backend.Request r) {
        events.add(params(r));
        return success().put("Account", "success").put("Message", "Event tracked");
    }

    private synchronized Object user(Backend.Request r) {
        ObjectNode p = params(r);
        userSyncs.add(p);
        String id = users.computeIfAbsent(device(p), d -> "nv-user-" + nextUser++);
        return success().put("Account", "success").put("userID", id).put("uuid", "uuid-" + id);
    }

    private synchronized Object fetchClick(Backend.Request r) {
        return success().put("nv_anal_id", "click-" + nextClick++);
    }

    private synchronized Object errorLog(Backend.Request r) {
        errors.add(r.query.getOrDefault("error", r.raw));
        return Backend.object().put("response", "logged");
    }

    private synchronized Object center(Backend.Request r) {
        ObjectNode answer = Backend.object();
        answer.set("notifications", centerItems.deepCopy());
        return answer;
    }

    private synchronized Object rating(Backend.Request r) {
        ratings.add(params(r));
        return success();
    }

    /** The chat bot page that NotifyChatBotActivity loads in its WebView, for the asked story; null (404) for another. */
    private synchronized Object chatbot(Backend.Request r) {
        JsonNode story = bot.path("stories").get(r.query.getOrDefault("storyID", ""));
        if (story == null) return null;
        String name = story.path("settings").path("chat_window").path("bot_name").asText("Chat");
        return "<html><body><h3>" + name + "</h3><p>How can we help?</p></body></html>";
    }
}
