// Stand-in for Juspay's REST API (cardbins/{bin}, card/tokenize, merchants/{id}/paymentmethods) and the app backend's
// saved-card calls (getstoredlist, deletecard): part of the server stand-in, see Backend. Plain answers; the saved
// cards live in memory per Backend (each customer starts with the seed's "saved_cards", else one test Visa card).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentApi {

    /** One backend's saved cards, by Juspay customer id. */
    public static class State {
        public final Map<String, ArrayNode> cards = new LinkedHashMap<>();
        int nextToken = 1;
    }


    public static State state(Backend b) {
        return b.state(State.class, State::new);
    }

    public static void register(Backend b) {
        State st = state(b);
        b.on("cardbins/*", r -> cardBin(b, r.last()));
        b.on("card/tokenize", r -> tokenize(st, r));
        b.on("merchants/*/paymentmethods", r -> paymentMethods(b));
        b.on("getstoredlist", r -> Backend.ok(cards(b, st, r.text("JusPayCustomerID"))));
        b.on("deletecard", r -> deleteCard(st, r.text("card_token")));
    }

    /** The card brand that a number's first digits show (the same prefixes as the app's CardType), or null. */
    static String brand(String number) {
        if (number.matches("^4\\d*")) return "VISA";
        if (number.matches("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720)\\d*")) return "MASTERCARD";
        if (number.matches("^3[47]\\d*")) return "AMEX";
        if (number.matches("^(508[5-9]|6069(8[5-9]|9)|60[78]|6521|6522|81|82)\\d*")) return "RUPAY";
        if (number.matches("^(5018|5020|5038|5[6-9]|6020|6304|6703|6759|676[1-3])\\d*")) return "MAESTRO";
        return null;
    }

    static boolean luhn(String digits) {
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubled && (d *= 2) > 9) d -= 9;
            sum += d;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /** A BIN of a known brand gets its card info (bank and type from the seed's "card_bins", if any); else a 404. */
    static Object cardBin(Backend b, String bin) {
        String brand = bin.matches("\\d{6}") ? brand(bin) : null;
        if (brand == null) return null;
        JsonNode known = b.seed.path("card_bins").path(bin);
        return Backend.object().put("id", bin).put("object", "cardbin").put("brand", brand)
                .put("bank", known.path("bank").asText("")).put("type", known.path("type").asText("CREDIT"))
                .put("country", known.path("country").asText("INDIA"));
    }

    /** A number that passes the Luhn check, with a month and a year, gets a token; anything else an error message. */
    static Object tokenize(State st, Backend.Request r) {
        String number = String.valueOf(r.text("card_number")).replaceAll("\\s", "");
        String month = r.text("card_exp_month");
        String year = r.text("card_exp_year");
        ObjectNode answer = Backend.object();
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            return answer.put("status", "error").put("error_message", "Card number is invalid");
        }
        if (month == null || month.isEmpty() || year == null || year.isEmpty()) {
            return answer.put("status", "error").put("error_message", "Card expiry is invalid");
        }
        synchronized (st) {
            return answer.put("status", "success").put("token", "tkn_" + (st.nextToken++))
                    .put("card_reference", "ref_" + number.substring(number.length() - 4));
        }
    }

    /** The methods a merchant offers: the seed's "payment_methods", else a plain list of banks, wallets, UPI and cards. */
    static Object paymentMethods(Backend b) {
        if (b.seed.has("payment_methods")) {
            return Backend.object().set("payment_methods", b.seed.get("payment_methods").deepCopy());
        }
        ArrayNode methods = Backend.JSON.createArrayNode();
        String[][] list = {
                {"NB", "NB_HDFC", "HDFC Bank"}, {"NB", "NB_ICICI", "ICICI Bank"}, {"NB", "NB_SBI", "State Bank of India"},
                {"NB", "NB_AXIS", "Axis Bank"}, {"NB", "NB_KOTAK", "Kotak Mahindra Bank"}, {"NB", "NB_YESB", "Yes Bank"},
                {"WALLET", "PAYTM", "Paytm"}, {"WALLET", "AMAZONPAY", "Amazon Pay"}, {"WALLET", "MOBIKWIK", "Mobikwik"},
                {"WALLET", "OLAMONEY", "OlaMoney"}, {"WALLET", "FREECHARGE", "Freecharge"},
                {"UPI", "UPI", "UPI"},
                {"CARD", "VISA", "Visa"}, {"CARD", "MASTERCARD", "MasterCard"}, {"CARD", "RUPAY", "RuPay"},
                {"CARD", "AMEX", "American Express"}, {"CARD", "MAESTRO", "Maestro"},
        };
        for (String[] m : list) {
            methods.addObject().put("payment_method_type", m[0]).put("payment_method", m[1]).put("description", m[2]);
        }
        ObjectNode answer = Backend.object();
        answer.set("payment_methods", methods);
        return answer;
    }

    /** A customer's saved cards; a customer seen for the first time starts with the seed's cards. */
    static ArrayNode cards(Backend b, State st, String customerId) {
        synchronized (st) {
            return st.cards.computeIfAbsent(String.valueOf(customerId), id -> {
                if (b.seed.has("saved_cards")) return (ArrayNode) b.seed.get("saved_cards").deepCopy();
                ArrayNode cards = Backend.JSON.createArrayNode();
                cards.addObject().put("card_token", "ctkn_" + id + "_1").put("card_reference", "cref_" + id + "_1")
                        .put("card_number", "4111-XXXXXXXX-1111").put("card_isin", "411111")
                        .put("card_exp_year", "2030").put("card_exp_month", "12").put("card_type", "CREDIT")
                        .put("card_issuer", "HDFC Bank").put("card_brand", "VISA").put("nickname", "")
                        .put("name_on_card", "Test Customer").put("expired", false).put("card_fingerprint", "fp_" + id + "_1");
                return cards;
            });
        }
    }

    /** Removes the card with this token, whoever holds it; "deleted" says whether one was found. */
    static Object deleteCard(State st, String token) {
        boolean deleted = false;
        String reference = "";
        synchronized (st) {
            for (ArrayNode cards : st.cards.values()) {
                for (int i = 0; i < cards.size(); i++) {
                    if (cards.get(i).path("card_token").asText().equals(token)) {
                        reference = cards.get(i).path("card_reference").asText();
                        cards.remove(i);
                        deleted = true;
                        break;
                    }
                }
            }
        }
        return Backend.ok(Backend.object().put("card_token", token).put("card_reference", reference).put("deleted", deleted));
    }
}
