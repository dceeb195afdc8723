// Stand-in for the account endpoints of the app's backends (sign-up, login, forgot password, profile, documents,
// CIBIL/PAN, WhatsApp consent, delete account, log off: ui.loginAndSignUp, ui.profile, ui.settings): part of the
// server stand-in, see Backend. Users, one-time codes, sessions, uploaded documents, CIBIL details and consent live
// in memory per Backend. The codes the server "texts" to a mobile number go to an inbox that tests read, through
// LoginApi.of(backend).lastCode(mobile) or the route standin/sms/{mobile}.
// addfcm (AppApi) and isAlreadyCheckedInfo (BookingApi) are answered by the other areas' classes.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class LoginApi {

    /** The document slots of the documents screen: DL front/back, PAN, Aadhaar front/back. */
    static final String[] DOCUMENT_TYPES = {"L1", "L2", "P3", "A", "A1"};

    /** One account. */
    public static class User {
        public String mobile;
        public String firstName = "";
        public String lastName = "";
        public String email = "";
        public String password = "";
        public String address = "";
        public boolean verified;
        public long userKey;
        public int localId;
        /** 2 = WhatsApp updates on, 3 = off. */
        public long whatsappConsent = 3;
        /** The CIBIL details last submitted (cibilreports), or null. */
        public ObjectNode cibil;
        /** Uploaded document per type (L1, L2, P3, A, A1): the upload's image key. */
        public final Map<String, Integer> documents = new LinkedHashMap<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    /** OTPs sent by CreateLogin, by mobile number; VerifyOTP uses them up. */
    private final Map<String, String> signUpOtps = new LinkedHashMap<>();
    /** Every text "sent", by mobile number, oldest first. */
    public final Map<String, List<String>> sms = new LinkedHashMap<>();
    /** The last code sent to each mobile number. */
    private final Map<String, String> codes = new LinkedHashMap<>();
    /** Uploaded images by image key: file name, type, size of the base64 data. */
    public final Map<Integer, ObjectNode> images = new LinkedHashMap<>();
    /** updateDocumentsLogs entries, oldest first. */
    public final List<JsonNode> documentLogs = new ArrayList<>();
    /** Deleted accounts (deleteCustomerProfile), oldest first. */
    public final List<JsonNode> deletions = new ArrayList<>();
    private final Random random = new Random();
    private int nextUserKey = 5001;
    private int nextLocalId = 101;
    private int nextImageKey = 9001;

    /** The account state behind a backend's login and profile routes. */
    public static LoginApi of(Backend backend) {
        return backend.state(LoginApi.class, LoginApi::new);
    }

    public static void register(Backend b) {
        LoginApi api = of(b);
        b.on("UserAdminService/CreateLogin", r -> api.createLogin(r.body));
        b.on("BookingService/VerifyOTP", r -> api.verifyOtp(r.body));
        b.on("UserAdminService/ForgetPassword", r -> api.forgetPassword(r.body));
        b.on("UserAdminService/Login", r -> api.login(r.body));
        b.on("signup", r -> api.localAccount(r.body));
        b.on("login", r -> api.localAccount(r.body));
        b.on("UserAdminService/UserInfo", r -> api.userInfo(r.body));
        b.on("UserAdminService/UpdateUserNew", r -> api.updateUser(r.body));
        b.on("UserAdminService/GetDocumentInfoNew", r -> api.documentInfo(r.body));
        b.on("UserAdminService/UploadUserDocument", r -> api.uploadDocument(r.body));
        b.on("updateDocumentsLogs", r -> api.documentLog(r.body));
        b.on("getuserCibil", r -> api.cibil(r.body));
        b.on("cibilreports", r -> api.submitCibil(r.body));
        b.on("karzapanverification", r -> api.verifyPan(r.body));
        b.on("getWhatsAppConstant", r -> api.whatsappConsent(r.body));
        b.on("updateWhatsConsentAtProfileTime", r -> api.updateWhatsappConsent(r.body));
        b.on("deleteCustomerProfile", r -> api.deleteProfile(r.body));
        b.on("UserAdminService/LogOff", r -> api.logOff(r.body));
        b.on("standin/sms/*", r -> api.inbox(r.last()));
    }

    /** Digits only: "+91 98765-43210" gives "919876543210". */
    static String mobile(JsonNode value) {
        return value == null || value.isNull() ? "" : value.asText().replaceAll("[^0-9]", "");
    }

    static String text(JsonNode body, String field) {
        JsonNode n = body.get(field);
        return n == null || n.isNull() ? "" : n.asText().trim();
    }

    /** The old booking service's answer: {"ErrorFlag":"N"|"Y","ErrorMessage":...}. */
    static ObjectNode flag(boolean ok, String message) {
        return Backend.object().put("ErrorFlag", ok ? "N" : "Y").put("ErrorMessage", message);
    }

    public synchronized User user(String mobile) {
        return users.get(mobile);
    }

    /** The last code texted to this mobile number (sign-up OTP or temporary password), or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile.replaceAll("[^0-9]", ""));
    }

    private void text(String mobile, String code, String message) {
        codes.put(mobile, code);
        sms.computeIfAbsent(mobile, k -> new ArrayList<>()).add(message);
    }

    private String newCode() {
        return String.format(Locale.ENGLISH, "%06d", random.nextInt(1_000_000));
    }

    private User byToken(JsonNode body) {
        String mobile = sessions.get(text(body, "SecurityToken"));
        return mobile == null ? null : users.get(mobile);
    }

    private User byLocalId(String id) {
        for (User user : users.values()) {
            if (String.valueOf(user.localId).equals(id)) return user;
        }
        return null;
    }

    private ObjectNode userInfo(User user, String token, String message) {
        ObjectNode n = flag(true, message);
        n.put("UserName", user.firstName).put("UserCode", user.lastName).put("Email", user.email)
                .put("MobileNo", user.mobile).put("Address", user.address).put("SecurityToken", token)
                .put("Status", "A").put("UserKey", user.userKey).put("JusPayCustomerID", "cust_" + user.userKey);
        Integer license = user.documents.get("L1");
        Integer passport = user.documents.get("P3");
        if (license != null) n.put("LicenseImagekey", license);
        if (passport != null) n.put("PassportImagekey", passport);
        return n;
    }

    /** CreateLogin: registers (or re-registers, while not yet verified) a user and texts a sign-up OTP. */
    synchronized Object createLogin(JsonNode body) {
        String mobile = mobile(body.get("MobileNo"));
        if (mobile.length() < 8) return flag(false, "Please enter a valid mobile number").put("IsSuccess", false);
        if (text(body, "FirstName").isEmpty() || text(body, "Email").isEmpty() || text(body, "Password").isEmpty()) {
            return flag(false, "Please fill in all the details").put("IsSuccess", false);
        }
        User user = users.get(mobile);
        if (user != null && user.verified) {
            return flag(false, "This mobile number is already registered. Please login.").put("IsSuccess", false);
        }
        if (user == null) {
            user = new User();
            user.mobile = mobile;
            user.userKey = nextUserKey++;
            users.put(mobile, user);
        }
        user.firstName = text(body, "FirstName");
        user.lastName = text(body, "LastName");
        user.email = text(body, "Email");
        user.password = text(body, "Password");
        String otp = newCode();
        signUpOtps.put(mobile, otp);
        text(mobile, otp, otp + " is your OTP to verify your mobile number.");
        return flag(true, "OTP sent to your mobile number").put("IsSuccess", true);
    }

    /** VerifyOTP: checks the sign-up OTP and marks the user verified. */
    synchronized Object verifyOtp(JsonNode body) {
        String mobile = mobile(body.get("MobileNo"));
        String otp = text(body, "OTPCode");
        String expected = signUpOtps.get(mobile);
        User user = users.get(mobile);
        if (user == null || expected == null || !expected.equals(otp)) {
            return flag(false, "Invalid OTP").put("Result", false);
        }
        signUpOtps.remove(mobile);
        user.verified = true;
        return flag(true, "OTP verified").put("Result", true).put("Id", user.userKey).put("Code", user.mobile);
    }

    /** ForgetPassword: texts a temporary password, which replaces the user's password. */
    synchronized Object forgetPassword(JsonNode body) {
        String mobile = mobile(body.get("MobileNo"));
        User user = users.get(mobile);
        if (user == null || !user.verified) {
            return flag(false, "This mobile number is not registered with us").put("Result", false);
        }
        String code = newCode();
        user.password = code;
        text(mobile, code, code + " is your temporary password. Please use it to login.");
        return flag(true, "Temporary password sent").put("Result", true).put("MobileSMS", mobile);
    }

    /** Login: the mobile number (with country code) and the password or temporary password; opens a session. */
    synchronized Object login(JsonNode body) {
        String mobile = mobile(body.get("LoginCode"));
        String password = text(body, "Password");
        User user = users.get(mobile);
        if (user == null || !user.verified || password.isEmpty() || !password.equals(user.password)) {
            return flag(false, "Invalid mobile number or password");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, mobile);
        return userInfo(user, token, "Login successful");
    }

    /** signup / login of the local API: the user's local id, made on first use. */
    synchronized Object localAccount(JsonNode body) {
        String mobile = mobile(body.get("MobileNo"));
        User user = users.get(mobile);
        if (user == null) {
            return Backend.fail("User not found");
        }
        if (user.localId == 0) user.localId = nextLocalId++;
        return Backend.ok(user.localId);
    }

    synchronized Object userInfo(JsonNode body) {
        User user = byToken(body);
        if (user == null) return flag(false, "Invalid session");
        return userInfo(user, text(body, "SecurityToken"), "");
    }

    /** UpdateUserNew: name (Name, LoginCode = last name), email, address and the uploaded documents' keys. */
    synchronized Object updateUser(JsonNode body) {
        User user = byToken(body);
        if (user == null) return flag(false, "Invalid session").put("IsSuccess", false);
        if (!text(body, "Name").isEmpty()) user.firstName = text(body, "Name");
        if (!text(body, "LoginCode").isEmpty()) user.lastName = text(body, "LoginCode");
        if (!text(body, "EmailId").isEmpty()) user.email = text(body, "EmailId");
        if (body.has("Address")) user.address = text(body, "Address");
        attach(user, "L1", body.path("LicenseImageKey").asInt(0));
        attach(user, "L2", body.path("LicenseImageKey_2").asInt(0));
        attach(user, "P3", body.path("PassportImageKey").asInt(0));
        for (JsonNode doc : body.path("UserDocumentArray")) {
            attach(user, doc.path("DocumentType").asText(), doc.path("DocumentUploadImagekey").asInt(0));
        }
        return flag(true, "Profile updated successfully").put("IsSuccess", true);
    }

    private void attach(User user, String type, int imageKey) {
        if (imageKey > 0 && images.containsKey(imageKey)) user.documents.put(type, imageKey);
    }

    /** GetDocumentInfoNew: one entry per document slot; ImageURL is empty until a document is uploaded. */
    synchronized Object documentInfo(JsonNode body) {
        User user = byToken(body);
        if (user == null) return flag(false, "Invalid session");
        ObjectNode answer = flag(true, "").put("UserName", user.firstName).put("UserCode", user.lastName);
        ArrayNode list = answer.putArray("UserDocumentInfoModel");
        int slot = 1;
        for (String type : DOCUMENT_TYPES) {
            Integer key = user.documents.get(type);
            ObjectNode image = key == null ? null : images.get(key);
            list.addObject().put("DocumentImagekey", key == null ? 0 : key).put("DocumentKey", slot++)
                    .put("DocumentName", image == null ? "" : image.path("FileName").asText())
                    .put("DocumentNumber", "").put("DocumentType", type)
                    .put("DocumentUploadImagekey", key == null ? 0 : key)
                    .put("ImageURL", image == null ? "" : "https://app.carrental.example/documents/" + image.path("FileName").asText())
                    .put("IsDocumentUpdate", image != null).put("ValidFrom", "").put("ValidTo", "");
        }
        return answer;
    }

    /** UploadUserDocument: keeps the image and answers its key (attached to the user by UpdateUserNew). */
    synchronized Object uploadDocument(JsonNode body) {
        String data = text(body, "FileImage");
        String type = text(body, "FileType");
        if (data.isEmpty() || type.isEmpty()) return flag(false, "Please select a document to upload");
        int key = nextImageKey++;
        images.put(key, Backend.object().put("FileName", text(body, "FileName")).put("FileType", type).put("Size", data.length()));
        return flag(true, "Document uploaded successfully").put("ImageKey", key);
    }

    synchronized Object documentLog(JsonNode body) {
        documentLogs.add(Backend.object().put("customer_id", text(body, "customer_id")).put("image_type", text(body, "image_type"))
                .put("size", text(body, "image_data_encoded").length()));
        return Backend.object().put("error", "n").put("message", "Log saved");
    }

    /** getuserCibil: the details last submitted for the customer, as a list of at most one. */
    synchronized Object cibil(JsonNode body) {
        User user = byLocalId(text(body, "customer_id"));
        ArrayNode list = Backend.JSON.createArrayNode();
        if (user != null && user.cibil != null) list.add(user.cibil);
        return Backend.ok(list);
    }

    /** cibilreports: keeps the submitted details (DOB stored as dd-MM-yyyy). */
    synchronized Object submitCibil(JsonNode body) {
        User user = byLocalId(text(body, "customer_id"));
        if (user == null) return Backend.fail("Customer not found");
        ObjectNode c = Backend.object();
        c.put("id", user.localId).put("address", text(body, "cibil_address"))
                .put("address_type", text(body, "cibil_addresstype")).put("cibil_score", "")
                .put("dob", storedDob(text(body, "cibil_dob"))).put("gender", parseInt(text(body, "cibil_gender")))
                .put("modified", System.currentTimeMillis()).put("pan_no", text(body, "cibil_pan").toUpperCase(Locale.ENGLISH))
                .put("pincode", parseInt(text(body, "cibil_pincode"))).put("report_url", "")
                .put("state", text(body, "cibil_state")).put("updated_on", (int) (System.currentTimeMillis() / 1000));
        user.cibil = c;
        return Backend.ok("CIBIL details saved");
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "05 March 1990" (as the profile shows it) or "05-03-1990" gives "05-03-1990"; anything else stays. */
    static String storedDob(String dob) {
        for (String pattern : new String[]{"dd MMMM yyyy", "dd-MM-yyyy", "dd/MM/yyyy"}) {
            SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.ENGLISH);
            in.setLenient(false);
            try {
                return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(in.parse(dob));
            } catch (ParseException ignored) {
                // next form
            }
        }
        return dob;
    }

    /** karzapanverification: a PAN of the form AAAAA9999A with a name and a date of birth passes. */
    synchronized Object verifyPan(JsonNode body) {
        String pan = text(body, "cibil_pan").toUpperCase(Locale.ENGLISH);
        ObjectNode answer = Backend.object();
        if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return answer.put("error", 1).put("message", "Please enter a valid PAN").put("data", "");
        }
        if (text(body, "name").isEmpty() || text(body, "cibil_dob").isEmpty()) {
            return answer.put("error", 1).put("message", "Name and date of birth are needed to verify the PAN").put("data", "");
        }
        return answer.put("error", 0).put("message", "PAN verified").put("data", pan);
    }

    private ObjectNode consent(User user, String message) {
        ObjectNode answer = Backend.object().put("error", 0).put("message", message);
        answer.putObject("data").put("customer_consent_whatsapp", user.whatsappConsent).put("id", user.localId);
        return answer;
    }

    synchronized Object whatsappConsent(JsonNode body) {
        User user = byLocalId(text(body, "myc_customer_id"));
        if (user == null) return Backend.object().put("error", 1).put("message", "Customer not found");
        return consent(user, "success");
    }

    /** updateWhatsConsentAtProfileTime: the app sends the value it holds; the answer is the switched one. */
    synchronized Object updateWhatsappConsent(JsonNode body) {
        User user = byLocalId(text(body, "myc_customer_id"));
        if (user == null) return Backend.object().put("error", 1).put("message", "Customer not found");
        user.whatsappConsent = body.path("myc_whatsapp_consent").asLong(3) == 2 ? 3 : 2;
        return consent(user, user.whatsappConsent == 2 ? "You will get updates on WhatsApp" : "WhatsApp updates are turned off");
    }

    /** deleteCustomerProfile: removes the account (by local id, else mobile number) and ends its sessions. */
    synchronized Object deleteProfile(JsonNode body) {
        User user = byLocalId(text(body, "myc_customer_id"));
        if (user == null) user = users.get(mobile(body.get("customer_mobile_no")));
        if (user == null) return Backend.object().put("error", 1).put("message", "Customer not found").put("data", "");
        users.remove(user.mobile);
        sessions.values().removeIf(user.mobile::equals);
        deletions.add(Backend.object().put("mobile", user.mobile).put("email", user.email).put("local_id", user.localId));
        return Backend.object().put("error", 0).put("message", "Your profile has been deleted successfully").put("data", "");
    }

    synchronized Object logOff(JsonNode body) {
        String token = text(body, "SecurityToken");
        boolean known = sessions.remove(token) != null;
        return flag(true, known ? "Logged out" : "").put("IsSuccess", known);
    }

    /** The texts sent to a mobile number and the last code. */
    synchronized Object inbox(String mobile) {
        String m = mobile.replaceAll("[^0-9]", "");
        ObjectNode answer = Backend.object().put("mobile", m);
        answer.put("last_code", codes.get(m));
        ArrayNode texts = answer.putArray("messages");
        for (String s : sms.getOrDefault(m, Collections.emptyList())) texts.add(s);
        return answer;
    }
}
