/*
 * Payment and booking record that gathers ids, raw payment request and response text, two nested
 * request objects, campaign and device tags, vehicle choices, identity check flags and log ids,
 * consent flags and an amount. Jackson writes it to JSON under the keys named in its annotations
 * and nests the booking and save-payment requests as objects. The Parcelable side flattens every
 * field into a Parcel and rebuilds it in the same order, so the object can travel between Android
 * components. Getters and setters expose each field without checks, and no field is derived from
 * another.
 */
package com.elnozo.cars.model.localApiRequset;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elnozo.cars.model.checkout.request.CreateBookingRequest;
import com.elnozo.cars.model.checkout.request.IDERequestForSavePayment;

public class PaymentInfoRequest implements Parcelable{

    /**
     * Boxed Integer rather than int so the value can be absent. writeValue and readValue carry a
     * null across a Parcel, which writeInt could not.
     */
    @JsonProperty("customer_id")
    Integer userId;
    /**
     * Numeric booking key, kept apart from the string bookingCode below; each goes out under its
     * own JSON key.
     */
    @JsonProperty("bookingno")
    Integer bookingId;
    /**
     * Payment request and response are plain strings, so any structure inside them is opaque to
     * this class and is parceled with writeString.
     */
    @JsonProperty("payment_request")
    String paymentReq;
    @JsonProperty("payment_response")
    String paymentRes;
    @JsonProperty("bookingcode")
    String bookingCode;

    /**
     * Jackson serializes this nested request as a JSON object under bookingreq. It is parceled
     * with writeParcelable, so its type must itself implement Parcelable.
     */
    @JsonProperty("bookingreq")
    CreateBookingRequest bookingRequest;

    /**
     * Handled like bookingRequest: a nested object under iderequest, parceled as a Parcelable
     * whose class loader is passed on read.
     */
    @JsonProperty("iderequest")
    IDERequestForSavePayment savePaymentInfoRequest;

    @JsonProperty("request_type")
    String requestType;

    /**
     * Pickup and drop times are strings here, so no parsing or range check happens, and the format
     * is whatever the setter receives.
     */
    @JsonProperty("actualpick")
    String actualPickTime;
    @JsonProperty("actualdrop")
    String actualDropTime;

    /**
     * Integer device code, separate from the string deviceType further down; both are sent.
     */
    @JsonProperty("device")
    Integer device;

    @JsonProperty("type")
    String type;

    @JsonProperty("jpMilesNo")
    String jpMilesNo;

    /**
     * Written as api_utm_source, a separate key from utm_source below, so setting one does not
     * fill the other.
     */
    @JsonProperty("api_utm_source")
    String appUtmSource;
    /**
     * Tenure is a string, so any number it stands for is sent as text.
     */
    @JsonProperty("api_customer_tenure")
    String tenure;
    @JsonProperty("applied_coupon_code")
    String applied_coupon_code;

    @JsonProperty("deviceType")
    private String deviceType;

    @JsonProperty("uniquedeviceId")
    private String uniquedeviceId;

    @JsonProperty("session_type")
    private String session_type;

    @JsonProperty("utm_source")
    private String utm_source;

    @JsonProperty("utm_medium")
    private String utm_medium;

    @JsonProperty("utm_campaign")
    private String utm_campaign;

    /**
     * City key is a string in this payload, unlike the int cityKey in CheckTimeRequest, so a
     * caller moving a value between the two must convert it.
     */
    @JsonProperty("city_key")
    String city_key;

    @JsonProperty("brand_name")
    String brand_name;

    @JsonProperty("accessories")
    String accessories;


    /**
     * Vehicle choice fields are free text, and nothing limits them to a fixed set.
     */
    @JsonProperty("fuel_type")
    String fuel_type;

    @JsonProperty("package_type")
    String package_type;

    /**
     * Boxed Integer, so a missing rate stays null through JSON and Parcel instead of becoming 0.
     */
    @JsonProperty("extra_km_rate")
    Integer extra_km_rate;

    @JsonProperty("transmission_type")
    String transmission_type;

    /**
     * The three active flags are strings, not booleans, so their values are whatever text the
     * caller sets.
     */
    @JsonProperty("is_aadhaar_active")
    private String is_aadhaar_active;

    @JsonProperty("is_pan_active")
    private String is_pan_active;

    @JsonProperty("is_dl_active")
    private String is_dl_active;

    /**
     * The identity check log and consent ids are held as strings and passed through without
     * interpretation.
     */
    @JsonProperty("aadhaar_customer_infos_id")
    private String aadhaar_customer_infos_id;

    @JsonProperty("aadhaar_verified_otp_api_log_id")
    private String aadhaar_verified_otp_api_log_id;

    @JsonProperty("aadhaar_consent_id")
    private String aadhaar_consent_id;

    @JsonProperty("aadhaar_otp_api_log_id")
    private String aadhaar_otp_api_log_id;

    @JsonProperty("dl_api_log_id")
    private String dl_api_log_id;

    @JsonProperty("pan_api_log_id")
    private String pan_api_log_id;

    /**
     * From here to the end the fields are boxed Long and parceled with writeValue, so null stays
     * null. total_amount is among them, so the amount is a whole number with no fractional part in
     * this type.
     */
    @JsonProperty("is_avail_experian_score")
    private Long is_avail_experian_score;

    @JsonProperty("exp_api_log_id")
    private Long exp_api_log_id;

    @JsonProperty("total_amount")
    private Long total_amount;

    @JsonProperty("myc_consent")
    private Long myc_consent;

    @JsonProperty("myc_subs_consent")
    private Long myc_subs_consent;

    @JsonProperty("myc_whatsapp_consent")
    private Long myc_whatsapp_consent;

    /**
     * Leaves every field null, so all values come from setters.
     */
    public PaymentInfoRequest() {
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them, since the Parcel holds only
     * values and no names. Boxed numbers use readValue with a class loader and a cast, which
     * returns null when null was written. The two nested objects use readParcelable, which needs
     * their class loaders to locate their CREATOR fields.
     */
    protected PaymentInfoRequest(Parcel in) {
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        bookingId = (Integer) in.readValue(Integer.class.getClassLoader());
        paymentReq = in.readString();
        paymentRes = in.readString();
        bookingCode = in.readString();
        // If a nested object's own writer and reader disagree, every field read after this point
        // is misread as well.
        bookingRequest = in.readParcelable(CreateBookingRequest.class.getClassLoader());
        savePaymentInfoRequest = in.readParcelable(IDERequestForSavePayment.class.getClassLoader());
        requestType = in.readString();
        actualPickTime = in.readString();
        actualDropTime = in.readString();
        device = (Integer) in.readValue(Integer.class.getClassLoader());
        type = in.readString();
        jpMilesNo = in.readString();
        appUtmSource = in.readString();
        tenure = in.readString();
        applied_coupon_code = in.readString();
        deviceType = in.readString();
        uniquedeviceId = in.readString();
        session_type = in.readString();
        utm_source = in.readString();
        utm_medium = in.readString();
        utm_campaign = in.readString();
        city_key = in.readString();
        brand_name = in.readString();
        accessories = in.readString();
        fuel_type = in.readString();
        package_type = in.readString();
        extra_km_rate = (Integer) in.readValue(Integer.class.getClassLoader());
        transmission_type = in.readString();
        is_aadhaar_active = in.readString();
        is_pan_active = in.readString();
        is_dl_active = in.readString();
        aadhaar_customer_infos_id = in.readString();
        aadhaar_verified_otp_api_log_id = in.readString();
        aadhaar_consent_id = in.readString();
        aadhaar_otp_api_log_id = in.readString();
        dl_api_log_id = in.readString();
        pan_api_log_id = in.readString();
        is_avail_experian_score = (Long) in.readValue(Long.class.getClassLoader());
        exp_api_log_id = (Long) in.readValue(Long.class.getClassLoader());
        total_amount = (Long) in.readValue(Long.class.getClassLoader());
        myc_consent = (Long) in.readValue(Long.class.getClassLoader());
        myc_subs_consent = (Long) in.readValue(Long.class.getClassLoader());
        myc_whatsapp_consent = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Writes each field in the same sequence the Parcel constructor reads. For example, writing
     * deviceType before applied_coupon_code would still unparcel without error, since both are
     * strings, but the two values would come back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each boxed number, so readValue can return null or the
        // right boxed type on the other side.
        dest.writeValue(userId);
        dest.writeValue(bookingId);
        dest.writeString(paymentReq);
        dest.writeString(paymentRes);
        dest.writeString(bookingCode);
        // The same flags value is passed on to the nested objects, so they receive the caller's
        // write context.
        dest.writeParcelable(bookingRequest, flags);
        dest.writeParcelable(savePaymentInfoRequest, flags);
        dest.writeString(requestType);
        dest.writeString(actualPickTime);
        dest.writeString(actualDropTime);
        dest.writeValue(device);
        dest.writeString(type);
        dest.writeString(jpMilesNo);
        dest.writeString(appUtmSource);
        dest.writeString(tenure);
        dest.writeString(applied_coupon_code);
        dest.writeString(deviceType);
        dest.writeString(uniquedeviceId);
        dest.writeString(session_type);
        dest.writeString(utm_source);
        dest.writeString(utm_medium);
        dest.writeString(utm_campaign);
        dest.writeString(city_key);
        dest.writeString(brand_name);
        dest.writeString(accessories);
        dest.writeString(fuel_type);
        dest.writeString(package_type);
        dest.writeValue(extra_km_rate);
        dest.writeString(transmission_type);
        dest.writeString(is_aadhaar_active);
        dest.writeString(is_pan_active);
        dest.writeString(is_dl_active);
        dest.writeString(aadhaar_customer_infos_id);
        dest.writeString(aadhaar_verified_otp_api_log_id);
        dest.writeString(aadhaar_consent_id);
        dest.writeString(aadhaar_otp_api_log_id);
        dest.writeString(dl_api_log_id);
        dest.writeString(pan_api_log_id);
        dest.writeValue(is_avail_experian_score);
        dest.writeValue(exp_api_log_id);
        dest.writeValue(total_amount);
        dest.writeValue(myc_consent);
        dest.writeValue(myc_subs_consent);
        dest.writeValue(myc_whatsapp_consent);
    }

    /**
     * Returns 0 without asking the nested objects for their own content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR by name when unparceling. createFromParcel hands
     * the Parcel to the protected constructor, and newArray sizes typed arrays.
     */
    public static final Creator<PaymentInfoRequest> CREATOR = new Creator<PaymentInfoRequest>() {
        @Override
        public PaymentInfoRequest createFromParcel(Parcel in) {
            return new PaymentInfoRequest(in);
        }

        @Override
        public PaymentInfoRequest[] newArray(int size) {
            return new PaymentInfoRequest[size];
        }
    };

    /**
     * Static accessor returning the same CREATOR instance. Because it is static, Jackson does not
     * treat it as a JSON property.
     */
    public static Creator<PaymentInfoRequest> getCREATOR() {
        return CREATOR;
    }

    /**
     * Plain getters follow. Each returns the stored field itself, or null if it was never set,
     * with no default applied.
     */
    public String getAadhaar_consent_id() {
        return aadhaar_consent_id;
    }

    public String getAadhaar_customer_infos_id() {
        return aadhaar_customer_infos_id;
    }

    public String getAadhaar_otp_api_log_id() {
        return aadhaar_otp_api_log_id;
    }

    public String getAadhaar_verified_otp_api_log_id() {
        return aadhaar_verified_otp_api_log_id;
    }

    public String getAccessories() {
        return accessories;
    }

    public String getActualDropTime() {
        return actualDropTime;
    }

    public String getActualPickTime() {
        return actualPickTime;
    }

    public String getAppUtmSource() {
        return appUtmSource;
    }

    public String getApplied_coupon_code() {
        return applied_coupon_code;
    }

    public String getBookingCode() {
        return bookingCode;
    }

    public Integer getBookingId() {
        return bookingId;
    }

    /**
     * Returns the live nested object, so changes made through it show up in this request's JSON
     * and Parcel output.
     */
    public CreateBookingRequest getBookingRequest() {
        return bookingRequest;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getCity_key() {
        return city_key;
    }

    public Integer getDevice() {
        return device;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDl_api_log_id() {
        return dl_api_log_id;
    }

    public Long getExp_api_log_id() {
        return exp_api_log_id;
    }

    public Integer getExtra_km_rate() {
        return extra_km_rate;
    }

    public String getFuel_type() {
        return fuel_type;
    }

    public String getIs_aadhaar_active() {
        return is_aadhaar_active;
    }

    public Long getIs_avail_experian_score() {
        return is_avail_experian_score;
    }

    public String getIs_dl_active() {
        return is_dl_active;
    }

    public String getIs_pan_active() {
        return is_pan_active;
    }

    public String getJpMilesNo() {
        return jpMilesNo;
    }

    public Long getMyc_consent() {
        return myc_consent;
    }

    public Long getMyc_subs_consent() {
        return myc_subs_consent;
    }

    public Long getMyc_whatsapp_consent() {
        return myc_whatsapp_consent;
    }

    public String getPackage_type() {
        return package_type;
    }

    public String getPan_api_log_id() {
        return pan_api_log_id;
    }

    public String getPaymentReq() {
        return paymentReq;
    }

    public String getPaymentRes() {
        return paymentRes;
    }

    public String getRequestType() {
        return requestType;
    }

    public IDERequestForSavePayment getSavePaymentInfoRequest() {
        return savePaymentInfoRequest;
    }

    public String getSession_type() {
        return session_type;
    }

    public String getTenure() {
        return tenure;
    }

    public Long getTotal_amount() {
        return total_amount;
    }

    public String getTransmission_type() {
        return transmission_type;
    }

    public String getType() {
        return type;
    }

    public String getUniquedeviceId() {
        return uniquedeviceId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUtm_campaign() {
        return utm_campaign;
    }

    public String getUtm_medium() {
        return utm_medium;
    }

    public String getUtm_source() {
        return utm_source;
    }

    /**
     * Plain setters follow. None validates or normalizes its argument, so null, empty and
     * malformed values are stored and later sent as given.
     */
    public void setAadhaar_consent_id(String aadhaar_consent_id) {
        this.aadhaar_consent_id = aadhaar_consent_id;
    }

    public void setAadhaar_customer_infos_id(String aadhaar_customer_infos_id) {
        this.aadhaar_customer_infos_id = aadhaar_customer_infos_id;
    }

    public void setAadhaar_otp_api_log_id(String aadhaar_otp_api_log_id) {
        this.aadhaar_otp_api_log_id = aadhaar_otp_api_log_id;
    }

    public void setAadhaar_verified_otp_api_log_id(String aadhaar_verified_otp_api_log_id) {
        this.aadhaar_verified_otp_api_log_id = aadhaar_verified_otp_api_log_id;
    }

    public void setAccessories(String accessories) {
        this.accessories = accessories;
    }

    public void setActualDropTime(String actualDropTime) {
        this.actualDropTime = actualDropTime;
    }

    public void setActualPickTime(String actualPickTime) {
        this.actualPickTime = actualPickTime;
    }

    public void setAppUtmSource(String appUtmSource) {
        this.appUtmSource = appUtmSource;
    }

    public void setApplied_coupon_code(String applied_coupon_code) {
        this.applied_coupon_code = applied_coupon_code;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public void setBookingId(Integer bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * Stores the reference itself, so later changes to the passed object change what this request
     * serializes.
     */
    public void setBookingRequest(CreateBookingRequest bookingRequest) {
        this.bookingRequest = bookingRequest;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setCity_key(String city_key) {
        this.city_key = city_key;
    }

    public void setDevice(Integer device) {
        this.device = device;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDl_api_log_id(String dl_api_log_id) {
        this.dl_api_log_id = dl_api_log_id;
    }

    public void setExp_api_log_id(Long exp_api_log_id) {
        this.exp_api_log_id = exp_api_log_id;
    }

    public void setExtra_km_rate(Integer extra_km_rate) {
        this.extra_km_rate = extra_km_rate;
    }

    public void setFuel_type(String fuel_type) {
        this.fuel_type = fuel_type;
    }

    public void setIs_aadhaar_active(String is_aadhaar_active) {
        this.is_aadhaar_active = is_aadhaar_active;
    }

    public void setIs_avail_experian_score(Long is_avail_experian_score) {
        this.is_avail_experian_score = is_avail_experian_score;
    }

    public void setIs_dl_active(String is_dl_active) {
        this.is_dl_active = is_dl_active;
    }

    public void setIs_pan_active(String is_pan_active) {
        this.is_pan_active = is_pan_active;
    }

    public void setJpMilesNo(String jpMilesNo) {
        this.jpMilesNo = jpMilesNo;
    }

    public void setMyc_consent(Long myc_consent) {
        this.myc_consent = myc_consent;
    }

    public void setMyc_subs_consent(Long myc_subs_consent) {
        this.myc_subs_consent = myc_subs_consent;
    }

    public void setMyc_whatsapp_consent(Long myc_whatsapp_consent) {
        this.myc_whatsapp_consent = myc_whatsapp_consent;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public void setPan_api_log_id(String pan_api_log_id) {
        this.pan_api_log_id = pan_api_log_id;
    }

    public void setPaymentReq(String paymentReq) {
        this.paymentReq = paymentReq;
    }

    public void setPaymentRes(String paymentRes) {
        this.paymentRes = paymentRes;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setSavePaymentInfoRequest(IDERequestForSavePayment savePaymentInfoRequest) {
        this.savePaymentInfoRequest = savePaymentInfoRequest;
    }

    public void setSession_type(String session_type) {
        this.session_type = session_type;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    /**
     * Takes a Long, so the caller must round or scale any fractional amount before storing it.
     */
    public void setTotal_amount(Long total_amount) {
        this.total_amount = total_amount;
    }

    public void setTransmission_type(String transmission_type) {
        this.transmission_type = transmission_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniquedeviceId(String uniquedeviceId) {
        this.uniquedeviceId = uniquedeviceId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUtm_campaign(String utm_campaign) {
        this.utm_campaign = utm_campaign;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }
}
