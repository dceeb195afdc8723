// Stand-in for the app's own backend (start and home): part of the server stand-in, see Backend.
// The start (checkApp, statelist, metaData_Notification.json, deeplinking) and home (getCheckAndTime,
// gettime, getCommonApiData, getOffer, eventcapture, addfcm, getFleets, getMySubscriptionBookings)
// answer from the seed (stubs/data/seed.json) and from what the app posted, kept in memory.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppApi {

    private static final long HOUR_MILLIS = 60L * 60L * 1000L;
    private static final long DAY_MILLIS = 24L * HOUR_MILLIS;

    private final Backend backend;
    /** FCM tokens by local user id (addfcm). */
    public final Map<Integer, String> fcmTokens = new LinkedHashMap<>();
    /** Captured events (eventcapture), oldest first. */
    public final List<JsonNode> events = new ArrayList<>();
    /** Deep-link opens (deeplinking), oldest first. */
    public final List<JsonNode> deepLinks = new ArrayList<>();
    /** Availability checks (getCheckAndTime), oldest first. */
    public final List<JsonNode> timeChecks = new ArrayList<>();
    /** Subscription bookings by customer id (getMySubscriptionBookings); other areas add to it. */
    public final Map<Long, ArrayNode> subscriptionBookings = new LinkedHashMap<>();

    AppApi(Backend backend) {
        this.backend = backend;
    }

    /** The state behind a backend's start and home routes. */
    public static AppApi of(Backend backend) {
        return backend.state(AppApi.class, () -> new AppApi(backend));
    }

    public static void register(Backend b) {
        AppApi api = of(b);
        b.on("checkApp", r -> api.checkApp());
        b.on("statelist", r -> api.stateList());
        b.on("metaData_Notification.json", r -> api.seedObject("notification_meta"));
        b.on("deeplinking", api::deepLinking);
        b.on("getCheckAndTime", api::checkAndTime);
        b.on("gettime/*", r -> Backend.ok(System.currentTimeMillis()));
        b.on("getCommonApiData", api::commonApiData);
        b.on("getOffer", r -> Backend.ok(api.activeDeals()));
        b.on("eventcapture", api::captureEvent);
        b.on("addfcm", api::addFcm);
        b.on("getFleets", r -> Backend.ok(api.seedArray("fleets")));
        b.on("getMySubscriptionBookings", api::subscriptionBookings);
    }

    private JsonNode seedObject(String name) {
        JsonNode node = backend.seed.get(name);
        return node == null ? Backend.object() : node;
    }

    private ArrayNode seedArray(String name) {
        JsonNode node = backend.seed.get(name);
        return node instanceof ArrayNode ? (ArrayNode) node : Backend.JSON.createArrayNode();
    }

    /** The city with this key in the seed, or null. */
    public JsonNode city(int cityKey) {
        for (JsonNode city : seedArray("cities")) {
            if (city.path("CityKey").asInt(-1) == cityKey) {
                return city;
            }
        }
        return null;
    }

    /** CheckAppResponse<MetaData>: the meta data in "data", the cities, banners and car types beside it. */
    private ObjectNode checkApp() {
        ObjectNode answer = Backend.ok(seedObject("meta"));
        answer.put("heading", backend.seed.path("heading").asText(""));
        answer.set("car_types", seedArray("car_types"));
        answer.set("city_data", seedArray("cities"));
        answer.set("banners_data", seedArray("banners"));
        answer.put("RNECAMPAIGN_ID", backend.seed.path("campaign_id").asInt(0));
        return answer;
    }

    /**
     * StateResponse: {"list": [{"state_code": ...}, ...]}, the CIBIL state codes in the order of
     * AppConstants.FormOptions.stateNameOptions (the app sends statesList.get(position - 1)).
     */
    private ObjectNode stateList() {
        ArrayNode list = Backend.JSON.createArrayNode();
        for (JsonNode state : seedArray("states")) {
            list.addObject().put("state_code", state.path("state_code").asText());
        }
        ObjectNode answer = Backend.object();
        answer.set("list", list);
        return answer;
    }

    /** BaseResponse<Integer>: "n" is the status the app takes as a recorded link (SplashPresenter). */
    private ObjectNode deepLinking(Backend.Request r) {
        deepLinks.add(r.body);
        ObjectNode answer = Backend.object().put("error", 0).put("message", "n");
        answer.put("data", deepLinks.size());
        return answer;
    }

    /**
     * BaseResponse<String>: the pick-up must be in the future, the drop-off after it by the seed's
     * minimum hours, and the city one the server knows.
     */
    private ObjectNode checkAndTime(Backend.Request r) {
        timeChecks.add(r.body);
        long pickup = r.body.path("pickupTime").asLong(0);
        long drop = r.body.path("dropTime").asLong(0);
        int cityKey = r.body.path("cityKey").asInt(0);
        long minMillis = backend.seed.path("meta").path("min_hours").asLong(0) * HOUR_MILLIS;
        if (city(cityKey) == null) {
            return Backend.fail("Please select your city.");
        }
        if (pickup < System.currentTimeMillis()) {
            return Backend.fail("The pick-up time has passed. Please select a later time.");
        }
        if (drop - pickup < minMillis) {
            return Backend.fail("The booking must be at least " + (minMillis / HOUR_MILLIS) + " hours long.");
        }
        return Backend.ok("available");
    }

    /**
     * The home sections by the request's data.key (why_ride, choose_us, testimonial, faq), in the
     * TestimonialsResponse shape: error, message, title1/2, description1/2 and data.
     */
    private ObjectNode commonApiData(Backend.Request r) {
        String key = r.body.path("data").path("key").asText("");
        JsonNode section = backend.seed.path("common_data").get(key);
        if (section == null) {
            return Backend.fail("No data for " + key);
        }
        ObjectNode answer = Backend.object().put("error", 0).put("message", "success");
        answer.setAll((ObjectNode) section);
        return answer;
    }

    /** The seed's deals, each valid from yesterday for its valid_days from now (dates in millis). */
    private ArrayNode activeDeals() {
        ArrayNode deals = Backend.JSON.createArrayNode();
        long now = System.currentTimeMillis();
        for (JsonNode seedDeal : seedArray("deals")) {
            ObjectNode deal = seedDeal.deepCopy();
            long validDays = deal.path("valid_days").asLong(30);
            deal.remove("valid_days");
            deal.put("from_date", String.valueOf(now - DAY_MILLIS));
            deal.put("to_date", String.valueOf(now + validDays * DAY_MILLIS));
            deals.add(deal);
        }
        return deals;
    }

    private ObjectNode captureEvent(Backend.Request r) {
        events.add(r.body);
        return Backend.ok(String.valueOf(events.size()));
    }

    private ObjectNode addFcm(Backend.Request r) {
        fcmTokens.put(r.body.path("id").asInt(0), r.text("fcm_token"));
        return Backend.ok("saved");
    }

    /**
     * BaseResponse<ArrayList<SubsBookingItem>> for the request's customer_id: the monthly bookings
     * (rate basis MLK of BookingApi's tariff keys) that this customer made through CreateBooking,
     * matched by the booking's contact number to the account's local id, then any added here.
     */
    private ObjectNode subscriptionBookings(Backend.Request r) {
        long customerId = r.body.path("customer_id").asLong(0);
        ArrayNode items = Backend.JSON.createArrayNode();
        LoginApi accounts = LoginApi.of(backend);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        for (ObjectNode booking : BookingApi.state(backend).bookings) {
            int tariffKey = booking.path("request").path("TariffKey").asInt(0);
            if (tariffKey < 100000 || (tariffKey - 100000) % 10 != 3) {
                continue;
            }
            LoginApi.User user = accounts == null ? null
                    : accounts.user(booking.path("contactNo").asText("").replaceAll("[^0-9]", ""));
            if (user == null || user.localId != customerId) {
                continue;
            }
            long pick = booking.path("pick").asLong();
            long drop = booking.path("drop").asLong();
            items.addObject().put("id", booking.path("Id").asInt()).put("bookingno", booking.path("Id").asInt())
                    .put("bookingcode", booking.path("Code").asText())
                    .put("pickup_date", format.format(new java.util.Date(pick)))
                    .put("drop_date", format.format(new java.util.Date(drop)))
                    .put("tenure", String.valueOf(Math.max(1, Math.round((drop - pick) / (30.0 * DAY_MILLIS)))));
        }
        ArrayNode added = subscriptionBookings.get(customerId);
        if (added != null) {
            items.addAll(added);
        }
        return Backend.ok(items);
    }
}
