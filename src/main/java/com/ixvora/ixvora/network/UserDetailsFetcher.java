/*
 * Sends the caller's contact details and app identifiers to a user-details endpoint on a
 * background thread and applies the JSON reply. fetchUserDetails builds the request from the
 * extras Bundle, the manifest ids from AppMetaData and the stored android_id. A reply with
 * Authentication "success" and a non-zero userID makes it store the returned profile fields and
 * per-campaign referral stats, build share data when flagged, and write the raw reply to a
 * per-business file; any other reply clears those keys. Every run ends in deliverResult, which
 * posts the outcome to IxvoRaImpl.notifyUserDetails on the main looper unless
 * IxvoRaImpl.userDetailsPending is set.
 */
package com.ixvora.ixvora.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvora.ixvora.IxvoRaImpl;
import com.ixvora.ixvora.utils.AppMetaData;
import com.ixvora.ixvora.utils.ServerUrl;
import com.ixvora.ixvora.utils.ReferrerStore;

public class UserDetailsFetcher {

    Context context;
    Bundle extras;
    SharedPreferences prefs;
    JSONObject extraData;
    ReferrerStore fileStore;
    /**
     * Built by the worker thread in fetchUserDetails and passed to deliverResult at the end of
     * each run.
     */
    private JSONObject result;
    /**
     * Holds the object last handed to deliverResult, or a failure payload when that was null; the
     * posted Runnable reads this field, not a local copy.
     */
    private JSONObject response;

    public UserDetailsFetcher(Context context, Bundle extras, SharedPreferences prefs, JSONObject extraData) {
        this.context = context;
        this.extras = extras;
        this.prefs = prefs;
        this.extraData = extraData;
        this.fileStore = new ReferrerStore(context);
    }

    // Passes the response (or an authentication failure when it is missing) to the main thread
    private void deliverResult(final JSONObject result) {
        this.response = new JSONObject();
        if (result == null) {
            try {
                response.put("Authentication", "fail");
                response.put("Error", "Invalid authentication");
                response.put("ErrorType", "4");
            } catch (JSONException ignored) {
            }
        } else {
            response = result;
        }

        // While IxvoRaImpl.userDetailsPending is true nothing is posted, and the outcome is only
        // kept in the response field.
        if (!IxvoRaImpl.userDetailsPending) {
            // Posting through the main looper moves the notifyUserDetails call off the worker
            // thread that calls this method.
            Handler mainHandler = new Handler(context.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    IxvoRaImpl.notifyUserDetails(response);
                }
            });
        }
    }

    public void fetchUserDetails() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reset on every run so entries from an earlier call on this instance are not
                // delivered again; if the guard below fails, this empty object is what gets
                // delivered.
                result = new JSONObject();

                String email = extras.getString("email");
                String fname = extras.getString("fname");
                String mobile = extras.getString("mobile");
                // These two default to an empty string and so are always sent, while email, fname
                // and mobile are null when absent from the Bundle.
                String subscriptionID = extras.getString("subscriptionID", "");
                String customValue = extras.getString("customValue", "");
                // getInt yields 0 when the key is missing; 0 then means no campaignID parameter,
                // and the stats lookup below uses the key "0".
                int campaignID = extras.getInt("campaignID");

                String android_id = prefs.getString("android_id", null);

                int businessId;
                String businessIdEncrypted;

                AppMetaData metaData = new AppMetaData(context);
                businessId = metaData.getBusinessId();
                businessIdEncrypted = metaData.getBusinessIdEncrypted();

                try {
                    // The request needs both manifest ids and at least one of email or mobile;
                    // without them no request is made and result stays empty.
                    if (businessId != 0 && businessIdEncrypted != null && (email != null || mobile != null)) {

                        Uri.Builder builder = new Uri.Builder()
                                .scheme("https")
                                .authority("www.ref-r.com")
                                .path("campaign/mobile_app/userDetails")
                                .appendQueryParameter("bid", String.valueOf(businessId))
                                .appendQueryParameter("bid_e", businessIdEncrypted)
                                .appendQueryParameter("email", email)
                                .appendQueryParameter("mobile", mobile)
                                .appendQueryParameter("fname", fname)
                                .appendQueryParameter("customValue", customValue)
                                .appendQueryParameter("subscriptionID", subscriptionID);

                        if (campaignID != 0) {
                            builder.appendQueryParameter("campaignID", String.valueOf(campaignID));
                        }
                        if (android_id != null) {
                            builder.appendQueryParameter("android_id", android_id);
                        }

                        String urlString = builder.build().toString();
                        URL url = new URL(ServerUrl.of(urlString));
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // The read timeout is 10 seconds and the connect timeout 15 seconds; a
                        // timeout throws and ends in the failure payload of the outer catch.
                        conn.setReadTimeout(10000);
                        conn.setConnectTimeout(15000);
                        conn.setRequestMethod("GET");
                        conn.setDoInput(true);
                        // HttpURLConnection throws here for 4xx and 5xx status codes, so such
                        // replies also become the failure payload.
                        InputStream is = conn.getInputStream();

                        Reader reader = new InputStreamReader(is, "UTF-8");
                        StringBuilder jsonData = new StringBuilder();
                        int read;
                        char[] buffer = new char[256];
                        // Reads the body in 256-char chunks until read returns -1, appending only
                        // the chars actually read.
                        while ((read = reader.read(buffer)) != -1) {
                            jsonData.append(buffer, 0, read);
                        }

                        JSONObject messageObj = new JSONObject(jsonData.toString());
                        IxvoRaImpl.logDebug("GetUDAPI", "IR !!!!!!!!!!");
                        
                        int userId = 0;
                        // A missing userID leaves 0, and setUserId is called with that 0 before
                        // Authentication is checked.
                        if(messageObj.has("userID")) {
                            userId = messageObj.getInt("userID");
                        }
                        IxvoRaImpl.obtainInstance(context).setUserId(userId);

                        SharedPreferences.Editor editor = prefs.edit();
                        // getString throws when Authentication is missing; the outer catch then
                        // delivers a failure without hitApi, although setUserId has already run.
                        String authentication = messageObj.getString("Authentication");
                        // Success needs both conditions, so a reply of "success" with userID 0
                        // takes the clearing branch.
                        if (authentication.equals("success") && userId != 0) {

                            if (messageObj.has("email")) editor.putString("email", messageObj.getString("email"));
                            if (messageObj.has("fname")) editor.putString("fname", messageObj.getString("fname"));
                            if (messageObj.has("mobile")) editor.putString("mobile", messageObj.getString("mobile"));
                            
                            // Keep the referral stats of this campaign, keyed by campaign ID
                            try {
                                // Errors in this block are swallowed by its own catch, so bad
                                // stats data never turns the success into a failure.
                                JSONObject userStats2 = messageObj.has("userStats2") ? messageObj.getJSONObject("userStats2") : null;
                                // For example, with campaignID 12 this reads userStats2["12"], and
                                // only its referral_stats string is kept.
                                JSONObject campaignStatsObj = (userStats2 != null && userStats2.has(String.valueOf(campaignID))) 
                                    ? userStats2.getJSONObject(String.valueOf(campaignID)) : null;
                                if (campaignStatsObj != null && campaignStatsObj.has("referral_stats")) {
                                    String referralStats = campaignStatsObj.getString("referral_stats");
                                    // Existing stats come from the "IxvoRa" preferences of
                                    // IxvoRaImpl.currentContext() and the merged map goes through
                                    // the editor of prefs; for example, stored {"7":"a"} plus
                                    // campaign 12 with "b" gives {"7":"a","12":"b"}, and an
                                    // existing entry for 12 is overwritten.
                                    SharedPreferences storedPrefs = IxvoRaImpl.currentContext().getSharedPreferences("IxvoRa", 0);
                                    String storedStringReferralStats = storedPrefs.getString("referral_stats", null);
                                    JSONObject referralStatsObject = new JSONObject();
                                    if (storedStringReferralStats != null) {
                                        referralStatsObject = new JSONObject(storedStringReferralStats);
                                    }
                                    referralStatsObject.put(String.valueOf(campaignID), referralStats);
                                    editor.putString("referral_stats", referralStatsObject.toString());
                                }
                            } catch (Exception ignored) {
                            }

                            // The profile and stats are applied before buildShareData runs.
                            editor.apply();

                            // ShareData acts as a one-shot flag: share data is built from this
                            // reply only when it is set, and it is cleared straight after.
                            if (prefs.getBoolean("ShareData", false)) {
                                IxvoRaImpl.obtainInstance(context).sharingHelper.buildShareData(messageObj, campaignID, extraData);
                                editor.putBoolean("ShareData", false);
                                editor.apply();
                            }

                            // For example, businessId 42 gives ir_user_42.txt; the
                            // "UserFileWritten" name is passed along with prefs.
                            String fileName = "ir_user_" + businessId + ".txt";
                            fileStore.writeToFile(String.valueOf(messageObj), fileName, "IR-UDA", "UserFileWritten", prefs);

                            result.put("Authentication", "success");
                            result.put("hitApi", "true");
                        } else {
                            // Any non-success reply removes the stored profile fields and all
                            // stored referral stats, not only those of this campaign.
                            editor.remove("email");
                            editor.remove("fname");
                            editor.remove("mobile");
                            editor.remove("referral_stats");
                            editor.apply();
                            Log.d(getClass().getName(), "IxvoRa Response : " + authentication);

                            result.put("Authentication", "fail");
                            result.put("hitApi", "true");
                            result.put("Error", "Invalid authentication");
                            result.put("ErrorType", "4");
                        }
                    }
                } catch (Exception ignored) {
                    // Any exception, including a network error or malformed JSON, yields this
                    // failure payload, which has no hitApi key, unlike the failure built from a
                    // parsed reply.
                    try {
                        result.put("Authentication", "fail");
                        result.put("Error", "Invalid authentication");
                        result.put("ErrorType", "4");
                    } catch (JSONException ignored1) {
                    }
                }
                // Runs on every path, so a result is always handed on, as an empty object when the
                // guard failed.
                deliverResult(result);
            }
        }).start();
    }
}
