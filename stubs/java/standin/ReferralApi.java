// Stand-in for the referral SDK's server (com.ixvora.ixvora: campaign settings, user details, referrer welcome message,
// conversion tracking, invite counts, contact invites, finger-print lookup): part of the server stand-in, see Backend.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, per Backend, the campaigns (seed "referral", else one default campaign 1), the users it has seen (by email and
 * by mobile), the conversions and invites it was sent, and the phone numbers invited by contact; and answers from them.
 */
public class ReferralApi {


    /** The campaigns and widget rules, as served by the settings call. */
    public final ObjectNode settings;
    /** Users by their userID. */
    public final Map<Integer, ObjectNode> users = new LinkedHashMap<>();
    /** Every tracking call received (its parameters plus the outcome). */
    public final List<ObjectNode> conversions = new ArrayList<>();
    /** Every counted invite: userID, campaignID, source. */
    public final List<ObjectNode> invites = new ArrayList<>();
    /** Invited phone number -> {ir_ref, ir_code} of who invited it. */
    public final Map<String, ObjectNode> fingerprints = new LinkedHashMap<>();
    private int nextUserId = 101;

    private ReferralApi(Backend b) {
        JsonNode seeded = b.seed.get("referral");
        settings = seeded != null && seeded.isObject() ? ((ObjectNode) seeded).deepCopy() : defaults();
    }

    /** The state of the referral server on that Backend. */
    public static ReferralApi of(Backend b) {
        return b.state(ReferralApi.class, () -> new ReferralApi(b));
    }

    public static void register(Backend b) {
        ReferralApi api = of(b);
        b.on("campaign/mobile_app/settings", api::settings);
        b.on("campaign/mobile_app/userDetails", api::userDetails);
        b.on("campaign/mobile_app/thankyou_message", api::thankYou);
        b.on("campaign/mobile_app/tracking", api::tracking);
        b.on("campaign/mobile_app/tracking_ios", api::fingerprint);
        b.on("campaign/mobile_app/invite_count", api::inviteCount);
        b.on("campaign/mobile_app/contacts_invite", api::contactsInvite);
    }

    private static ObjectNode defaults() {
        ObjectNode s = Backend.object();
        s.put("default_campaign", 1);
        ObjectNode c = s.putArray("campaigns").addObject();
        c.put("campaignID", 1);
        c.put("auto_login", "1");
        c.put("login_type", 1);
        c.put("tracking_period", "30");
        c.put("login_form_type", 0);
        c.put("home_form_type", 0);
        c.put("boxDesc", "<p>Invite your friends to ElnoZo and earn ride credits.</p>");
        c.put("description", "<p>Share your link {referral link}: your friend gets a discount on the first trip, you earn credits.</p>");
        c.put("shareText", "Rent self-drive cars with ElnoZo. Sign up with my code {referrer code}.");
        c.put("inviteMailSubj", "{customer name} invites you to ElnoZo");
        c.put("inviteMail", "Hi, {customer name} ({customer email}) invites you to ElnoZo: {referral link}");
        c.put("whatsapp", "Rent self-drive cars with ElnoZo. Use code {referrer code}.");
        c.put("howItWorks", "Share your link. When a friend books, you earn credits.");
        c.put("tnc", "Credits are given after the friend's first completed trip.");
        c.put("fbImage", "");
        c.put("btnWidgetText", "Refer & Earn");
        c.put("btnWidgetBgColor", "#E53935");
        ArrayNode channels = c.putArray("channels");
        for (String id : new String[]{"2", "3", "4", "5", "7", "13", "14", "16", "17"}) channels.add(id);
        ObjectNode rule = s.putArray("widgetSettings").addObject();
        rule.put("url", "home");
        rule.put("campaignID", 1);
        rule.put("delay", 2);
        rule.put("no_of_times", 1);
        rule.put("app_launches", 1);
        return s;
    }

    private static String text(Backend.Request r, String field) {
        String v = r.text(field);
        return v == null ? "" : v.trim();
    }

    private static int number(Backend.Request r, String field) {
        try {
            return Integer.parseInt(text(r, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static ObjectNode fail(String error) {
        return Backend.object().put("Authentication", "fail").put("Error", error);
    }

    private static boolean account(Backend.Request r) {
        return number(r, "bid") != 0 && !text(r, "bid_e").isEmpty();
    }

    private ObjectNode campaign(int id) {
        for (JsonNode c : settings.withArray("campaigns"))
            if (c.path("campaignID").asInt() == id) return (ObjectNode) c;
        return null;
    }

    private Object settings(Backend.Request r) {
        if (!account(r)) return fail("Invalid account");
        ObjectNode answer = settings.deepCopy();
        answer.put("Authentication", "success");
        return answer;
    }

    /** Finds the user by email (else mobile), creating one; keeps the names sent; adds the campaign's stats. */
    private Object userDetails(Backend.Request r) {
        if (!account(r)) return fail("Invalid account");
        String email = text(r, "email"), mobile = text(r, "mobile"), fname = text(r, "fname");
        if (email.isEmpty() && mobile.isEmpty()) return fail("Parameter missing");
        int campaignId = number(r, "campaignID");
        if (campaignId == 0) campaignId = settings.path("default_campaign").asInt();
        if (campaign(campaignId) == null) return fail("Campaign data not found");
        ObjectNode user = null;
        for (ObjectNode u : users.values()) {
            if (!email.isEmpty() ? email.equalsIgnoreCase(u.path("email").asText()) : mobile.equals(u.path("mobile").asText())) {
                user = u;
                break;
            }
        }
        if (user == null) {
            int id = nextUserId++;
            user = Backend.object().put("userID", id).put("email", email).put("fname", fname).put("mobile", mobile)
                    .put("referral_code", "ELZ" + id);
            user.putObject("userStats2");
            users.put(id, user);
        }
        if (!fname.isEmpty()) user.put("fname", fname);
        if (!mobile.isEmpty()) user.put("mobile", mobile);
        if (!email.isEmpty()) user.put("email", email);
        user.put("customValue", text(r, "customValue"));
        ObjectNode stats2 = (ObjectNode) user.get("userStats2");
        String key = String.valueOf(campaignId);
        if (!stats2.has(key)) {
            int id = user.get("userID").asInt();
            ObjectNode s = stats2.putObject(key);
            s.put("referral_link", "https://ref-r.com/c/i/" + campaignId + "/" + id);
            s.put("unique_code", "ELZ" + id + "C" + campaignId);
            s.put("referral_stats", "0 invites");
            s.putObject("stats").put("totalInvites", 0).put("totalClicks", 0).put("totalConverts", 0);
        }
        ObjectNode answer = user.deepCopy();
        answer.put("Authentication", "success");
        return answer;
    }

    private ObjectNode stats(ObjectNode user, int campaignId) {
        JsonNode s = user.path("userStats2").path(String.valueOf(campaignId)).path("stats");
        return s.isObject() ? (ObjectNode) s : null;
    }

    private static void bump(ObjectNode stats, String field, int by) {
        if (stats != null) stats.put(field, stats.path(field).asInt() + by);
    }

    private static List<String> names(JsonNode object) {
        List<String> names = new ArrayList<>();
        object.fieldNames().forEachRemaining(names::add);
        return names;
    }

    /** The referrer "<bid>-<userID>-<campaignID>": its user, or null. */
    private ObjectNode referrerUser(String referrer) {
        String[] parts = referrer.split("-");
        if (parts.length < 3) return null;
        try {
            Integer.parseInt(parts[2]);
            return users.get(Integer.parseInt(parts[1]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The welcome message for the user a referral link came from; counts the click. */
    private Object thankYou(Backend.Request r) {
        if (!account(r)) return fail("Invalid account");
        String referrer = text(r, "referrer");
        ObjectNode user = referrerUser(referrer);
        if (user == null) return fail("Referrer not found");
        bump(stats(user, Integer.parseInt(referrer.split("-")[2])), "totalClicks", 1);
        String name = user.path("fname").asText();
        return Backend.object().put("Authentication", "success")
                .put("message", "<p>Welcome to ElnoZo! You were invited by <b>" + (name.isEmpty() ? "a friend" : name) + "</b>.</p>")
                .put("referrer_code", user.path("referral_code").asText());
    }

    /** A conversion: credited to the referrer (referrer, referCode or unique_code) once per event and order. */
    private Object tracking(Backend.Request r) {
        if (!account(r)) return fail("Invalid account");
        ObjectNode record = Backend.object();
        for (String f : new String[]{"event", "orderID", "purchaseValue", "referrer", "referrerSource", "referCode", "unique_code",
                "email", "mobile", "fname", "android_id", "networkType", "order_custom_val"})
            record.put(f, text(r, f));
        String event = text(r, "event"), orderId = text(r, "orderID");
        ObjectNode details = Backend.object().put("event", event).put("orderID", orderId);
        ObjectNode referrer = referrerUser(text(r, "referrer"));
        int campaignId = referrer != null ? Integer.parseInt(text(r, "referrer").split("-")[2]) : 0;
        String code = text(r, "referCode"), unique = text(r, "unique_code");
        for (ObjectNode u : users.values()) {
            if (referrer != null) break;
            for (String key : names(u.path("userStats2"))) {
                if (!code.isEmpty() && code.equalsIgnoreCase(u.path("referral_code").asText())
                        || !unique.isEmpty() && unique.equals(u.path("userStats2").path(key).path("unique_code").asText())) {
                    referrer = u;
                    campaignId = Integer.parseInt(key);
                    break;
                }
            }
        }
        boolean repeated = false;
        for (ObjectNode c : conversions)
            repeated |= "success".equals(c.path("conversion").asText()) && event.equals(c.path("event").asText())
                    && (orderId.equals(c.path("orderID").asText())
                    || "install".equals(event) && text(r, "android_id").equals(c.path("android_id").asText()));
        if (referrer == null) {
            details.put("conversion", "fail").put("Error", "Referrer not found").put("ErrorType", "6");
        } else if (!text(r, "email").isEmpty() && text(r, "email").equalsIgnoreCase(referrer.path("email").asText())) {
            details.put("conversion", "fail").put("Error", "Self referral").put("ErrorType", "6");
        } else if (repeated) {
            details.put("conversion", "fail").put("Error", event + " already tracked").put("ErrorType", "9");
        } else {
            details.put("conversion", "success").put("referrerID", referrer.path("userID").asInt());
            bump(stats(referrer, campaignId), "totalConverts", 1);
        }
        record.put("conversion", details.path("conversion").asText());
        conversions.add(record);
        ObjectNode answer = Backend.object().put("Authentication", "success");
        answer.set("conversion_details", details);
        return answer;
    }

    /** Finger-print lookup: the referrer of a phone number invited through contacts. */
    private Object fingerprint(Backend.Request r) {
        if (!account(r)) return fail("Invalid account");
        ObjectNode hit = fingerprints.get(text(r, "mobile"));
        ObjectNode answer = Backend.object().put("Authentication", "success");
        answer.put("ir_ref", hit == null ? "" : hit.path("ir_ref").asText());
        answer.put("ir_code", hit == null ? "" : hit.path("ir_code").asText());
        return answer;
    }

    private Object inviteCount(Backend.Request r) {
        if (!account(r)) return fail("Invalid account");
        ObjectNode user = users.get(number(r, "userID"));
        int campaignId = number(r, "campaignID");
        invites.add(Backend.object().put("userID", number(r, "userID")).put("campaignID", campaignId).put("source", text(r, "source")));
        if (user == null) return fail("User not found");
        bump(stats(user, campaignId), "totalInvites", 1);
        ObjectNode stats = stats(user, campaignId);
        return Backend.object().put("Authentication", "success").put("totalInvites", stats == null ? 0 : stats.path("totalInvites").asInt());
    }

    /** Invites the posted contacts ({"contacts":[{"name","phones":[..],"emails":[..]}]}): their numbers point at the user. */
    private Object contactsInvite(Backend.Request r) {
        if (!account(r)) return fail("Invalid account");
        ObjectNode user = users.get(number(r, "userID"));
        int campaignId = number(r, "campaignID");
        if (user == null) return fail("User not found");
        int invited = 0;
        for (JsonNode contact : r.body.path("contacts")) {
            for (JsonNode phone : contact.path("phones")) {
                fingerprints.put(phone.asText().replaceAll("[^0-9+]", ""), Backend.object()
                        .put("ir_ref", text(r, "bid") + "-" + user.path("userID").asInt() + "-" + campaignId)
                        .put("ir_code", user.path("referral_code").asText()));
                invited++;
            }
        }
        bump(stats(user, campaignId), "totalInvites", invited);
        return Backend.object().put("Authentication", "success").put("invited", invited);
    }
}
