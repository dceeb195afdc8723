// Stand-in for the trips area's endpoints (ui.history, ui.fleets, ui.bowling, ui.referAndEarn): the booking lists,
// cancel charges, cancel reason, cancellation and reviews, the bowling board, and refer-and-earn with its payout code.
// Part of the server stand-in, see Backend. The bookings are the ones BookingService/CreateBooking made (BookingApi's
// state, shared); the rest (reviews, cancel reasons, bowling players, referrals, payout codes) lives here, per Backend.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TripsApi {

    static final long HOUR = 3600_000L;
    /** What cancelling costs: 10% of the total up to 24 hours before pickup, 50% after that. */
    static final double EARLY_CANCEL_RATE = 0.10, LATE_CANCEL_RATE = 0.50;
    /** What one completed referral earns, in rupees. */
    public static final int REFERRAL_REWARD = 100;

    /** One backend's trips state. Bookings are BookingApi.state(b).bookings. */
    public static class State {
        /** Every review received (setreview), as sent. */
        public final List<JsonNode> reviews = new ArrayList<>();
        /** Every cancel reason received (saveCancelData), as sent. */
        public final List<JsonNode> cancelReasons = new ArrayList<>();
        /** Bowling players: category ("1".."5" for A, B, C, NCM, NCW), name, phone_no, score... */
        public final List<ObjectNode> players = new ArrayList<>();
        /** People who joined with someone's referral code: customer_id, first_name, last_name, referred_code, status. */
        public final List<ObjectNode> referred = new ArrayList<>();
        /** Payout one-time codes by customer id (withdraw issues one, verification uses it up). */
        public final Map<Long, String> payoutCodes = new LinkedHashMap<>();
        /** Payouts granted by verification: id, mode, phone, amount. */
        public final List<ObjectNode> payouts = new ArrayList<>();
        int nextCustomer = 5001;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public static State state(Backend b) {
        return b.state(State.class, State::new);
    }

    public static void register(Backend b) {
        State st = state(b);
        BookingApi.State bookings = BookingApi.state(b);
        seed(b, st);

        b.on("BookingService/GetUpcomingBookingList", r -> bookingList(b, bookings, r, "upcoming"));
        b.on("BookingService/GetBookingHistoryList", r -> bookingList(b, bookings, r, "all"));
        b.on("BookingService/GetCancelBookingList", r -> bookingList(b, bookings, r, "cancelled"));
        b.on("BookingService/GetBookingCancelCharges", r -> cancelCharges(bookings, r.body));
        b.on("saveCancelData", r -> {
            st.cancelReasons.add(r.body);
            if (r.body.path("cancel_reason").asText().isEmpty()) {
                return Backend.object().put("error", 1).put("message", "Please select a reason for cancelling.");
            }
            return Backend.object().put("error", 0).put("message", "Thank you for your feedback.");
        });
        b.on("BookingService/BookingMobileCancelSave", r -> cancel(bookings, r.body));
        b.on("setreview", r -> {
            st.reviews.add(r.body);
            ObjectNode booking = BookingApi.find(bookings, r.body.path("booking_code").asText());
            if (booking != null) {
                booking.put("review", r.body.path("review").asInt());
                if (r.body.hasNonNull("rating")) booking.put("rating", r.body.path("rating").asInt());
                if (r.body.hasNonNull("comments")) booking.put("comments", r.body.path("comments").asText());
            }
            return Backend.ok("Thank you for rating us.");
        });
        b.on("getInfoByCategory", r -> bowling(st, r.text("category")));
        b.on("getreferral", r -> referral(st, r.body.path("customer_id").asLong()));
        b.on("getreferredlist", r -> referredList(st, r.body.path("referral_code").asText()));
        b.on("withdraw", r -> withdraw(st, r.body.path("id").asLong()));
        b.on("verification", r -> verify(st, r.body));
    }

    // ---- bookings -----------------------------------------------------------------------------------------------

    /** Whether a booking is the user's: the login code (mobile no.) or security token match what CreateBooking got. */
    static boolean owns(ObjectNode booking, String token, String loginCode) {
        for (String field : new String[]{"userCode", "contactNo", "email"}) {
            String v = booking.path(field).asText();
            if (!v.isEmpty() && (v.equalsIgnoreCase(loginCode) || v.equalsIgnoreCase(token))) return true;
        }
        String t = booking.path("securityToken").asText();
        return !t.isEmpty() && t.equals(token);
    }

    static Object bookingList(Backend b, BookingApi.State bookings, Backend.Request r, String which) {
        String token = r.query.getOrDefault("SecurityToken", "");
        String loginCode = r.query.getOrDefault("LoginCode", "");
        ObjectNode answer = Backend.object();
        if (token.isEmpty() && loginCode.isEmpty()) {
            return answer.put("ErrorFlag", "Y").put("ErrorMessage", "Invalid session, please login again.");
        }
        ArrayNode list = answer.put("ErrorFlag", "N").put("ErrorMessage", "").putArray("BookingListModel");
        long now = System.currentTimeMillis();
        for (ObjectNode booking : bookings.bookings) {
            if (!owns(booking, token, loginCode)) continue;
            boolean cancelled = "cancelled".equals(booking.path("status").asText());
            boolean keep = "cancelled".equals(which) ? cancelled
                    : "upcoming".equals(which) ? !cancelled && booking.path("drop").asLong() >= now
                    : true;
            if (keep) list.add(row(b, booking));
        }
        return answer;
    }

    static String netDate(long millis) {
        return "/Date(" + millis + ")/";
    }

    /** A booking as the app's BookingListModel: status P (not paid yet), C (confirmed) or X (cancelled). */
    static ObjectNode row(Backend b, ObjectNode booking) {
        JsonNode q = booking.path("request");
        String status = booking.path("status").asText();
        String code = "cancelled".equals(status) ? "X" : booking.path("paid").asBoolean() ? "C" : "P";
        String description = "X".equals(code) ? "Cancelled" : "C".equals(code) ? "Confirmed" : "Pending";
        JsonNode car = null;
        List<JsonNode> cars = BookingApi.allCars(b);
        for (int i = 0; i < cars.size(); i++) {
            int key = BookingApi.number(cars.get(i), "BrandKey", "brandKey", "id");
            if ((key != 0 ? key : i + 1) == booking.path("brandKey").asInt()) car = cars.get(i);
        }
        JsonNode city = BookingApi.city(b, booking.path("cityKey").asInt());
        double total = booking.path("amount").asDouble();
        double security = q.path("SecurityAmt").asDouble();
        ObjectNode row = Backend.object()
                .put("Id", booking.path("Id").asInt())
                .put("DocumentNumber", booking.path("Code").asText())
                .put("DocumentDate", netDate(booking.path("createdOn").asLong(booking.path("pick").asLong())))
                .put("BrandKey", booking.path("brandKey").asInt())
                .put("BrandCode", BookingApi.text(car, "BrandCode", "brandCode"))
                .put("BrandDescription", BookingApi.text(car, "BrandName", "brandName", "name", "model"))
                .put("GroupDesription", BookingApi.text(car, "GroupName", "groupName", "segment", "type"))
                .put("City", BookingApi.text(city, "CityDescription", "CityName", "cityName", "name"))
                .put("Location", booking.path("pickAddress").asText())
                .put("PickModeDetails1", booking.path("pickAddress").asText())
                .put("DropModeDetails1", booking.path("dropAddress").asText())
                .put("PickDate", netDate(booking.path("pick").asLong()))
                .put("DropDate", netDate(booking.path("drop").asLong()))
                .put("CustomerCode", booking.path("userCode").asText())
                .put("CustomerName", q.path("UserName").asText())
                .put("Email", booking.path("email").asText())
                .put("Contact", booking.path("contactNo").asText())
                .put("RentalTypeName", q.path("RentalType").asText())
                .put("Status", code)
                .put("StatusDescription", description)
                .put("RefundStatus", "X".equals(code) ? "Refund initiated" : "")
                .put("TotalAmount", (float) total)
                .put("SecurityAmount", (float) security)
                .put("RentalAmount", (float) (total - security))
                .put("ModifiedOn", netDate(System.currentTimeMillis()));
        return row;
    }

    /** What the user gets back if the booking is cancelled now; null if it can't be cancelled. */
    static Double refund(ObjectNode booking) {
        if ("cancelled".equals(booking.path("status").asText())) return null;
        long pick = booking.path("pick").asLong();
        long now = System.currentTimeMillis();
        if (pick <= now) return null;
        double total = booking.path("amount").asDouble();
        double rate = pick - now >= 24 * HOUR ? EARLY_CANCEL_RATE : LATE_CANCEL_RATE;
        return Math.round(total * (1 - rate) * 100) / 100.0;
    }

    static Object cancelCharges(BookingApi.State bookings, JsonNode q) {
        ObjectNode answer = Backend.object();
        ObjectNode booking = BookingApi.find(bookings, q.path("BookingId").asText());
        if (booking == null) return answer.put("ErrorFlag", "Y").put("ErrorMessage", "Booking not found").put("Result", false);
        Double refund = refund(booking);
        if (refund == null) {
            return answer.put("ErrorFlag", "Y").put("ErrorMessage", "This booking can no longer be cancelled.").put("Result", false);
        }
        return answer.put("ErrorFlag", "N").put("ErrorMessage", "").put("RefundAmount", refund.floatValue())
                .put("BookingDocNo", booking.path("Code").asText()).put("FleetCode", "").put("FleetKey", booking.path("brandKey").asInt())
                .put("Result", true);
    }

    static Object cancel(BookingApi.State bookings, JsonNode q) {
        ObjectNode answer = Backend.object();
        ObjectNode booking = BookingApi.find(bookings, q.path("BookingId").asText());
        if (booking == null) return answer.put("ErrorFlag", "Y").put("ErrorMessage", "Booking not found").put("Result", false);
        Double refund = refund(booking);
        if (refund == null) {
            return answer.put("ErrorFlag", "Y").put("ErrorMessage", "This booking can no longer be cancelled.").put("Result", false);
        }
        booking.put("status", "cancelled").put("refund", refund).put("cancelledOn", System.currentTimeMillis());
        return answer.put("ErrorFlag", "N").put("ErrorMessage", "").put("RefundAmount", refund.floatValue())
                .put("BookingDocNo", booking.path("Code").asText()).put("FleetCode", "").put("FleetKey", booking.path("brandKey").asInt())
                .put("Result", true);
    }

    // ---- bowling ------------------------------------------------------------------------------------------------

    /** Adds a player to the bowling board; category "1".."5" (A, B, C, NCM, NCW). */
    public static ObjectNode addPlayer(Backend b, String category, String name, String phone, int score) {
        State st = state(b);
        int id = st.players.size() + 1;
        ObjectNode p = Backend.object().put("id", String.valueOf(id)).put("uid", "BWL" + (100 + id)).put("category", category)
                .put("name", name).put("phone_no", phone).put("email_id", name.toLowerCase().replaceAll("\\W+", ".") + "@example.com")
                .put("gender", "4".equals(category) ? "M" : "5".equals(category) ? "F" : "").put("company_name", "")
                .put("score", String.valueOf(score)).put("user_code", "U" + id);
        st.players.add(p);
        return p;
    }

    /** A category's players ranked by score (highest first): error "1" with data, "2" when empty, "0" on a bad category. */
    static Object bowling(State st, String category) {
        if (category == null || !category.matches("[1-5]")) {
            return Backend.object().put("error", "0").put("message", "Invalid category");
        }
        List<ObjectNode> players = new ArrayList<>();
        for (ObjectNode p : st.players) if (category.equals(p.path("category").asText())) players.add(p);
        if (players.isEmpty()) return Backend.object().put("error", "2").put("message", "No players yet");
        players.sort((x, y) -> Integer.compare(y.path("score").asInt(), x.path("score").asInt()));
        ArrayNode data = Backend.JSON.createArrayNode();
        for (int i = 0; i < players.size(); i++) data.add(players.get(i).deepCopy().put("rank", String.valueOf(i + 1)));
        ObjectNode answer = Backend.object().put("error", "1").put("message", "success")
                .put("top", String.valueOf(players.get(0).path("score").asInt()));
        answer.set("data", data);
        return answer;
    }

    // ---- refer and earn -----------------------------------------------------------------------------------------

    public static String referralCode(long customerId) {
        return "ELZREF" + customerId;
    }

    /** Someone who joined with a referral code; status 0 signed up, 1 booked, 2 or more completed a trip (rewarded). */
    public static ObjectNode addReferred(Backend b, String referredCode, String firstName, String lastName, int status) {
        State st = state(b);
        ObjectNode r = Backend.object().put("customer_id", st.nextCustomer++).put("first_name", firstName).put("last_name", lastName)
                .put("referred_code", referredCode).put("status", status);
        st.referred.add(r);
        return r;
    }

    /** The payout code withdraw issued last for a customer (what the SMS would carry), or null. */
    public static String payoutCode(Backend b, long customerId) {
        return state(b).payoutCodes.get(customerId);
    }

    static int earned(State st, String code) {
        int amount = 0;
        for (ObjectNode r : st.referred) {
            if (code.equals(r.path("referred_code").asText()) && r.path("status").asInt() > 1) amount += REFERRAL_REWARD;
        }
        for (ObjectNode p : st.payouts) if (code.equals(p.path("referral_code").asText())) amount -= p.path("amount").asInt();
        return amount;
    }

    static Object referral(State st, long customerId) {
        if (customerId <= 0) return Backend.fail("Please login to refer and earn.");
        String code = referralCode(customerId);
        int count = 0;
        for (ObjectNode r : st.referred) if (code.equals(r.path("referred_code").asText())) count++;
        ObjectNode data = Backend.object()
                .put("header_text", "Refer and Earn")
                .put("header_text1", "You have earned Rs " + earned(st, code) + " from " + count + " referral" + (count == 1 ? "" : "s") + ".")
                .put("offer_text", "Invite your friends and earn Rs " + REFERRAL_REWARD + " when they complete their first trip.")
                .put("top_image", "")
                .put("referral_code", code)
                .put("how_it_work_text", "<ul><li>Share your code.</li><li>Your friend signs up with it and books.</li><li>You earn Rs "
                        + REFERRAL_REWARD + " when the trip is completed.</li></ul>")
                .put("term_condition_text", "<ul><li>The reward is paid out to Paytm or Google Pay.</li></ul>")
                .put("sharetxt", "Use my code " + code + " to sign up and get a discount on your first trip.");
        return Backend.ok(data);
    }

    static Object referredList(State st, String code) {
        ArrayNode list = Backend.JSON.createArrayNode();
        for (ObjectNode r : st.referred) {
            if (!code.isEmpty() && code.equals(r.path("referred_code").asText())) {
                ObjectNode item = list.addObject().put("customer_id", r.path("customer_id").asLong())
                        .put("referral_code", referralCode(r.path("customer_id").asLong())).put("referred_code", code)
                        .put("status", r.path("status").asInt());
                item.putObject("customer").put("first_name", r.path("first_name").asText()).put("last_name", r.path("last_name").asText());
            }
        }
        return Backend.ok(list);
    }

    static Object withdraw(State st, long customerId) {
        if (customerId <= 0) return Backend.fail("Customer id is missing");
        if (earned(st, referralCode(customerId)) <= 0) return Backend.fail("You have no referral earnings to withdraw yet.");
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        st.payoutCodes.put(customerId, code);
        return Backend.ok("OTP sent to your registered mobile no.").put("message", "OTP sent to your registered mobile no.");
    }

    static Object verify(State st, JsonNode q) {
        long customerId = q.path("id").asLong();
        String expected = st.payoutCodes.get(customerId);
        if (expected == null) return Backend.fail("Please request a new OTP.");
        if (!expected.equals(q.path("otp").asText().trim())) return Backend.fail("Invalid OTP, please try again.");
        st.payoutCodes.remove(customerId);
        String code = referralCode(customerId);
        int amount = earned(st, code);
        st.payouts.add(Backend.object().put("id", customerId).put("referral_code", code).put("mode", q.path("mode").asText())
                .put("phone", q.path("phone").asText()).put("amount", amount));
        return Backend.ok("Rs " + amount + " will be sent to " + q.path("phone").asText() + " by " + q.path("mode").asText() + ".")
                .put("message", "Rs " + amount + " will be sent to your " + ("GPAY".equals(q.path("mode").asText()) ? "Google Pay UPI" : "Paytm no."));
    }

    // ---- seed ---------------------------------------------------------------------------------------------------

    /** Bowling players and referrals from the seed ("bowling", "referrals") when it has them, else a small board. */
    static void seed(Backend b, State st) {
        if (b.seed.has("bowling")) {
            for (JsonNode p : b.seed.get("bowling")) {
                addPlayer(b, p.path("category").asText("1"), p.path("name").asText(), p.path("phone_no").asText(), p.path("score").asInt());
            }
        } else {
            String[][] board = {{"1", "Arjun Mehta", "9000000001", "212"}, {"1", "Kabir Rao", "9000000002", "198"},
                    {"2", "Rohan Das", "9000000003", "176"}, {"3", "Vikram Singh", "9000000004", "150"},
                    {"4", "Aman Gupta", "9000000005", "131"}, {"5", "Priya Nair", "9000000006", "167"}};
            for (String[] p : board) addPlayer(b, p[0], p[1], p[2], Integer.parseInt(p[3]));
        }
        for (JsonNode r : b.seed.path("referrals")) {
            addReferred(b, r.path("referred_code").asText(), r.path("first_name").asText(), r.path("last_name").asText(), r.path("status").asInt());
        }
    }
}
