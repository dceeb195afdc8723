/*
 * Builds and sends one conversion-tracking GET request on an AsyncTask and hands a JSON result to
 * IxvoRaImpl.notifyTrackingCallback. execute starts a TrackingTask. Its doInBackground first polls
 * the hitReferrerApi flag. It then reads business ids from AppMetaData and referrer data from
 * SharedPreferences and the extras Bundle. It may clear an expired referrer using the campaign's
 * tracking period, then checks eligibility and calls the endpoint. doInBackground returns obj,
 * whose response entry is either the server JSON or a failure object with Authentication fail and
 * an ErrorType. onPostExecute passes obj to deliverTrackingResult on the main thread, which also
 * reads the eventName field that doInBackground set.
 */
package com.ixvora.ixvora.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixvora.ixvora.IxvoRaImpl;
import com.ixvora.ixvora.utils.AppMetaData;
import com.ixvora.ixvora.utils.CampaignManager;
import com.ixvora.ixvora.utils.ServerUrl;
import com.ixvora.ixvora.utils.ReferrerStore;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one conversion event to the tracking endpoint on a background task and passes the server
 * response, or a locally built failure object, to IxvoRaImpl.notifyTrackingCallback.
 */
public class ConversionTask {


    /**
     * Assigned from the extras inside doInBackground and read again by deliverTrackingResult for
     * its fallback object, so it stays null until a task has run.
     */
    private String eventName;
    SharedPreferences prefs;
    Bundle extras;
    Context context;
    /**
     * These start empty. They are overwritten from userDetails or from the email, mobile and fname
     * preferences only for an eligible event, and each is appended to the request whenever it is
     * non-null.
     */
    String email = "";
    String firstName = "";
    String mobile = "";
    /**
     * Appended as order_custom_val only when non-null and non-empty.
     */
    String orderCustomVal;
    /**
     * When non-null and non-empty, its name, email and mobile keys take priority over the values
     * stored in preferences.
     */
    JSONObject userDetails;
    ReferrerStore referrerStore;

    public ConversionTask(SharedPreferences prefs, Bundle extras, Context context, String orderCustomVal, JSONObject userDetails) {
        this.prefs = prefs;
        this.extras = extras;
        this.context = context;
        this.orderCustomVal = orderCustomVal;
        this.userDetails = userDetails;

        referrerStore = new ReferrerStore(context);
    }

    /**
     * Runs on the main thread from onPostExecute. A null response is replaced by an envelope with
     * Event, Authentication fail and conversion_details carrying ErrorType 4, so the callback gets
     * a non-null object. A JSONException while building the envelope is ignored and leaves it
     * partly filled.
     */
    private void deliverTrackingResult(JSONObject jsonResponse) {
        JSONObject errorRespObj = new JSONObject();
        JSONObject errorRespObj1 = new JSONObject();
        JSONObject errorRespObj2 = new JSONObject();
        if (jsonResponse == null) {
            try {
                errorRespObj.put("Event", eventName);
                errorRespObj1.put("conversion", "fail");
                errorRespObj1.put("Error", "Invalid authentication");
                errorRespObj1.put("ErrorType", "4");
                errorRespObj2.put("Authentication", "fail");
                errorRespObj2.put("conversion_details", errorRespObj1);
                errorRespObj.put("response", errorRespObj2);
            } catch (JSONException jse) {
            }
            jsonResponse = errorRespObj;
        }
        IxvoRaImpl.notifyTrackingCallback(jsonResponse);
    }

    /**
     * Returns true once now is past referrer_time plus the tracking period. In that case it wipes
     * the stored referrer, referrer code, source, thank-you message and referral params, and
     * resets the welcome flag. A missing referrer_time reads as 0, so any positive period has
     * already passed. Example: referrer_time 1,000,000,000, period 2,592,000,000 and now
     * 2,000,000,000 keeps the values and logs 2,592,000,000 − 1,000,000,000 = 1,592,000,000 ms
     * remaining, converted to days.
     */
    private boolean clearReferrerDetails(long trackingPeriodInMillis) {

        Log.i("IR-TA", "clearRefDetails!!");

        long t = System.currentTimeMillis();
        long referrerTime = prefs.getLong("referrer_time", 0);
        long trackingPeriodInMillis1 = trackingPeriodInMillis;
        if (t > (referrerTime + trackingPeriodInMillis1)) {
            Log.d("IR-TA", "Values are reset for ref & refC.");
            SharedPreferences.Editor editor = prefs.edit();
            // Passing null to putString removes the key, so later getString calls fall back to
            // their default, such as the empty string read for referrer in doInBackground.
            editor.putString("referrer", null);
            editor.putString("referrer_code", null);
            editor.putString("ir_ref_source", null);
            editor.putString("irThankYouMsgReferrer", null);
            editor.putBoolean("irIsWelcomeMsgShownAndClosed", false);
            editor.remove("ir_referral_params");
            editor.apply();
            return true;
        }
        Log.d("IR-TA", "Values will be reset for ref & refC, after " + referrerStore.millisToDays(trackingPeriodInMillis1 - (t - referrerTime)) + " days.");
        return false;
    }

    /**
     * Converts the campaign's tracking_period, a day count held as a string, to milliseconds
     * through ReferrerStore.daysToMillis. The fallback 2,592,000,000 ms equals 30 × 86,400,000 ms.
     * It is returned when the campaign is null, lacks the key or has an empty value, or when
     * reading or converting throws; the exception path returns before the duration log.
     */
    private long getTrackingPeriod(JSONObject campaignObject) {
        long durationInMillis = Long.parseLong("2592000000");
        String inDays = "29";
        try {
            if (campaignObject != null && campaignObject.has("tracking_period")) {
                inDays = campaignObject.getString("tracking_period");
                if (inDays == null || inDays.isEmpty()) {
                    inDays = "29";
                } else {
                    ReferrerStore referrerStore = new ReferrerStore(context);
                    durationInMillis = referrerStore.daysToMillis(inDays);
                }
            }
        } catch (Exception e) {
            return durationInMillis;
        }

        Log.d("IR-TA", "Duration got is " + inDays + " Day(s).");
        return durationInMillis;
    }

    /**
     * Each call starts a fresh TrackingTask, since an AsyncTask instance runs only once; all such
     * tasks share this object's eventName and user-detail fields.
     */
    public void execute() {
        new TrackingTask().execute();
    }

    /**
     * A non-static inner class, so it reads the outer prefs, extras, context and user fields; the
     * annotation silences the lint check about an AsyncTask holding that outer reference.
     */
    @SuppressLint("StaticFieldLeak")
    public class TrackingTask extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... nada) {

            JSONObject trackResult = null;

            // Single-element arrays let the anonymous campaign callback reset these values: Java
            // lets anonymous classes capture only effectively final locals, and the array
            // reference stays final while its element changes.
            String referrer[];
            String unique_code;
            String referCode[];
            String refSource[];
            JSONObject objInner = new JSONObject();
            JSONObject objInner1 = new JSONObject();
            JSONObject obj = new JSONObject();
            boolean irIsChkOptOutAsync = prefs.getBoolean("hitReferrerApi", false);
            // Wait up to ten seconds for the referrer API call to finish
            int limit = 0;
            while (limit < 10 && !irIsChkOptOutAsync) {
                try {
                    Thread.sleep(1000);
                    irIsChkOptOutAsync = prefs.getBoolean("hitReferrerApi", false);
                } catch (InterruptedException e) {
                }
                // An interrupted sleep is swallowed and still counts as an attempt, so the loop
                // ends after at most ten passes whether or not hitReferrerApi turns true.
                limit++;
            }
            AppMetaData amd = new AppMetaData(context);
            int bid = amd.getBusinessId();
            String bidEnc = amd.getBusinessIdEncrypted();
            referrer = new String[1];
            referrer[0] = prefs.getString("referrer", "");
            String androidId = prefs.getString("android_id", null);
            String networkType = extras.getString("networkType");
            String networkSSID = extras.getString("networkSSID");
            eventName = extras.getString("event");
            referCode = new String[1];
            referCode[0] = extras.getString("referCode", "");
            unique_code = extras.getString("unique_code", "");
            String orderID = extras.getString("orderID");
            refSource = new String[1];
            refSource[0] = prefs.getString("ir_ref_source", "");
            // getInt returns 0 when purchaseValue is absent, and a value of 0 is left out of the
            // request below.
            int purchaseValue = extras.getInt("purchaseValue");

            if (eventName != null)
                try {
                    obj.put("eventName", eventName);
                } catch (JSONException e1) {
                    Log.e("IR-TA", "Error1 = " + e1);
                }

            IxvoRaImpl.logDebug("In TrackAsync", "IR!!!! " + eventName);
            // Without a non-zero business id, an encrypted id, a stored android_id and an event
            // name, no request is made and the response reports Invalid account with ErrorType 5.
            if (bid != 0 && bidEnc != null && androidId != null && eventName != null) {
                try {
                    if (referrer[0] != null && !referrer[0].isEmpty()) {
                        // The referrer is split by '-' and the part at index 2 is parsed as an
                        // integer for fetchCampaign. A non-numeric part throws
                        // NumberFormatException, which the outer catch logs as Error3, and
                        // tracking continues with the referrer unchanged.
                        String referrerArr = referrerStore.getSplitPart(referrer[0], 2, "-");
                        if (referrerArr != null && !referrerArr.isEmpty()) {
                            CampaignManager.create(context).fetchCampaign(Integer.parseInt(referrerArr), new CampaignManager.CampaignCallback() {
                                @Override
                                public void onCampaignResult(JSONObject responseObj, String response, String errorMsg) {
                                    try {
                                        // When the campaign's tracking period has expired, the
                                        // preferences are cleared and the local copies are emptied
                                        // as well, so values read after this callback has run
                                        // match the cleared preferences.
                                        if (clearReferrerDetails(getTrackingPeriod(responseObj))) {
                                            referrer[0] = "";
                                            referCode[0] = "";
                                            refSource[0] = "";
                                        }
                                    } catch (Exception e) {
                                        Log.e("IR-TA", "Error2 = " + e);
                                    }
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    Log.e("IR-TA", "Error3 = " + e);
                }

                boolean isEligibleForTracking = false;
                // Because && binds tighter than ||, the condition reduces to this: a non-empty
                // referrer, referCode or unique_code makes any event eligible, install or not.
                // Example: event purchase with an empty referrer, an empty referCode and
                // unique_code abc is eligible through the trailing unique_code test.
                if (eventName.equals("install") && (referrer[0] != null && !referrer[0].equals("") || referCode[0] != null && !referCode[0].equals("") || unique_code != null && !unique_code.equals("")) || (!eventName.equals("install")
                        && ((referrer[0] != null && !referrer[0].equals("")))
                        || (referCode[0] != null && !referCode[0].equals(""))
                        || (unique_code != null && !unique_code.equals("")))) {
                    isEligibleForTracking = true;
                }

                IxvoRaImpl.logDebug("ir-track " + eventName, "2");
                IxvoRaImpl.logDebug("ir-track InExecute", isEligibleForTracking + "");
                if (isEligibleForTracking) {
                    IxvoRaImpl.logDebug("TrackAsyncChecked", "IR!!!! " + eventName);

                    // Keys are read in order name, email, mobile. A missing key throws
                    // JSONException, and the fields not yet read keep their earlier values:
                    // without email, firstName is set but email and mobile are unchanged.
                    if (userDetails != null && userDetails.length() > 0) {
                        try {
                            firstName = userDetails.getString("name");

                            email = userDetails.getString("email");

                            mobile = userDetails.getString("mobile");

                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    } else {
                        email = prefs.getString("email", "");
                        mobile = prefs.getString("mobile", "");
                        firstName = prefs.getString("fname", "");
                    }

                    try {
                        // Most values are appended whenever non-null, so empty strings are still
                        // sent as empty parameters. networkType and networkSSID are skipped when
                        // empty, purchaseValue when zero, and orderCustomVal when null or empty.
                        Uri.Builder builder = new Uri.Builder().scheme("https").authority("www.referral-tracking.example").path("campaign/mobile_app/tracking")
                                .appendQueryParameter("bid", String.valueOf(bid))
                                .appendQueryParameter("bid_e", bidEnc)
                                .appendQueryParameter("event", eventName)
                                .appendQueryParameter("android_id", androidId);
                        if (mobile != null) {
                            builder.appendQueryParameter("mobile", mobile);
                        }
                        if (firstName != null) {
                            builder.appendQueryParameter("fname", firstName);
                        }
                        if (referCode[0] != null) {
                            builder.appendQueryParameter("referCode", referCode[0]);
                        }
                        if (email != null) {
                            builder.appendQueryParameter("email", email);
                        }
                        if (referrer[0] != null) {
                            builder.appendQueryParameter("referrer", referrer[0]);
                        }
                        if (refSource[0] != null) {
                            builder.appendQueryParameter("referrerSource", refSource[0]);
                        }
                        if (orderID != null) {
                            builder.appendQueryParameter("orderID", orderID);
                        }
                        if (purchaseValue != 0) {
                            builder.appendQueryParameter("purchaseValue", String.valueOf(purchaseValue));
                        }
                        if (!TextUtils.isEmpty(networkType)) {
                            builder.appendQueryParameter("networkType", networkType);
                        }
                        if (!TextUtils.isEmpty(networkSSID)) {
                            builder.appendQueryParameter("networkSSID", networkSSID);
                        }
                        if (unique_code != null) {
                            builder.appendQueryParameter("unique_code", unique_code);
                        }

                        if (orderCustomVal != null && !orderCustomVal.isEmpty()) {
                            builder.appendQueryParameter("order_custom_val", orderCustomVal);
                        }

                        String uri = builder.build().toString();
                        // ServerUrl.of receives the full built URI string, and its result is
                        // opened as the request URL.
                        URL url = new URL(ServerUrl.of(uri));
                        HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                        // Allows at most 15,000 ms to connect and 10,000 ms between reads; a
                        // timeout throws into the catch that reports ErrorType 4.
                        httpUrlConnection.setReadTimeout(10000 /* milliseconds */);
                        httpUrlConnection.setConnectTimeout(15000 /* milliseconds */);
                        httpUrlConnection.setRequestMethod("GET");
                        httpUrlConnection.setDoInput(true);
                        InputStream inputStream = httpUrlConnection.getInputStream();
                        Reader reader = null;
                        reader = new InputStreamReader(inputStream, "UTF-8");
                        StringBuilder stringBuilder = new StringBuilder();
                        char[] buffer = new char[256];

                        int bytesRead;
                        // Reads up to 256 characters at a time until the reader returns -1 at end
                        // of stream, then parses the whole body as one JSON object. A non-JSON
                        // body or a missing Authentication key throws into the ErrorType 4 catch.
                        while ((bytesRead = reader.read(buffer)) != -1) {
                            stringBuilder.append(buffer, 0, bytesRead);
                        }
                        String result = stringBuilder.toString();
                        trackResult = new JSONObject(result);

                        String authenticationKey = trackResult.getString("Authentication");
                        // Only Authentication equal to success passes the raw server object
                        // through under response; any other value becomes Data not found with
                        // ErrorType 2.
                        if (authenticationKey.equals("success")) {
                            IxvoRaImpl.logDebug("ir-track " + eventName, "3");
                            JSONObject conversionDetails = null;
                            String conversion = "";

                            // conversion_details and conversion are optional. Lookup errors are
                            // ignored and conversion stays empty, which only affects the debug log
                            // below.
                            try {
                                if (trackResult.has("conversion_details")) {
                                    conversionDetails = trackResult.getJSONObject("conversion_details");
                                }
                            } catch (JSONException e) {
                            }
                            try {
                                if (conversionDetails != null && conversionDetails.has("conversion")) {
                                    conversion = conversionDetails.getString("conversion");
                                }
                            } catch (JSONException e) {
                            }

                            if (!conversion.equals("fail"))
                                IxvoRaImpl.logDebug("IR-TA", "ir-track Tracked Successfully :: " + eventName);

                            // install_tracked is set after any authenticated install response,
                            // including one whose conversion is fail.
                            if (eventName.equals("install")) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("install_tracked", true);
                                editor.apply();
                            }
                            obj.put("response", trackResult);
                            return obj;
                        } else {
                            try {
                                objInner.put("conversion", "fail");
                                objInner.put("Error", "Data not found");
                                objInner.put("ErrorType", "2");
                                objInner1.put("Authentication", "fail");
                                objInner1.put("conversion_details", objInner);
                                obj.put("response", objInner1);
                            } catch (JSONException jsonException) {
                            }
                            return obj;
                        }

                    } catch (Exception e) {
                        // Any exception from building, connecting, reading or parsing lands here
                        // and is reported as Invalid authentication with ErrorType 4. Control then
                        // falls through to the final return of obj.
                        Log.e("IR-TA", "Error4 = " + e);
                        try {
                            objInner.put("conversion", "fail");
                            objInner.put("Error", "Invalid authentication");
                            objInner.put("ErrorType", "4");
                            objInner1.put("Authentication", "fail");
                            objInner1.put("conversion_details", objInner);
                            obj.put("response", objInner1);
                        } catch (JSONException jsonException) {
                        }
                    }
                } else {
                    // Ineligible events skip the network call and report Conversion not eligible
                    // with ErrorType 6.
                    try {
                        objInner.put("conversion", "fail");
                        objInner.put("Error", "Conversion not eligible");
                        objInner.put("ErrorType", 6);
                        objInner1.put("Authentication", "fail");
                        objInner1.put("conversion_details", objInner);
                        obj.put("response", objInner1);
                    } catch (JSONException jsonException) {
                    }
                }

            } else {
                try {
                    objInner.put("conversion", "fail");
                    objInner.put("Error", "Invalid account");
                    objInner.put("ErrorType", 5);
                    objInner1.put("Authentication", "fail");
                    objInner1.put("conversion_details", objInner);
                    obj.put("response", objInner1);
                } catch (JSONException jsonException) {
                }
            }
            return obj;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // Runs on the main thread after doInBackground returns, forwarding its object
            // unchanged.
            deliverTrackingResult(result);
        }
    }
}
