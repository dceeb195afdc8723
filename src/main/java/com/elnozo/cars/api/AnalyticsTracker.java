/*
 * Sends booking, sign-in and sign-up events to two analytics SDKs: Facebook's AppEventsLogger,
 * created per instance, and the AppsFlyerLib singleton. Each method builds the same parameters
 * twice, once into a Bundle for Facebook and once into a Map for AppsFlyer, so both receive
 * matching keys and values. The booking method reads the content type, city, customer id and
 * travel dates itself from PreferenceStore and AppConstants instead of taking them as arguments.
 * Every method starts AppsFlyer with the stored context before logging, and AppsFlyer results are
 * only written to Logcat.
 */
package com.elnozo.cars.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.util.AppConstants;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {
    Context context;
    AppEventsLogger facebookLogger;
    /**
     * Each key field serves as both the Bundle key and the Map key in logBookingEvent. logSignIn
     * and logSignUp write the first three of these keys as literals, so renaming a field here does
     * not change those two methods.
     */
    String contentTypeKey="af_content_type";
    String customerIdKey="CustomerID";
    String loginMethodKey="LoginMethod";
    String paymentMethodKey="PaymentMethod";
    String cityKey="City";
    String vehicleKey="Vehicle";
    String travelStartKey="af_travel_start";
    String travelEndKey="af_travel_end";
    String packageTypeKey="PackageType";
    String pickupLocationKey="PickupLocation";
    String dropLocationKey="DropLocation";
    String accessoriesKey="Accessories";
    String couponCodeKey="CouponCode";
    String membershipNumberKey="IntermilesMembershipNumber";
    String baggageKey="Baggage";
    String priceKey="af_price";
    String seaterKey="Seater";
    String fuelTypeKey="FuelType";
    String gearTypeKey="GearType";
    String orderIdKey="af_order_id";
    String revenueKey="af_revenue";
    String currencyKey="af_currency";

    /**
     * The context is kept because every AppsFlyer start and logEvent call below is passed it.
     */
    public AnalyticsTracker(Context context) {
        facebookLogger = AppEventsLogger.newLogger(context);
        this.context=context;
    }

    /**
     * metaEventName names the Facebook event and appsFlyerEventName names the AppsFlyer one, so
     * one booking can appear under a different name in each. Every string argument must be
     * non-null because isEmpty is called on each. An empty string leaves that parameter out of
     * both payloads. The city and the two dates read inside must be non-null for the same reason.
     */
    public void logBookingEvent(String metaEventName,
                                String appsFlyerEventName,
                                String loginMethod,
                                String orderId,
                                String paymentMethod,
                                String vehicle,
                                String packageType,
                                String pickupLocation,
                                String dropLocation,
                                String accessories,
                                String couponCode,
                                String membershipNumber,
                                String baggage,
                                String price,
                                String seater,
                                String fuelType,
                                String gearType,
                                String revenue) {
        // A stored option of 0 gives "Normal" and any other value, e.g. 1, gives "Subscription".
        // The content type is therefore never empty, and its check below always passes.
        String contentType = PreferenceStore
                .getInt("USER_PREFERRED_OPTION", 0) == 0
                ? "Normal" : "Subscription";
        String city = PreferenceStore.getString("SELECTED_USER_CITY_NAME");
        // The travel dates come from static fields, so they are whatever AppConstants holds at
        // call time.
        String pickup = AppConstants.selectedPickupDate;
        String drop = AppConstants.selectedDropDate;
        // String.valueOf on an int is never empty, so CustomerID is always sent; e.g. a stored 42
        // becomes "42".
        String customerId = String.valueOf(
                PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
        // Each public method calls start before its own AppsFlyer logEvent.
        AppsFlyerLib.getInstance().start(context);
        Map<String, Object> values = new HashMap<>();
        // This debug line omits revenue, which is still sent below.
        Log.e("fbeventvalues",appsFlyerEventName+" - "+contentType+" - "+customerId+" - "+loginMethod+" - "+orderId+" - "+paymentMethod+" - "+city+" - "+vehicle+" - "+packageType+" - "+pickup+" - "+drop+" - "+pickupLocation+" - "+dropLocation+" - "+accessories+" - "+couponCode+" - "+membershipNumber+" - "+baggage+" - "+price+" - "+seater+" - "+fuelType+" - "+gearType);
        Bundle facebookBundle = new Bundle();
        // Each block below writes one parameter under the same key into both the Bundle and the
        // Map, keeping the Facebook and AppsFlyer payloads identical. A value that is empty is
        // skipped in both.
        if (!contentType.isEmpty()) {
            facebookBundle.putString(contentTypeKey, contentType);
            values.put(contentTypeKey, contentType);
        }

        if (!customerId.isEmpty()) {
            facebookBundle.putString(customerIdKey, customerId);
            values.put(customerIdKey, customerId);
        }

        if (!loginMethod.isEmpty()) {
            facebookBundle.putString(loginMethodKey, loginMethod);
            values.put(loginMethodKey, loginMethod);
        }

        if (!orderId.isEmpty()) {
            facebookBundle.putString(orderIdKey, orderId);
            values.put(orderIdKey, orderId);
        }

        if (!paymentMethod.isEmpty()) {
            facebookBundle.putString(paymentMethodKey, paymentMethod);
            values.put(paymentMethodKey, paymentMethod);
        }

        if (!city.isEmpty()) {
            facebookBundle.putString(cityKey, city);
            values.put(cityKey, city);
        }

        if (!vehicle.isEmpty()) {
            facebookBundle.putString(vehicleKey, vehicle);
            values.put(vehicleKey, vehicle);
        }

        if (!pickup.isEmpty()) {
            facebookBundle.putString(travelStartKey, pickup);
            values.put(travelStartKey, pickup);
        }

        if (!drop.isEmpty()) {
            facebookBundle.putString(travelEndKey, drop);
            values.put(travelEndKey, drop);
        }

        if (!packageType.isEmpty()) {
            facebookBundle.putString(packageTypeKey, packageType);
            values.put(packageTypeKey, packageType);
        }

        if (!pickupLocation.isEmpty()) {
            facebookBundle.putString(pickupLocationKey, pickupLocation);
            values.put(pickupLocationKey, pickupLocation);
        }

        if (!dropLocation.isEmpty()) {
            facebookBundle.putString(dropLocationKey, dropLocation);
            values.put(dropLocationKey, dropLocation);
        }

        if (!accessories.isEmpty()) {
            facebookBundle.putString(accessoriesKey, accessories);
            values.put(accessoriesKey, accessories);
        }

        if (!couponCode.isEmpty()) {
            facebookBundle.putString(couponCodeKey, couponCode);
            values.put(couponCodeKey, couponCode);
        }

        if (!membershipNumber.isEmpty()) {
            facebookBundle.putString(membershipNumberKey, membershipNumber);
            values.put(membershipNumberKey, membershipNumber);
        }

        if (!baggage.isEmpty()) {
            facebookBundle.putString(baggageKey, baggage);
            values.put(baggageKey, baggage);
        }

        // Price, and revenue further down, go out as strings exactly as passed, not as numbers.
        if (!price.isEmpty()) {
            facebookBundle.putString(priceKey, price);
            values.put(priceKey, price);
        }

        if (!seater.isEmpty()) {
            facebookBundle.putString(seaterKey, seater);
            values.put(seaterKey, seater);
        }

        if (!fuelType.isEmpty()) {
            facebookBundle.putString(fuelTypeKey, fuelType);
            values.put(fuelTypeKey, fuelType);
        }

        if (!gearType.isEmpty()) {
            facebookBundle.putString(gearTypeKey, gearType);
            values.put(gearTypeKey, gearType);
        }

        if (!revenue.isEmpty()) {
            facebookBundle.putString(revenueKey, revenue);
            values.put(revenueKey, revenue);
        }
        // Currency is added only when the AppsFlyer name equals "transaction_complete" exactly,
        // since equals is case-sensitive. It is then added to both payloads, so the Facebook event
        // carries it too, whatever metaEventName is.
        if (appsFlyerEventName.equals("transaction_complete")){
            facebookBundle.putString(currencyKey,"INR");
            values.put(currencyKey,"INR");
        }
        facebookLogger.logEvent(metaEventName, facebookBundle);

        // The listener only writes the outcome to Logcat; nothing is retried, and the caller is
        // never told whether sending worked.
        AppsFlyerLib.getInstance().logEvent(context, appsFlyerEventName, values, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Log.d("appflyerlog", appsFlyerEventName + " Event sent successfully");
            }

            @Override
            public void onError(int i, String s) {
                Log.d("appflyerlog", "Event failed to be sent:\n" +
                        "Error code: " + i + "\n"
                        + "Error description: " + s);

            }
        });
        Log.e("fbEvent", "created ->" + appsFlyerEventName);

    }

    /**
     * Logs a sign-in under the fixed name "Sign In Successful" in both SDKs, with the content
     * type, customer id and login method. Unlike logBookingEvent, there are no empty checks, so
     * every argument goes into both payloads as given.
     */
    public void logSignIn(String type, String customerId, String method) {
        Bundle facebookBundle = new Bundle();
        AppsFlyerLib.getInstance().start(context);
        Map<String, Object> values = new HashMap<>();
        Log.e("FbEventData", "" + customerId);
        facebookBundle.putString("af_content_type", type);
        facebookBundle.putString("CustomerID", customerId);
        facebookBundle.putString("LoginMethod", method);
        facebookLogger.logEvent("Sign In Successful", facebookBundle);
        Log.e("fbEvent", "created ->" + "Sign In Successful");
        values.put("af_content_type", type);
        values.put("CustomerID", customerId);
        values.put("LoginMethod", method);

        AppsFlyerLib.getInstance().logEvent(context, "Sign In Successful", values, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Log.d("appflyerlog", "Sign In Successful" + " Event sent successfully");
            }

            @Override
            public void onError(int i, String s) {
                Log.d("appflyerlog", "Event failed to be sent:\n" +
                        "Error code: " + i + "\n"
                        + "Error description: " + s);

            }
        });


    }

    /**
     * Uses the same parameters and flow as logSignIn, but the Facebook event is named "Complete
     * Registration" while AppsFlyer receives "Sign Up Successful", so the sign-up shows under a
     * different name in each SDK.
     */
    public void logSignUp(String type, String customerId, String method) {
        Bundle facebookBundle = new Bundle();
        AppsFlyerLib.getInstance().start(context);
        Map<String, Object> values = new HashMap<>();
        Log.e("FbEventData", "" + customerId);
        facebookBundle.putString("af_content_type", type);
        facebookBundle.putString("CustomerID", customerId);
        facebookBundle.putString("LoginMethod", method);
        facebookLogger.logEvent("Complete Registration", facebookBundle);
        Log.e("fbEvent", "created ->" + "Sign Up Successful");
        values.put("af_content_type", type);
        values.put("CustomerID", customerId);
        values.put("LoginMethod", method);

        AppsFlyerLib.getInstance().logEvent(context, "Sign Up Successful", values, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Log.d("appflyerlog", "Sign Up Successful" + " Event sent successfully");
            }

            @Override
            public void onError(int i, String s) {
                Log.d("appflyerlog", "Event failed to be sent:\n" +
                        "Error code: " + i + "\n"
                        + "Error description: " + s);

            }
        });
    }
}
