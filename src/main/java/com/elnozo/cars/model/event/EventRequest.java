/*
 * Holds one event payload with booking details as a flat set of strings that Jackson maps to and
 * from JSON, each Java field ending in "l" while its JSON key comes from the @JsonProperty on it.
 * An instance is built either empty, for Jackson or for filling through the setters, or in one go
 * by the long constructor, which also fixes the login method, device type and lead id. No field is
 * parsed or checked, so dates, ids and flags travel exactly as the caller gave them.
 */
package com.elnozo.cars.model.event;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EventRequest {

    /**
     * Every field is a String, and the annotation sets the JSON key, so the wire key stays
     * plan_type even though the field, getter and setter all carry the trailing l.
     */
    @JsonProperty("plan_type")
    private String plan_typel;
    @JsonProperty("customer_id")
    private String customer_idl;
    @JsonProperty("login_method")
    private String login_methodl;
    @JsonProperty("event")
    private String eventl;
    @JsonProperty("device_type")
    private String device_typel;
    @JsonProperty("lead_id")
    private String lead_idl;
    @JsonProperty("payment_method")
    private String payment_methodl;
    @JsonProperty("city")
    private String cityl;
    @JsonProperty("vehicle")
    private String vehiclel;
    /**
     * Pickup and dropoff times are kept as raw strings; nothing here checks their format or that
     * dropoff comes after pickup.
     */
    @JsonProperty("pickup_datetime")
    private String pickup_datetimel;
    @JsonProperty("dropoff_datetime")
    private String dropoff_datetimel;
    @JsonProperty("package_type")
    private String package_typel;
    @JsonProperty("pickup_location")
    private String pickup_locationl;
    @JsonProperty("drop_location")
    private String drop_locationl;
    @JsonProperty("accessories")
    private String accessoriesl;
    @JsonProperty("coupon_code")
    private String coupon_codel;
    @JsonProperty("intermiles_membership_number")
    private String intermiles_membership_numberl;
    @JsonProperty("baggage")
    private String baggagel;
    @JsonProperty("seater")
    private String seaterl;
    @JsonProperty("fuel_type")
    private String fuel_typel;
    @JsonProperty("gear_type")
    private String gear_typel;
    @JsonProperty("car_type")
    private String car_typel;
    /**
     * Unlike the other keys this one is camelCase, so a payload sending payment_status would not
     * match this field.
     */
    @JsonProperty("paymentStatus")
    private String paymentStatusl;
    @JsonProperty("ref_id")
    private String ref_id;


    /**
     * Leaves every field null, including the login method, device type and lead id that the long
     * constructor fills; Jackson uses it before setting fields from JSON.
     */
    public EventRequest() {
    }

    /**
     * Each getter returns the stored value as is, or null if it was never set.
     */
    public String getAccessoriesl() {
        return accessoriesl;
    }

    public String getBaggagel() {
        return baggagel;
    }

    public String getCar_typel() {
        return car_typel;
    }

    public String getCityl() {
        return cityl;
    }

    public String getCoupon_codel() {
        return coupon_codel;
    }

    public String getCustomer_idl() {
        return customer_idl;
    }

    public String getDevice_typel() {
        return device_typel;
    }

    public String getDrop_locationl() {
        return drop_locationl;
    }

    public String getDropoff_datetimel() {
        return dropoff_datetimel;
    }

    public String getEventl() {
        return eventl;
    }

    public String getFuel_typel() {
        return fuel_typel;
    }

    public String getGear_typel() {
        return gear_typel;
    }

    public String getIntermiles_membership_numberl() {
        return intermiles_membership_numberl;
    }

    public String getLead_idl() {
        return lead_idl;
    }

    public String getLogin_methodl() {
        return login_methodl;
    }

    public String getPackage_typel() {
        return package_typel;
    }

    public String getPaymentStatusl() {
        return paymentStatusl;
    }

    public String getPayment_methodl() {
        return payment_methodl;
    }

    public String getPickup_datetimel() {
        return pickup_datetimel;
    }

    public String getPickup_locationl() {
        return pickup_locationl;
    }

    public String getPlan_typel() {
        return plan_typel;
    }

    public String getSeaterl() {
        return seaterl;
    }

    public String getVehiclel() {
        return vehiclel;
    }

    /**
     * Each setter overwrites the field without checks; passing null clears it.
     */
    public void setAccessoriesl(String accessoriesl) {
        this.accessoriesl = accessoriesl;
    }

    public void setBaggagel(String baggagel) {
        this.baggagel = baggagel;
    }

    public void setCar_typel(String car_typel) {
        this.car_typel = car_typel;
    }

    public void setCityl(String cityl) {
        this.cityl = cityl;
    }

    public void setCoupon_codel(String coupon_codel) {
        this.coupon_codel = coupon_codel;
    }

    public void setCustomer_idl(String customer_idl) {
        this.customer_idl = customer_idl;
    }

    public void setDevice_typel(String device_typel) {
        this.device_typel = device_typel;
    }

    public void setDrop_locationl(String drop_locationl) {
        this.drop_locationl = drop_locationl;
    }

    public void setDropoff_datetimel(String dropoff_datetimel) {
        this.dropoff_datetimel = dropoff_datetimel;
    }

    public void setEventl(String eventl) {
        this.eventl = eventl;
    }

    public void setFuel_typel(String fuel_typel) {
        this.fuel_typel = fuel_typel;
    }

    public void setGear_typel(String gear_typel) {
        this.gear_typel = gear_typel;
    }

    public void setIntermiles_membership_numberl(String intermiles_membership_numberl) {
        this.intermiles_membership_numberl = intermiles_membership_numberl;
    }

    public void setLead_idl(String lead_idl) {
        this.lead_idl = lead_idl;
    }

    public void setLogin_methodl(String login_methodl) {
        this.login_methodl = login_methodl;
    }

    public void setPackage_typel(String package_typel) {
        this.package_typel = package_typel;
    }

    public void setPaymentStatusl(String paymentStatusl) {
        this.paymentStatusl = paymentStatusl;
    }

    public void setPayment_methodl(String payment_methodl) {
        this.payment_methodl = payment_methodl;
    }

    public void setPickup_datetimel(String pickup_datetimel) {
        this.pickup_datetimel = pickup_datetimel;
    }

    public void setPickup_locationl(String pickup_locationl) {
        this.pickup_locationl = pickup_locationl;
    }

    public void setPlan_typel(String plan_typel) {
        this.plan_typel = plan_typel;
    }

    public void setSeaterl(String seaterl) {
        this.seaterl = seaterl;
    }

    public void setVehiclel(String vehiclel) {
        this.vehiclel = vehiclel;
    }

    /**
     * Parameters are positional and all Strings, and their order differs from the field order:
     * login method, device type and lead id are not parameters, so event comes third and payment
     * method fourth. Swapping two arguments still compiles, so match each call site to this list.
     */
    public EventRequest(String plan_typel, String customer_idl, String eventl, String payment_methodl, String cityl, String vehiclel, String pickup_datetimel, String dropoff_datetimel, String package_typel, String pickup_locationl, String drop_locationl, String accessoriesl, String coupon_codel, String intermiles_membership_numberl, String baggagel, String seaterl, String fuel_typel, String gear_typel, String car_typel, String paymentStatusl, String ref_id) {
        this.plan_typel = plan_typel;
        this.customer_idl = customer_idl;
        // Login method, device type and lead id get fixed values here instead of arguments; only
        // the setters can change them afterwards.
        this.login_methodl = "Email";
        this.eventl = eventl;
        this.device_typel = "Android";
        this.lead_idl = "25";
        this.payment_methodl = payment_methodl;
        this.cityl = cityl;
        this.vehiclel = vehiclel;
        this.pickup_datetimel = pickup_datetimel;
        this.dropoff_datetimel = dropoff_datetimel;
        this.package_typel = package_typel;
        this.pickup_locationl = pickup_locationl;
        this.drop_locationl = drop_locationl;
        this.accessoriesl = accessoriesl;
        this.coupon_codel = coupon_codel;
        this.intermiles_membership_numberl = intermiles_membership_numberl;
        this.baggagel = baggagel;
        this.seaterl = seaterl;
        this.fuel_typel = fuel_typel;
        this.gear_typel = gear_typel;
        this.car_typel = car_typel;
        this.paymentStatusl = paymentStatusl;
        this.ref_id = ref_id;
    }
}
