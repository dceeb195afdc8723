// Stand-in for the booking service's search, fare, coupon, checkout and payment-order endpoints (ui.searchCar and
// ui.checkout): part of the server stand-in, see Backend. State (bookings, sessions, orders, payments, coupon use,
// sold-out reports, enquiries) lives in memory per Backend; cars and cities come from the seed.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookingApi {

    /** The rate bases a search answers for every car: 120 km/day, 300 km/day, unlimited; and monthly. */
    static final String[] BASES = {"FF", "MP", "DR", "MLK"};
    static final String[] BASIS_DESC = {"120 Kms/Day", "300 Kms/Day", "Unlimited Kms", "Monthly Subscription"};
    /** Default daily rates of FF, MP, DR, and the monthly rate of MLK, when a car has no "rates". */
    static final double[] DEFAULT_RATES = {1500, 2000, 2600, 30000};
    static final double TAX_RATE = 0.18;
    static final long MINUTE = 60_000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;
    static final String AADHAAR_OTP = "123456";

    /** One backend's booking state. */
    public static class State {
        public final List<ObjectNode> bookings = new ArrayList<>();
        public final Map<String, ObjectNode> orders = new LinkedHashMap<>();
        public final List<JsonNode> payments = new ArrayList<>();
        public final List<Integer> sessions = new ArrayList<>();
        public final List<JsonNode> soldOut = new ArrayList<>();
        public final List<JsonNode> enquiries = new ArrayList<>();
        public final List<JsonNode> logs = new ArrayList<>();
        /** City keys whose prices are being updated (isUpdatingPrice answers error 1 for them). */
        public final List<Integer> updatingPriceCities = new ArrayList<>();
        public final Map<String, String> customers = new LinkedHashMap<>();
        /** Each customer's verified documents (pan_status, dl_status, aadhaar_status), by myc_customer_id. */
        public final Map<String, ObjectNode> kyc = new LinkedHashMap<>();
        public ArrayNode coupons;
        int nextBooking = 1001;
        int nextOrder = 1;
    }


    public static State state(Backend b) {
        return b.state(State.class, State::new);
    }

    /** Sets what getstatus/{orderid} answers for an order: "CHARGED", "PENDING_VBV", "AUTHORIZATION_FAILED"... */
    public static void setOrderStatus(Backend b, String orderId, String status) {
        ObjectNode order = state(b).orders.get(orderId);
        if (order != null) order.put("status", status);
    }

    public static void register(Backend b) {
        State st = state(b);
        st.coupons = b.seed.has("coupons") ? (ArrayNode) b.seed.get("coupons").deepCopy() : defaultCoupons();
        // The offers' coupon codes (seed "deals", served by getOffer) apply too: "10% off ..." or "Flat 2000 off ...".
        for (JsonNode deal : b.seed.path("deals")) {
            if (!deal.hasNonNull("coupon_code")) continue;
            Matcher percent = Pattern.compile("(\\d+)\\s*%").matcher(deal.path("description").asText());
            Matcher flat = Pattern.compile("(?i)flat\\s*(\\d+)").matcher(deal.path("description").asText());
            boolean isPercent = percent.find();
            boolean isFlat = !isPercent && flat.find();
            st.coupons.addObject().put("code", deal.path("coupon_code").asText()).put("key", 600 + deal.path("id").asInt())
                    .put("type", isPercent ? "P" : "F")
                    .put("value", isPercent ? Integer.parseInt(percent.group(1)) : isFlat ? Integer.parseInt(flat.group(1)) : 0)
                    .put("name", deal.path("name").asText()).put("active", deal.path("status").asInt(1) == 1);
        }

        b.on("BookingService/SearchBookingNewList", r -> search(b, st, r));
        b.on("BookingService/GetChargesInfo", r -> fare(b, st, r.body));
        b.on("viewers", r -> log(st, r));
        b.on("isUpdatingPrice", r -> {
            int city = r.body.path("city_key").asInt();
            return st.updatingPriceCities.contains(city)
                    ? Backend.object().put("error", 1).put("message", "Prices for your city have been updated, please search again.")
                    : Backend.object().put("error", 0).put("message", "");
        });
        b.on("saveInventorySoldOut", r -> {
            st.soldOut.add(r.body);
            return Backend.object().put("error", 0).put("message", "saved");
        });
        b.on("saveEnquiryInventorySoldOut", r -> {
            st.enquiries.add(r.body);
            return Backend.object().put("error", 0).put("message", "Thank you, we will get back to you.");
        });
        b.on("leadsquared", r -> {
            st.enquiries.add(r.body);
            return Backend.ok("Thank you, we will get back to you.");
        });
        b.on("ListingService/GetLocationList", r -> locations(b, r.body.path("CityKey").asInt()));
        b.on("sublocation", r -> subLocations(b, Integer.parseInt(r.query.getOrDefault("cityKey", "0"))));
        b.on("ListingService/GetAdditionalActivityList", r -> accessories());
        b.on("ListingService/GetFuelTypeList", r -> filterOptions(b, r.body, "FuelTypeList", "FuelType", "FuelTypeCode"));
        b.on("ListingService/GetTransmissionTypeList", r -> filterOptions(b, r.body, "GearTypeList", "TransMissionType", "TransMissionTypeCode"));
        b.on("ListingService/GetVehicleTypeList", r -> filterOptions(b, r.body, "VehcileTypeList", "GroupName", null));
        b.on("ListingService/GetCouponInfo", r -> couponInfo(b, st, r.body));
        b.on("isAllowCoupon", r -> couponAllowed(st, r.body));
        b.on("getRespectedAllCoupanBank", r -> {
            ArrayNode banks = Backend.JSON.createArrayNode();
            for (JsonNode c : st.coupons) {
                if (c.hasNonNull("bank_code")) {
                    banks.addObject().put("type", 1).put("coupon_code", c.path("code").asText())
                            .put("bank_code", c.path("bank_code").asText()).put("nb_code", c.path("bank_code").asText())
                            .put("payment_method_apply", "card");
                }
            }
            return banks;
        });
        b.on("BookingService/UserSessionCheckNew", r -> session(st, r.body));
        b.on("BookingService/CreateBooking", r -> createBooking(b, st, r.body));
        b.on("createorder", r -> createOrder(st, r.body));
        b.on("getstatus/*", r -> orderStatus(st, r.last()));
        b.on("orders/*", r -> {
            // Juspay's order update: the payment side says how the payment ended.
            ObjectNode order = st.orders.get(r.last());
            if (order == null) return null;
            String status = r.text("status");
            if (status != null) order.put("status", status);
            String type = r.text("payment_method_type");
            if (type != null) order.put("payment_method_type", type);
            return order;
        });
        b.on("BookingService/SavePaymentInfo", r -> savePayment(st, r.body));
        b.on("createcustomer", r -> {
            String id = r.text("id");
            if (id == null || id.isEmpty()) return Backend.fail("Customer id is missing");
            return Backend.ok(st.customers.computeIfAbsent(id, k -> "cth_" + k));
        });
        b.on("fetchCustomerFromJuspay", r -> {
            String id = r.text("juspay_customer_id");
            ObjectNode data = Backend.object().put("id", id).put("object", "customer")
                    .put("object_reference_id", id).put("date_created", iso(System.currentTimeMillis()));
            // The client auth token is made up here from the customer id and the current time,
            // with an expiry 15 minutes on. Juspay issues its own token from its servers instead.
            data.putObject("juspay").put("client_auth_token", "tkn_" + id + "_" + System.currentTimeMillis())
                    .put("client_auth_token_expiry", iso(System.currentTimeMillis() + 15 * 60_000L));
            ObjectNode answer = Backend.object().put("error", 0);
            answer.set("juspay_data", data);
            return answer;
        });
        b.on("BookingService/SendReceiptOnEmail", r -> log(st, r));
        b.on("isAlreadyCheckedInfo", r -> {
            ObjectNode done = kyc(st, r.text("myc_customer_id"));
            ObjectNode info = Backend.object().put("is_pan_active", done.has("pan_status") ? 1 : 0)
                    .put("is_dl_active", done.has("dl_status") ? 1 : 0).put("is_aadhaar_active", done.has("aadhaar_status") ? 1 : 0);
            info.set("pan_status", done.has("pan_status") ? done.get("pan_status")
                    : Backend.object().put("name_on_pan", "").put("pan_registration_no", "").put("dob", ""));
            info.set("dl_status", done.has("dl_status") ? done.get("dl_status") : Backend.object().put("dl_registration_no", "").put("dob", ""));
            info.set("aadhaar_status", done.has("aadhaar_status") ? done.get("aadhaar_status")
                    : Backend.object().put("aadhaar_registration_no", "").put("combined_address", "").put("pincode", ""));
            info.putObject("api_config_data").put("pan", 1).put("dlc", 1).put("adhar", 1)
                    .put("epan", 0).put("edlc", 0).put("eadhar", 0);
            return Backend.ok(info);
        });
        b.on("isAllowExperian", r -> {
            ObjectNode answer = Backend.object().put("error", 0).put("message", "success");
            answer.putObject("data").put("is_allowed", 1);
            return answer;
        });
        b.on("checkinsurancestatus", r -> {
            ArrayNode data = Backend.JSON.createArrayNode();
            for (String id : r.text("booking_ids") == null ? new String[0] : r.text("booking_ids").split(",")) {
                ObjectNode booking = find(st, id.trim());
                boolean insured = booking != null && booking.path("insurance").asBoolean();
                data.addObject().put("booking_id", id.trim()).put("insurance", insured)
                        .put("insurance_id", insured ? "INS" + id.trim() : "").put("insurance_document", "");
            }
            ObjectNode answer = Backend.object().put("error", 0).put("message", "success");
            answer.set("data", data);
            return answer;
        });
        // The Firebase Realtime Database's subscription tenure node, read by CheckoutScreen through the
        // com.google.firebase.database stand-in (REST form: <node>.json).
        b.on("tenure.json", r -> b.seed.has("tenure") ? b.seed.get("tenure")
                : Backend.object().put("tenure_size", 3).put("message", "Longer tenures get a better monthly price."));
        // The document step's checks (KycPresenter, shown by checkout and the result screen). The Aadhaar OTP that
        // the stand-in "sends" is always AADHAAR_OTP.
        b.on("isValidPan", r -> {
            String pan = r.text("pan_no") == null ? "" : r.text("pan_no").toUpperCase();
            if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) return Backend.fail("Please enter a valid PAN.");
            ObjectNode status = Backend.object().put("pan_registration_no", pan).put("name_on_pan", r.text("customer_name"))
                    .put("dob", r.text("customer_pan_dob"));
            kyc(st, r.text("myc_customer_id")).set("pan_status", status);
            return Backend.ok(status);
        });
        b.on("isValidDl", r -> {
            String dl = r.text("dl_no") == null ? "" : r.text("dl_no").replaceAll("[\\s-]", "");
            if (!dl.matches("[A-Za-z]{2}[0-9A-Za-z]{8,16}")) return Backend.fail("Please enter a valid driving licence number.");
            ObjectNode status = Backend.object().put("dl_registration_no", r.text("dl_no")).put("dob", r.text("customer_dl_dob"));
            kyc(st, r.text("myc_customer_id")).set("dl_status", status);
            return Backend.ok(status);
        });
        b.on("aadhaarGenerateOtp", r -> {
            String aadhaar = r.text("aadhaar_no") == null ? "" : r.text("aadhaar_no").replaceAll("\\s", "");
            // Only the number's form, twelve digits, is checked, and nothing is sent to anyone. A
            // real Aadhaar OTP check sends a one-time code to the mobile number registered with
            // that Aadhaar number.
            if (!aadhaar.matches("[0-9]{12}")) return Backend.fail("Please enter a valid Aadhaar number.");
            kyc(st, r.text("myc_customer_id")).put("pending_aadhaar", aadhaar);
            return Backend.ok(Backend.object().put("aadhaar_consent_id", 1).put("aadhaar_otp_api_log_id", 1)
                    .put("karza_request_id", "krz-" + System.currentTimeMillis()).put("status", "OTP sent"));
        });
        b.on("veriFiedAadhaarOTP", r -> {
            if (!AADHAAR_OTP.equals(r.text("aadhaar_otp"))) return Backend.fail("The OTP is not correct.");
            ObjectNode done = kyc(st, r.text("myc_customer_id"));
            done.putObject("aadhaar_status").put("aadhaar_registration_no", done.path("pending_aadhaar").asText())
                    .put("combined_address", "").put("pincode", "");
            return Backend.ok(Backend.object().put("status", "verified"));
        });
        b.on("submituserCibil", r -> Backend.ok(Backend.object().put("status", true).put("message", "submitted").put("basepdf", "")));
        b.on("generateAML", r -> Backend.object().put("error", "0").put("message", "success"));
        b.on("paymentlog", r -> log(st, r));
        b.on("addlog", r -> log(st, r));
    }

    // ---- search and fare ----------------------------------------------------------------------------------------

    static Object search(Backend b, State st, Backend.Request r) {
        JsonNode q = r.body;
        long pick = millis(q.path("PickDate").asText());
        long drop = millis(q.path("DropDate").asText());
        ObjectNode answer = Backend.object();
        if (pick <= 0 || drop <= pick) {
            return answer.put("ErrorFlag", "Y").put("ErrorMessage", "The drop-off time must be after the pickup time.");
        }
        int city = q.path("CityKey").asInt();
        String rental = q.path("RentalType").asText("D");
        ArrayNode rows = answer.put("ErrorFlag", "N").put("ErrorMessage", "").putArray("SearchBookingModel");
        List<JsonNode> cars = carsOf(b, city);
        for (int i = 0; i < cars.size(); i++) {
            JsonNode car = cars.get(i);
            int free = free(st, car, city, pick, drop);
            for (int basis = 0; basis < BASES.length; basis++) {
                if (basis == 3 && !"M".equalsIgnoreCase(rental)) continue;
                ObjectNode row = carRow(car, i, city);
                row.put("RateBasis", BASES[basis]).put("RateBasisDesc", BASIS_DESC[basis])
                        .put("CalcTypeDesc", basis == 3 ? "Monthly" : "Daily")
                        .put("TariffKey", tariff(car, indexOf(allCars(b), car), basis))
                        .put("TotalAvailableVehicle", free)
                        .put("TotalBookingHours", (int) ((drop - pick + HOUR - 1) / HOUR))
                        .put("TotalExpCharge", Math.round(charge(rate(car, basis), basis, pick, drop)))
                        .put("SortOrder", i * BASES.length + basis)
                        .put("ExKMRate", basis == 2 ? 0 : 12);
                rows.add(row);
            }
        }
        return answer;
    }

    static Object fare(Backend b, State st, JsonNode q) {
        long pick = millis(q.path("PickDate").asText());
        long drop = millis(q.path("DropDate").asText());
        ObjectNode answer = Backend.object();
        if (pick <= 0 || drop <= pick) {
            return answer.put("ErrorFlag", "Y").put("ErrorMessage", "The drop-off time must be after the pickup time.").put("Result", false);
        }
        int[] found = carOfTariff(b, q.path("TariffKey").asInt(), q.path("BrandKey").asInt());
        if (found == null) {
            return answer.put("ErrorFlag", "Y").put("ErrorMessage", "This car is not available.").put("Result", false);
        }
        JsonNode car = allCars(b).get(found[0]);
        int basis = found[1];
        double rate = rate(car, basis);
        double rental = charge(rate, basis, pick, drop);
        double days = days(pick, drop);
        ArrayNode details = Backend.JSON.createArrayNode();
        ObjectNode base = details.addObject();
        base.put("ActivityKey", 0).put("ChargeDescription", "Rental Charges").put("BaseAmount", (float) rental)
                .put("TotalAmount", (float) rental).put("Rate", (float) rate).put("Quantity", 1)
                .put("DailyRate", (float) rate(car, basis)).put("MonthlyRate", (float) rate(car, 3));
        double extras = 0;
        String services = q.path("AdditionalService").asText("");
        for (String key : services.split(",")) {
            if (key.trim().isEmpty()) continue;
            JsonNode activity = activity(Integer.parseInt(key.trim()));
            if (activity == null) continue;
            double amount = activity.path("perDay").asDouble() * days;
            extras += amount;
            details.addObject().put("ActivityKey", activity.path("ActivityKey").asInt())
                    .put("ActivityDescription", activity.path("ActivityDescription").asText())
                    .put("ChargeDescription", activity.path("ActivityDescription").asText())
                    .put("BaseAmount", (float) amount).put("TotalAmount", (float) amount);
        }
        double pickup = deliveryCharge(b, q.path("PickRegionKey").asInt());
        double dropCharge = deliveryCharge(b, q.path("DropRegionKey").asInt());
        double discount = 0;
        JsonNode coupon = couponByKey(st, q.path("CouponKey").asInt());
        if (coupon != null) {
            discount = "P".equals(coupon.path("type").asText())
                    ? Math.round(rental * coupon.path("value").asDouble() / 100.0)
                    : Math.min(rental, coupon.path("value").asDouble());
        }
        double taxable = rental + extras + pickup + dropCharge - discount;
        double tax = Math.round(taxable * TAX_RATE);
        double security = dbl(car, basis == 3 ? 10000 : 5000, "SecurityAmount", "securityAmount") * (basis == 3 ? 2 : 1);
        answer.put("ErrorFlag", "N").put("ErrorMessage", "").put("Result", true)
                .put("MinimumCharges", (float) rental).put("UnitCharges", (float) rate)
                .put("AdditionalServiceCharge", (float) extras)
                .put("PickupCharges", (float) pickup).put("DropOffCharges", (float) dropCharge)
                .put("TotalDiscountAmount", (float) discount).put("EBDDiscount", 0f)
                .put("CGTaxAmount", (float) (tax / 2)).put("IGTaxAmount", (float) (tax / 2))
                .put("TotalTaxAmount", (float) tax).put("ServiceTax", 0f).put("VatTax", 0f)
                .put("SecurityAmount", (float) security)
                .put("TotalCharges", (float) (taxable + tax))
                .put("FreeUnit", basis == 0 ? String.valueOf((long) (120 * days)) : basis == 1 ? String.valueOf((long) (300 * days)) : "Unlimited")
                .put("RegularDays", String.valueOf((long) days)).put("RegularRate", (float) rate)
                .put("HolidayDays", "0").put("HolidayRate", 0f).put("PremiumDays", "0").put("PremiumRate", 0f);
        answer.set("ChargesDetailInfo", details);
        return answer;
    }

    /** The distinct fuel, gear or vehicle types of the city's cars, for the full-screen filter. */
    static Object filterOptions(Backend b, JsonNode q, String listName, String field, String codeField) {
        ObjectNode answer = Backend.object().put("ErrorFlag", "N").put("ErrorMessage", "");
        ArrayNode list = answer.putArray(listName);
        List<String> seen = new ArrayList<>();
        List<JsonNode> cars = carsOf(b, q.path("CityKey").asInt());
        for (int i = 0; i < cars.size(); i++) {
            ObjectNode row = carRow(cars.get(i), i, q.path("CityKey").asInt());
            String description = row.path(field).asText();
            if (description.isEmpty() || seen.contains(description)) continue;
            seen.add(description);
            ObjectNode item = list.addObject().put("Description", description)
                    .put("Code", codeField == null ? code(description) : row.path(codeField).asText());
            if (codeField == null) item.put("Key", seen.size());
        }
        return answer;
    }

    // ---- locations, accessories, offers, coupons ----------------------------------------------------------------

    static Object locations(Backend b, int cityKey) {
        ObjectNode answer = Backend.object().put("ErrorFlag", "N").put("ErrorMessage", "");
        ArrayNode pickups = answer.putArray("BranchesPickupLocationList");
        ArrayNode drops = answer.putArray("BranchesDropupLocationList");
        for (JsonNode branch : branches(b, cityKey)) {
            pickups.add(branch.deepCopy());
            drops.add(branch.deepCopy());
        }
        return answer;
    }

    /**
     * The city's branches: the seed city's "branches" if any, else the branches its cars stand at, its doorstep delivery
     * (for subscriptions) and its airport.
     */
    static List<JsonNode> branches(Backend b, int cityKey) {
        List<JsonNode> out = new ArrayList<>();
        JsonNode city = city(b, cityKey);
        if (city != null && city.has("branches")) {
            for (JsonNode branch : city.get("branches")) out.add(branch);
            return out;
        }
        String name = city == null ? "City" : text(city, "CityDescription", "cityDescription", "name", "CityName");
        List<Integer> keys = new ArrayList<>();
        for (JsonNode car : carsOf(b, cityKey)) {
            int key = number(car, "LocationKey", "locationKey");
            if (key == 0 || keys.contains(key)) continue;
            keys.add(key);
            out.add(branch(key, text(car, "LocationName", "locationName"), name, "0"));
        }
        if (out.isEmpty()) out.add(branch(cityKey * 100 + 1, name + " Central Hub", name, "0"));
        out.add(branch(cityKey * 100 + 98, name + " Doorstep Delivery", name, "300"));
        out.add(branch(cityKey * 100 + 99, name + " Airport", name, "500"));
        return out;
    }

    static ObjectNode branch(int key, String locationName, String cityName, String deliveryCharge) {
        return Backend.object().put("LocationKey", key).put("LocationName", locationName)
                .put("LocationCode", "L" + key).put("HubAddress", locationName + ", " + cityName)
                .put("DeliveryCharge", deliveryCharge).put("EnableFlag", 1)
                .put("IsPickDropChargesApplicable", !"0".equals(deliveryCharge))
                .put("ShiftFrom", "00:00").put("ShiftTo", "23:59").put("WeekDays", "1,2,3,4,5,6,7").put("PickWeekDays", "1,2,3,4,5,6,7");
    }

    /** The delivery charge of a branch: the airports' 500, the doorstep deliveries' 300, the others' their seed charge or 0. */
    static double deliveryCharge(Backend b, int locationKey) {
        if (locationKey <= 0) return 0;
        for (JsonNode city : b.seed.path("cities")) {
            for (JsonNode branch : city.path("branches")) {
                if (branch.path("LocationKey").asInt() == locationKey) return branch.path("DeliveryCharge").asDouble();
            }
        }
        return locationKey % 100 == 99 ? 500 : locationKey % 100 == 98 ? 300 : 0;
    }

    static Object subLocations(Backend b, int cityKey) {
        ObjectNode data = Backend.object();
        ArrayNode doorstep = data.putArray("doorstep_location");
        ArrayNode airport = data.putArray("airport_location");
        for (JsonNode branch : branches(b, cityKey)) {
            ObjectNode sub = Backend.object().put("Key", branch.path("LocationKey").asInt()).put("Message", branch.path("LocationName").asText());
            if (branch.path("LocationName").asText().contains("Airport")) airport.add(sub);
            else if (branch.path("LocationKey").asInt() % 100 == 98) doorstep.add(sub.put("Message", "Enter the address to deliver the car to."));
        }
        // The branches a subscription car can be delivered from, by location key (the only ones listed for a
        // subscription, and not listed for a daily booking): the doorstep delivery.
        ArrayNode subscription = data.putArray("subscription_locations");
        for (JsonNode sub : doorstep) subscription.add(sub.path("Key").asText());
        // The location picker's section headers, in the order CheckoutPresenter2 reads them: free branches, airport,
        // branches with the applied offer, paid delivery; as the pickers' adapters split them: "name | plan | Free", or
        // "name | plan | Paid | From: ..." (the adapters add the lowest charge).
        ArrayNode labels = data.putArray("txt_label_name");
        String[] names = {"Our branches | Pick up and drop off | Free", "Airport delivery | At the terminal | Paid | From: ₹",
                "With your offer | Delivered | Paid | From: ₹", "Doorstep delivery | At your address | Paid | From: ₹"};
        for (int i = 0; i < names.length; i++) labels.addObject().put("id", i + 1).put("name", names[i]);
        return Backend.ok(data);
    }

    static final ArrayNode ACCESSORIES = Backend.JSON.createArrayNode();

    static {
        ACCESSORIES.addObject().put("ActivityKey", 11943).put("ActivityDescription", "Damage Waiver Package").put("perDay", 300);
        ACCESSORIES.addObject().put("ActivityKey", 11763).put("ActivityDescription", "Trip Protection (Travel Protection)").put("perDay", 99);
        ACCESSORIES.addObject().put("ActivityKey", 11863).put("ActivityDescription", "Trip Protection Plus (Travel Protection)").put("perDay", 149);
        ACCESSORIES.addObject().put("ActivityKey", 12001).put("ActivityDescription", "Child Seat").put("perDay", 200);
        ACCESSORIES.addObject().put("ActivityKey", 12002).put("ActivityDescription", "GPS Navigator").put("perDay", 150);
    }

    static JsonNode activity(int key) {
        for (JsonNode a : ACCESSORIES) if (a.path("ActivityKey").asInt() == key) return a;
        return null;
    }

    static Object accessories() {
        ObjectNode answer = Backend.object().put("ErrorFlag", "N").put("ErrorMessage", "");
        ArrayNode list = answer.putArray("AdditionalActivityList");
        for (JsonNode a : ACCESSORIES) {
            list.addObject().put("ActivityKey", a.path("ActivityKey").asInt()).put("ActivityDescription", a.path("ActivityDescription").asText());
        }
        return answer;
    }

    static ArrayNode defaultCoupons() {
        ArrayNode coupons = Backend.JSON.createArrayNode();
        coupons.addObject().put("code", "FIRST10").put("key", 501).put("type", "P").put("value", 10)
                .put("name", "10% off your ride");
        coupons.addObject().put("code", "FLAT500").put("key", 502).put("type", "F").put("value", 500)
                .put("name", "Flat 500 off").put("bank_code", "HDFC");
        coupons.addObject().put("code", "OLD50").put("key", 503).put("type", "P").put("value", 50)
                .put("name", "50% off (expired)").put("active", false);
        return coupons;
    }

    static JsonNode coupon(State st, String code) {
        for (JsonNode c : st.coupons) if (c.path("code").asText().equalsIgnoreCase(code == null ? "" : code.trim())) return c;
        return null;
    }

    static JsonNode couponByKey(State st, int key) {
        if (key <= 0) return null;
        for (JsonNode c : st.coupons) if (c.path("key").asInt() == key) return c;
        return null;
    }

    static Object couponAllowed(State st, JsonNode q) {
        JsonNode c = coupon(st, q.path("applied_coupon_code").asText());
        // The app reads "error": true as "allowed"; a known coupon that is no longer active is refused here.
        if (c != null && !c.path("active").asBoolean(true)) {
            return Backend.object().put("error", false).put("message", "This coupon has expired.");
        }
        return Backend.object().put("error", true).put("message", "allowed");
    }

    static Object couponInfo(Backend b, State st, JsonNode q) {
        JsonNode c = coupon(st, q.path("CouponCode").asText());
        ObjectNode answer = Backend.object();
        if (c == null) {
            return answer.put("ErrorFlag", "Y").put("ErrorMessage", "Invalid coupon code").put("Result", false);
        }
        double billing = q.path("BillingAmount").asDouble();
        double discount = "P".equals(c.path("type").asText()) ? Math.round(billing * c.path("value").asDouble() / 100.0)
                : Math.min(billing, c.path("value").asDouble());
        return answer.put("ErrorFlag", "N").put("ErrorMessage", "").put("Result", true)
                .put("RDCKey", c.path("key").asInt()).put("RDCType", c.path("type").asText()).put("RDCDiscount", (float) discount);
    }

    // ---- bookings, sessions, orders, payments -------------------------------------------------------------------

    static Object createBooking(Backend b, State st, JsonNode q) {
        long pick = millis(q.path("PickDate").asText());
        long drop = millis(q.path("DropDate").asText());
        ObjectNode answer = Backend.object();
        if (pick <= 0 || drop <= pick) {
            return answer.put("ErrorFlag", "Y").put("ErrorMessage", "The drop-off time must be after the pickup time.").put("Result", false);
        }
        int[] found = carOfTariff(b, q.path("TariffKey").asInt(), q.path("BrandKey").asInt());
        if (found == null) {
            return answer.put("ErrorFlag", "Y").put("ErrorMessage", "This car is not available.").put("Result", false);
        }
        JsonNode car = allCars(b).get(found[0]);
        int city = cityOf(car, q.path("LocationKey").asInt());
        if (free(st, car, city, pick, drop) <= 0) {
            return answer.put("ErrorFlag", "Y").put("ErrorMessage", "Sorry, this car is sold out for these dates.").put("Result", false);
        }
        int id = st.nextBooking++;
        ObjectNode booking = Backend.object().put("Id", id).put("Code", "ELZ" + id)
                .put("brandKey", car.path("BrandKey").asInt(found[0] + 1)).put("cityKey", city)
                .put("pick", pick).put("drop", drop).put("amount", q.path("TotalAmt").asDouble())
                .put("securityToken", q.path("SecurityToken").asText()).put("userCode", q.path("UserCode").asText())
                .put("email", q.path("Email").asText()).put("contactNo", q.path("ContactNo").asText())
                .put("pickAddress", q.path("PickAddress").asText()).put("dropAddress", q.path("DropAddress").asText())
                .put("couponKey", q.path("CouponKey").asInt()).put("status", "created").put("paid", false)
                .put("createdOn", System.currentTimeMillis());
        JsonNode coupon = couponByKey(st, q.path("CouponKey").asInt());
        if (coupon != null) booking.put("couponCode", coupon.path("code").asText());
        booking.set("request", q);
        st.bookings.add(booking);
        return answer.put("ErrorFlag", "N").put("ErrorMessage", "").put("Result", true).put("Id", id).put("Code", "ELZ" + id)
                .put("AdditionalCouponCode", "").put("MobileSMS", "").put("PaymentGateWayURL", "");
    }

    static Object session(State st, JsonNode q) {
        int id = q.path("BookingID").asInt();
        ObjectNode booking = find(st, String.valueOf(id));
        ObjectNode answer = Backend.object();
        if (booking == null) return answer.put("ErrorFlag", "Y").put("ErrorMessage", "Booking not found").put("Result", false);
        st.sessions.add(id);
        return answer.put("ErrorFlag", "N").put("ErrorMessage", "").put("Result", true).put("Id", id).put("Code", booking.path("Code").asText());
    }

    static Object createOrder(State st, JsonNode q) {
        ObjectNode booking = find(st, q.path("id").asText());
        if (booking == null) booking = find(st, q.path("booking_code").asText());
        ObjectNode answer = Backend.object();
        if (booking == null) {
            return answer.put("status", "ERROR").put("status_id", 0).put("errorMessage_api", "Booking not found");
        }
        String orderId = "ORD" + booking.path("Id").asInt() + "_" + (st.nextOrder++);
        int amount = (int) Math.round(q.path("amount").asDouble());
        answer.put("order_id", orderId).put("id", "ordeh_" + orderId).put("customer_id", q.path("jusPayId").asText())
                .put("customer_email", q.path("email").asText()).put("customer_phone", q.path("phone").asText())
                .put("product_id", booking.path("Code").asText()).put("status", "CREATED").put("status_id", 1)
                .put("amount", amount).put("currency", "INR").put("refunded", false).put("amount_refunded", 0)
                .put("date_created", iso(System.currentTimeMillis())).put("return_url", "https://www.elnozo.example/payment/return")
                .put("udf1", booking.path("Code").asText());
        answer.putObject("payment_links").put("web", "https://api.juspay.example/orders/" + orderId + "/payment-page")
                .put("mobile", "https://api.juspay.example/orders/" + orderId + "/payment-page?mobile=true").put("iframe", "");
        ObjectNode order = answer.deepCopy();
        order.put("status", "NEW").put("status_id", 10).put("bookingId", booking.path("Id").asInt());
        st.orders.put(orderId, order);
        booking.put("orderId", orderId).put("insurance", q.path("insurance").asBoolean());
        return answer;
    }

    static Object orderStatus(State st, String orderId) {
        ObjectNode order = st.orders.get(orderId);
        if (order == null) {
            return Backend.object().put("status", "NOT_FOUND").put("order_id", orderId).put("errorMessage_api", "Order not found");
        }
        String status = order.path("status").asText();
        // Only CHARGED (21) and NEW (10) get their own status_id here; every other status,
        // PENDING_VBV and AUTHORIZATION_FAILED alike, gets 27. Juspay's order status gives each
        // status its own id. Likewise payment_method is always VISA and auth_type always THREE_DS
        // here, whatever the payment used, where Juspay reports what the payment actually was.
        ObjectNode answer = Backend.object().put("order_id", orderId).put("id", order.path("id").asText())
                .put("merchant_id", "elnozo").put("customer_id", order.path("customer_id").asText())
                .put("customer_email", order.path("customer_email").asText()).put("customer_phone", order.path("customer_phone").asText())
                .put("product_id", order.path("product_id").asText()).put("status", status)
                .put("status_id", "CHARGED".equals(status) ? 21 : "NEW".equals(status) ? 10 : 27)
                .put("amount", order.path("amount").asDouble()).put("amount_refunded", 0).put("refunded", false)
                .put("currency", "INR").put("date_created", order.path("date_created").asText())
                .put("payment_method", "VISA").put("payment_method_type", order.path("payment_method_type").asText("CARD")).put("auth_type", "THREE_DS")
                .put("txn_id", "elnozo-" + orderId + "-1").put("txn_uuid", "txn_" + orderId).put("gateway_id", 1)
                .put("udf1", order.path("udf1").asText())
                .put("bank_error_code", "CHARGED".equals(status) ? "" : "JP_002")
                .put("bank_error_message", "CHARGED".equals(status) ? "" : "Payment not completed");
        answer.set("payment_links", order.path("payment_links"));
        return answer;
    }

    static Object savePayment(State st, JsonNode q) {
        st.payments.add(q);
        ObjectNode booking = find(st, q.path("DocKey").asText());
        if (booking == null) booking = find(st, q.path("DocNumber").asText());
        ObjectNode answer = Backend.object();
        if (booking == null) return answer.put("ErrorFlag", "Y").put("ErrorMessage", "Booking not found").put("Result", false);
        booking.put("paid", true).put("status", "confirmed").put("paymentReference", q.path("PaymentRefrence").asText())
                .put("paidAmount", q.path("AmountTotal").asDouble());
        return answer.put("ErrorFlag", "N").put("ErrorMessage", "").put("Result", true)
                .put("Id", booking.path("Id").asInt()).put("Code", booking.path("Code").asText());
    }

    static ObjectNode kyc(State st, String customerId) {
        return st.kyc.computeIfAbsent(customerId == null ? "" : customerId, k -> Backend.object());
    }

    static Object log(State st, Backend.Request r) {
        st.logs.add(r.body);
        return "OK";
    }

    static ObjectNode find(State st, String idOrCode) {
        if (idOrCode == null || idOrCode.isEmpty()) return null;
        for (ObjectNode booking : st.bookings) {
            if (idOrCode.equals(booking.path("Id").asText()) || idOrCode.equalsIgnoreCase(booking.path("Code").asText())) return booking;
        }
        return null;
    }

    // ---- cars ---------------------------------------------------------------------------------------------------

    static List<JsonNode> allCars(Backend b) {
        List<JsonNode> cars = new ArrayList<>();
        for (JsonNode car : b.seed.path("cars")) cars.add(car);
        return cars;
    }

    /** The city's cars; a car without a city key is in every city. */
    static List<JsonNode> carsOf(Backend b, int city) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode car : allCars(b)) {
            int key = number(car, "CityKey", "cityKey", "city_key");
            JsonNode keys = car.has("CityKeys") ? car.get("CityKeys") : car.get("cityKeys");
            boolean in = key == 0 && keys == null || key == city;
            if (keys != null) for (JsonNode k : keys) in |= k.asInt() == city;
            if (in) out.add(car);
        }
        return out;
    }

    static int cityOf(JsonNode car, int fallback) {
        int key = number(car, "CityKey", "cityKey", "city_key");
        return key != 0 ? key : fallback;
    }

    static ObjectNode carRow(JsonNode car, int index, int city) {
        ObjectNode row = Backend.object();
        int brandKey = number(car, "BrandKey", "brandKey", "id");
        row.put("BrandKey", brandKey != 0 ? brandKey : index + 1)
                .put("BrandName", text(car, "BrandName", "brandName", "name", "model"))
                .put("BrandLength", (float) dbl(car, 4.0, "BrandLength", "brandLength"))
                .put("BrandGroundLength", (float) dbl(car, 0.17, "BrandGroundLength", "brandGroundLength"))
                .put("GroupKey", number(car, "GroupKey", "groupKey"))
                .put("GroupName", text(car, "GroupName", "groupName", "segment", "type"))
                .put("FuelType", text(car, "FuelType", "fuelType", "fuel"))
                .put("FuelTypeCode", text(car, "FuelTypeCode", "fuelTypeCode"))
                .put("TransMissionType", text(car, "TransMissionType", "transmissionType", "transmission"))
                .put("TransMissionTypeCode", text(car, "TransMissionTypeCode", "transmissionTypeCode"))
                .put("SeatingCapacity", number(car, "SeatingCapacity", "seatingCapacity", "seats"))
                .put("LuggageCapacity", number(car, "LuggageCapacity", "luggageCapacity", "luggage"))
                .put("RFTEngineCapacity", number(car, "RFTEngineCapacity", "engineCapacity"))
                .put("VehicleBrandImageName", text(car, "VehicleBrandImageName", "image", "imageUrl"))
                .put("LocationKey", number(car, "LocationKey", "locationKey") != 0 ? number(car, "LocationKey", "locationKey") : city)
                .put("LocationName", text(car, "LocationName", "locationName"))
                .put("WiFiEnabled", car.path("WiFiEnabled").asBoolean(false)).put("SpeedGoveronorFixed", false)
                .put("VTRHybridFlag", "N").put("VTRSUVFlag", "SUV".equalsIgnoreCase(row.path("GroupName").asText()) ? "Y" : "N")
                .put("RateTypeFlag", "N").put("Flex_5", "").put("Flex_6", "");
        if (row.path("FuelTypeCode").asText().isEmpty()) row.put("FuelTypeCode", code(row.path("FuelType").asText()));
        if (row.path("TransMissionTypeCode").asText().isEmpty()) row.put("TransMissionTypeCode", code(row.path("TransMissionType").asText()));
        return row;
    }

    /** A tariff key names a car (its place among the seed's cars) and a rate basis: 100000 + index * 10 + basis. */
    static int tariff(JsonNode car, int index, int basis) {
        return 100000 + index * 10 + basis;
    }

    static int indexOf(List<JsonNode> cars, JsonNode car) {
        for (int i = 0; i < cars.size(); i++) if (cars.get(i) == car) return i;
        return -1;
    }

    static int[] carOfTariff(Backend b, int tariffKey, int brandKey) {
        List<JsonNode> cars = allCars(b);
        int index = (tariffKey - 100000) / 10;
        int basis = (tariffKey - 100000) % 10;
        if (tariffKey >= 100000 && index < cars.size() && basis < BASES.length) return new int[]{index, basis};
        for (int i = 0; i < cars.size(); i++) {
            int key = number(cars.get(i), "BrandKey", "brandKey", "id");
            if ((key != 0 ? key : i + 1) == brandKey) return new int[]{i, 0};
        }
        return null;
    }

    static double rate(JsonNode car, int basis) {
        JsonNode rates = car.has("rates") ? car.get("rates") : car.get("Rates");
        if (rates != null && rates.has(BASES[basis])) return rates.get(BASES[basis]).asDouble();
        if (basis == 3 && dbl(car, 0, "MonthlyRate", "monthlyRate") > 0) return dbl(car, 0, "MonthlyRate", "monthlyRate");
        double daily = dbl(car, 0, "dailyRate", "DailyRate", "pricePerDay");
        if (daily > 0) return basis == 3 ? daily * 20 : daily * (basis == 0 ? 1.0 : basis == 1 ? 1.3 : 1.7);
        return DEFAULT_RATES[basis];
    }

    /** Started days between the two times, counted in whole minutes as the app sets its times; at least one. */
    static double days(long pick, long drop) {
        return Math.max(1, Math.ceil((drop / MINUTE - pick / MINUTE) / (double) (DAY / MINUTE)));
    }

    /** Daily rates for whole days (at least one); the monthly rate per started 30 days. */
    static double charge(double rate, int basis, long pick, long drop) {
        double days = days(pick, drop);
        if (basis == 3) return rate * Math.max(1, Math.ceil(days / 30.0));
        return rate * days;
    }

    /** The car's vehicles in the city less those booked over any part of [pick, drop). */
    static int free(State st, JsonNode car, int city, long pick, long drop) {
        int count = number(car, "count", "Count", "TotalAvailableVehicle", "vehicles");
        if (count == 0 && !car.has("count") && !car.has("Count")) count = 2;
        int brandKey = number(car, "BrandKey", "brandKey", "id");
        for (ObjectNode booking : st.bookings) {
            if ("cancelled".equals(booking.path("status").asText())) continue;
            if (brandKey != 0 && booking.path("brandKey").asInt() != brandKey) continue;
            if (booking.path("cityKey").asInt() != city) continue;
            if (booking.path("pick").asLong() < drop && pick < booking.path("drop").asLong()) count--;
        }
        return Math.max(0, count);
    }

    static JsonNode city(Backend b, int cityKey) {
        for (JsonNode city : b.seed.path("cities")) {
            if (number(city, "CityKey", "cityKey", "id", "key") == cityKey) return city;
        }
        return null;
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    static final Pattern NET_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    /** Millis of "/Date(1700000000000+0530)/" or of plain millis; 0 if neither. */
    static long millis(String value) {
        if (value == null) return 0;
        Matcher m = NET_DATE.matcher(value);
        if (m.find()) return Long.parseLong(m.group(1));
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String iso(long millis) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.ENGLISH);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(millis));
    }

    static String code(String name) {
        return name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
    }

    static String text(JsonNode node, String... names) {
        if (node == null) return "";
        for (String n : names) if (node.hasNonNull(n)) return node.get(n).asText();
        return "";
    }

    static int number(JsonNode node, String... names) {
        if (node == null) return 0;
        for (String n : names) if (node.hasNonNull(n) && node.get(n).canConvertToInt()) return node.get(n).asInt();
        for (String n : names) if (node.hasNonNull(n) && node.get(n).isTextual()) {
            try {
                return Integer.parseInt(node.get(n).asText().trim());
            } catch (NumberFormatException ignored) {
                // not a number: try the next name
            }
        }
        return 0;
    }

    static double dbl(JsonNode node, double fallback, String... names) {
        for (String n : names) if (node.hasNonNull(n) && node.get(n).isNumber()) return node.get(n).asDouble();
        return fallback;
    }
}
