/*
 * Turns a campaign fetched from the server, plus the user's cached or freshly fetched details,
 * into one share-data JSON object for the host app's sharing callback. fetchCampaign starts the
 * chain: it stores the campaign response in a static field and, on success, loadUserAndCampaign
 * parses it with AuthSession on a background thread and compares it against saved preferences.
 * That thread either builds share data from the cached "ir_user_<businessId>.txt" file, builds it
 * with no user at all, or hands off to UserDetailsFetcher. buildShareData fills placeholders
 * through replacePlaceholders and adds per-channel texts, and notifyShareResult posts either that
 * object or an error object with an ErrorType code to the main thread. Text and user values live
 * in instance fields that persist between calls.
 */
package com.ixvora.ixvora.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ixvora.ixvora.IxvoRaImpl;
import com.ixvora.ixvora.utils.JsonFileReader;
import com.ixvora.ixvora.network.UserDetailsFetcher;

import org.json.JSONException;
import org.json.JSONObject;

import static com.ixvora.ixvora.IxvoRaImpl.logDebug;
import static com.ixvora.ixvora.IxvoRaImpl.sdkEnabled;
import static com.ixvora.ixvora.IxvoRaImpl.userDetailsPending;

public class ShareDataLoader {

    /**
     * Used for preferences, the cached user file, AppMetaData and the main looper that callbacks
     * are posted to.
     */
    Context context;
    /**
     * shareDataJson is the success result being assembled; fetchCampaign creates a fresh one on
     * each call, so buildShareData needs fetchCampaign to have run first. userFileJson holds the
     * last content read from the cached user file.
     */
    private JSONObject shareDataJson,userFileJson;
    /**
     * These values persist across calls. replacePlaceholders also overwrites referralCode,
     * customerName, customerEmail, referralLink and uniqueCode, so a call without a user object
     * reuses whatever an earlier call stored.
     */
    private String shareText, inviteMail, inviteMailSubject, whatsappText, referralCode, customerName, customerEmail, referralLink, uniqueCode,
            loginBoxText, shareScreenText,howItWorksText,tncText;
    /**
     * loginBoxJson and shareScreenJson are only set when the matching form type is non-zero.
     * resultJson is the object the posted callback delivers.
     */
    private JSONObject loginBoxJson, shareScreenJson,resultJson;
    /**
     * Normalised to "" (never null) at the start of each loadUserAndCampaign run, so later isEmpty
     * checks cannot throw.
     */
    private String mobileNumber, email;
    /**
     * Parsed from the AuthSession campaign id; if that id is empty the previous value stays. While
     * it is 0 the cached user file is not consulted.
     */
    private int campaignId = 0;
    /**
     * Static, so it is shared by every instance; fetchCampaign assigns it before starting the
     * background thread that reads it.
     */
    static private JSONObject campaignJson;

    /**
     * Supplies sharingCallback, which receives every result posted by notifyShareResult.
     */
    IxvoRaImpl listener;

    /**
     * The "IxvoRa" preferences hold the values this class reads and writes: "mobile",
     * "email", "autoLogin", "UserFileWritten" and "ShareData".
     */
    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("IxvoRa", Context.MODE_PRIVATE);
    }

    public ShareDataLoader(Context paramContext , IxvoRaImpl listener) {
        this.context = paramContext;
        this.listener=listener;
    }

    //Replace placeholders in the text with user and referral values of the selected campaign id
    private String replacePlaceholders(String baseText, JSONObject obj, int selCampaignId) {

        // Null input becomes "", so this method never returns null; buildShareData relies on that
        // when it concatenates the share texts.
        if (baseText == null) baseText = "";
        JSONObject userStatsObj = null, userStatsDetailObj = null;

        try {

            // When obj is null the fields keep the values set by an earlier call, and those are
            // what get substituted.
            if (obj != null) {

                if (obj.has("userStats2"))
                    userStatsObj = obj.getJSONObject("userStats2");

                if (obj.has("referral_code")) {
                    referralCode = obj.getString("referral_code");
                }
                if (obj.has("email")) {
                    customerEmail = obj.getString("email");
                }
                if (obj.has("fname")) {
                    customerName = obj.getString("fname");
                }
            }


            // String.replace swaps every occurrence. A JSON null read back as the text "null"
            // counts as missing. Example: "Use {referrer code}" with referral_code "AB12" gives
            // "Use AB12"; with no code it gives "Use " and then "Use" after the final trim.
            if (baseText.contains("{referrer code}"))
                if (referralCode != null && !referralCode.equals("null"))
                    baseText = baseText.replace("{referrer code}", referralCode);
                else
                    baseText = baseText.replace("{referrer code}", "");

            if (baseText.contains("{customer name}"))
                if (customerName != null && !customerName.equals("null"))
                    baseText = baseText.replace("{customer name}", customerName);
                else
                    baseText = baseText.replace("{customer name}", "");

            if (baseText.contains("{customer email}"))
                if (customerEmail != null && !customerEmail.equals("null"))
                baseText = baseText.replace("{customer email}", customerEmail);
                else
                   baseText = baseText.replace("{customer email}", "");

            // Per-campaign stats are keyed by the campaign id as a string, so campaign 42 is
            // looked up under "42".
            if (userStatsObj != null) {

                if (userStatsObj.has(selCampaignId + ""))
                    userStatsDetailObj = userStatsObj.getJSONObject(selCampaignId + "");

                if (userStatsDetailObj != null) {
                    if (userStatsDetailObj != null && userStatsDetailObj.has("referral_link")) {
                        referralLink = userStatsDetailObj.getString("referral_link");
                    }
                    if (userStatsDetailObj != null && userStatsDetailObj.has("unique_code")) {
                        uniqueCode = userStatsDetailObj.getString("unique_code");
                    }
                } else {
                   // sdkEnabled doubles as a log-once flag: it is cleared here and set back to
                   // true in notifyShareResult, so across the many calls made by one
                   // buildShareData run this message is logged at most once.
                   if (sdkEnabled) {
                       logDebug("IR-SDC","UserStatsDetails not found!");
                       sdkEnabled=false;
                   }
                }
            } else {
                if (sdkEnabled)
                {
                    logDebug("IR-SDC","UserStats not found!");
                    sdkEnabled=false;
                }
            }

            // The link and code must be read above before these two replacements run; when the
            // campaign entry is missing, values from an earlier call are used instead.
            if (baseText.contains("{unique code}"))
                if (uniqueCode != null && !uniqueCode.equals("null"))
                    baseText = baseText.replace("{unique code}", uniqueCode);
                else
                    baseText = baseText.replace("{unique code}", "");

            if (baseText.contains("{referral link}"))
                if (referralLink != null && !referralLink.equals("null"))
                    baseText = baseText.replace("{referral link}", referralLink);
                else
                    baseText = baseText.replace("{referral link}", "");

        } catch (Exception e) {
            // An exception stops the remaining replacements, and the text substituted so far is
            // still trimmed and returned.
            logDebug("IR-SDC", "Error14 = " + e);
        }

        // trim only strips leading and trailing whitespace; gaps left inside the text by empty
        // substitutions stay.
        return baseText.trim();

    }


    /**
     * Chooses how to get user data for the stored campaign: from the cached file, with no user, or
     * through a fresh UserDetailsFetcher request. Every outcome except the fetch hand-off ends in
     * notifyShareResult, directly or through buildShareData.
     */
    private void loadUserAndCampaign(final String firstName, final String emailId, final String mobileNo) {
        // File and preference reads happen on this thread; results reach the caller only through
        // notifyShareResult, which posts to the main thread.
        new Thread(new Runnable() {
            public void run() {

                //Stays set until the campaign data has been validated
                boolean onError = true;
                try {
                    SharedPreferences pref = getPreferences(context);

                    AppMetaData appMetaData = new AppMetaData(context);
                    int businessId;

                    businessId = appMetaData.getBusinessId();

                    // TextUtils.isEmpty treats null and "" alike, so both become "".
                    if (TextUtils.isEmpty(mobileNo))
                        mobileNumber = "";
                    else
                        mobileNumber = mobileNo;

                    if (TextUtils.isEmpty(emailId))
                        email = "";
                    else
                        email = emailId;

                    boolean isUserVerify = false , isUserMobileChanged = false;
                    // An empty or missing campaign response skips everything below and ends in
                    // error code 3.
                    if (campaignJson != null && campaignJson.length() > 0) {
                        AuthSession authSession = AuthSession.getInstance();
                        // A false parse leaves onError true, giving error code 3.
                        if (authSession.parse(campaignJson)) {
                            onError = false;
                            String status = authSession.getStatus();
                            String campId = authSession.getCampaignId();
                            // A non-numeric id throws; the catch below sets onError back to true,
                            // so the result is error code 3.
                            if (campId != null && !campId.isEmpty())
                                campaignId = Integer.parseInt(campId);

                            // Only the exact status "0" means unverified; a null or any other
                            // status counts as verified.
                            isUserVerify = (status != null && status.equals("0")) ? false : true;
                            if (isUserVerify) {
                                // Login type 2 keys the user on the mobile number; any other type
                                // keys on email.
                                if (authSession.getLoginType() == 2) {
                                    if (mobileNumber.isEmpty()) {
                                        String isAutoLogin = "autoLogin";
                                        // With no identifier and auto-login off, share data is
                                        // built from the cache if it was flagged as written,
                                        // otherwise with no user; the return ends the thread
                                        // before any fetch. With auto-login on, control falls
                                        // through to the cache and fetch logic below.
                                        if (!pref.getBoolean(isAutoLogin, false)) {

                                            String isSharedata = "UserFileWritten";
                                            if (pref.getBoolean(isSharedata, false)) {
                                                // A failed read still builds share data, with a null
                                                // user, so the caller receives the campaign texts.
                                                try {
                                                    JsonFileReader jsonFileReader = new JsonFileReader(ShareDataLoader.this.context);
                                                    userFileJson = jsonFileReader.read("ir_user_" + businessId + ".txt");
                                                    buildShareData(userFileJson, campaignId, campaignJson);
                                                } catch (Exception e) {
                                                    buildShareData(null, campaignId, campaignJson);
                                                }
                                            } else {
                                                buildShareData(null, campaignId, campaignJson);
                                            }
                                            return;
                                        }
                                    } else {
                                        String key = "mobile";
                                        String sts = ShareDataLoader.this.getPreferences(ShareDataLoader.this.context).getString(key, "");

                                        // A missing saved number, or one different from the given
                                        // one, means the cache belongs to another user. Example:
                                        // saved "111", given "222": the file is deleted, the
                                        // written flag cleared and a fresh fetch forced.
                                        if ((sts == null || sts.isEmpty()) || !sts.equals(mobileNumber)) {
                                            context.deleteFile("ir_user_" + businessId + ".txt");
                                            SharedPreferences settings = ShareDataLoader.this.getPreferences(ShareDataLoader.this.context);
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putBoolean("UserFileWritten", false);
                                            editor.apply();
                                            isUserMobileChanged = true;
                                        }
                                    }
                                } else {
                                    //LoginType email
                                    if (email.isEmpty()) {

                                        // Same rule as the mobile branch: without an email and
                                        // with auto-login off, build from the cache or with no
                                        // user and stop.
                                        String isAutoLogin = "autoLogin";
                                        if (!pref.getBoolean(isAutoLogin, false)) {

                                            String isSharedata = "UserFileWritten";
                                            if (pref.getBoolean(isSharedata, false)) {
                                                try {
                                                    JsonFileReader jsonFileReader = new JsonFileReader(ShareDataLoader.this.context);
                                                    userFileJson = jsonFileReader.read("ir_user_" + businessId + ".txt");
                                                    buildShareData(userFileJson, campaignId, campaignJson);
                                                } catch (Exception e) {
                                                    buildShareData(null, campaignId, campaignJson);
                                                }
                                            } else {
                                                buildShareData(null, campaignId, campaignJson);
                                            }
                                            return;
                                        }
                                    } else {
                                        String key = "email";
                                        String sts = ShareDataLoader.this.getPreferences(ShareDataLoader.this.context).getString(key, "");
                                        String emailSharedPid = sts;

                                        // A saved email that is missing or different from the
                                        // given one invalidates the cache the same way as a mobile
                                        // change, and also forces a fetch.
                                        if ((emailSharedPid == null || emailSharedPid.isEmpty()) || !emailSharedPid.equals(email)) {
                                            context.deleteFile("ir_user_" + businessId + ".txt");
                                            SharedPreferences settings = ShareDataLoader.this.getPreferences(ShareDataLoader.this.context);
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putBoolean("UserFileWritten", false);
                                            editor.apply();
                                            isUserMobileChanged = true;
                                        }
                                    }
                                }
                                // Despite its name, isUserMobileChanged is also set by an email
                                // change, so either identifier change leads to a fetch.
                                boolean isLoadCampaignDetail = isUserMobileChanged;
                                // The cache is only tried when the identifier is unchanged and a
                                // campaign id is known.
                                if (!isUserMobileChanged && campaignId != 0) {
                                    String isSharedata2 = "UserFileWritten";
                                    if (pref.getBoolean(isSharedata2, false)) {
                                        JSONObject userStatsObj1 = null, userStatsDetailObj1 = null;
                                        try {
                                            JsonFileReader jsonFileReader = new JsonFileReader(ShareDataLoader.this.context);
                                            userFileJson = jsonFileReader.read("ir_user_" + businessId + ".txt");
                                            // getJSONObject throws when "userStats2" or the entry
                                            // for this campaign is missing, which sends control to
                                            // the catch. Example: a file with stats only under "7"
                                            // while campaignId is 9 leads to a fetch.
                                            userStatsObj1 = userFileJson.getJSONObject("userStats2");
                                            userStatsDetailObj1 = userStatsObj1.getJSONObject(campaignId + "");
                                            buildShareData(userFileJson, campaignId, campaignJson);
                                            return;
                                        } catch (Exception e) {
                                            // The fetch is forced only when the stats lookup
                                            // itself failed.
                                            if (userStatsObj1 == null || userStatsDetailObj1 == null)
                                                isLoadCampaignDetail = true;
                                        }
                                    } else {
                                        // Nothing has been cached yet, so the details must be
                                        // fetched.
                                        isLoadCampaignDetail = true;
                                    }
                                }

                                if (isLoadCampaignDetail) {

                                    // The "ShareData" flag and userDetailsPending are set before
                                    // the request starts.
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putBoolean("ShareData", true);
                                    editor.apply();

                                    Bundle extras = new Bundle();
                                    extras.putString("email", email);
                                    extras.putString("mobile", mobileNumber);
                                    extras.putString("fname", firstName);
                                    extras.putInt("campaignID", campaignId);

                                    userDetailsPending = true;
                                    //Fetch user details for this campaign
                                    new UserDetailsFetcher(context, extras, pref, campaignJson).fetchUserDetails();
                                }
                            } else {
                                //User is not verified (Invalid authentication)
                                logDebug("IR-SDC", "AutoLogin is disabled for this campaign from IR web panel. Please enable autologin first from panel to setup user details for this campaign.");
                                // ErrorType "4" reports a campaign whose status marks the user as
                                // not verified.
                                notifyShareResult(null, "4", "Invalid authentication");
                                return;
                            }
                        } else {
                            //Campaign data is not valid
                            onError = true;
                        }

                    } else {
                        //Campaign response is empty
                        onError = true;
                    }


                } catch (Exception e) {
                    logDebug("IR-SDC", "Error = " + e);
                    onError = true;
                }

                // Reached when validation failed, the campaign JSON was empty, or an exception
                // occurred.
                if (onError) {
                    // ErrorType "3" covers a failed parse, an empty response and any exception in
                    // this thread.
                    notifyShareResult(null, "3", "Campaign data not found");
                }
            }
        }).start();
    }

    /**
     * Delivers either a ready result (obj non-null, codes ignored) or an error object built from
     * the code and message.
     */
    private void notifyShareResult(final JSONObject obj,String errorCodeType,String errorMsg)
    {
        try {
            // Resets the log-once flag cleared in replacePlaceholders, so the next result can log
            // again.
            sdkEnabled=true;
           resultJson= new JSONObject();
            if (obj == null)
            {
                // The error result always has the shape
                // {"Authentication":"fail","Error":msg,"ErrorType":code}.
                resultJson.put("Authentication","fail");
                resultJson.put("Error",errorMsg);
                resultJson.put("ErrorType",errorCodeType);

            }else {
                resultJson=obj;
            }

            // The runnable reads the resultJson field when it runs on the main thread, not at the
            // time it is posted.
            Handler mMyHandler = new Handler(context.getMainLooper());
            mMyHandler.post(new Runnable() {
                @Override
                public void run() {
                    // With no callback registered the result is dropped without notice.
                    if (listener.sharingCallback != null) {
                        listener.sharingCallback.getShareData(resultJson);
                    }
                }
            });

        }catch (Exception e)
        {
            logDebug("IR-SDC", "Error = " + e);
        }

    }

    /**
     * Entry point. Outcomes: ErrorType "3" for an inactive campaign or any unrecognised failure,
     * "8" for no connection, "1" for a timeout; otherwise the campaign is stored and
     * loadUserAndCampaign continues.
     */
    public void fetchCampaign(final String firstName, final String emailId, final String mobileNo,int campaignID)
    {
        // A fresh result object for each request, which buildShareData later fills.
        shareDataJson=new JSONObject();
        CampaignManager cm= CampaignManager.createWithSdk(context,listener);
        cm.fetchCampaign(campaignID, new CampaignManager.CampaignCallback() {
            @Override
            public void onCampaignResult( JSONObject obj,String status,String msg) {
                boolean onError= true;
                try{
                    if (status.equals("success")) {
                        // A successful call whose message says the campaign is inactive is
                        // reported as failure code 3.
                        if (msg.equals("Campaign is Inactive.")) {
                            onError=false;
                            notifyShareResult(null,"3","Campaign is Inactive.");
                        }else {

                            onError=false;
                            // Stored before the background thread starts, so the thread sees this
                            // response.
                            campaignJson=obj;
                            loadUserAndCampaign(firstName,emailId,mobileNo);
                        }

                    } else if (msg.equals("No internet connection.")) {
                        onError=false;
                        notifyShareResult(null,"8","No internet connection.");
                    } else if (msg.equals("Request timeout")) {
                        onError=false;
                        notifyShareResult(null,"1","Request timeout");
                    }
                }catch (Exception e)
                {
                    logDebug("IR-SDC", "Error = " + e);
                }
                // Reached for any other failure message, or when a null status or message throws
                // above before onError is cleared.
                if (onError) {
                    notifyShareResult(null,"3","Campaign data not found");
                }
            }
        });
    }
    /**
     * Builds the success result from the campaign (cResult) and optional user data (uResult) for
     * campaign selCampId, then delivers it; a null campaign gives error code 3.
     */
    public void buildShareData(final JSONObject uResult, final int selCampId, final JSONObject cResult) {

        JSONObject loginScreenDataObj = new JSONObject(), shareScreenDataObj = new JSONObject();
        int loginBoxType = 0, shareScreenType = 0;

        if (cResult != null) {

            try {
                // Marks success before any parsing, so the flag is present even if later reads
                // fail.
                shareDataJson.put("Authentication", "success");

                if (cResult.has("login_form_type")) {
                    loginBoxType = cResult.getInt("login_form_type");
                }
                if (cResult.has("home_form_type")) {
                    shareScreenType = cResult.getInt("home_form_type");
                }

                // Form type 0 means boxDesc is plain text; any other type means it is an object. A
                // missing or mistyped boxDesc throws and skips the rest of this block, so the
                // texts below keep values from an earlier call.
                if (loginBoxType == 0)
                    loginBoxText = cResult.getString("boxDesc");
                else
                    loginBoxJson = cResult.getJSONObject("boxDesc");

                if (shareScreenType == 0)
                    shareScreenText = cResult.getString("description");
                else
                    shareScreenJson = cResult.getJSONObject("description");

                if (cResult.has("shareText"))
                    shareText = cResult.getString("shareText");

                if (cResult.has("inviteMailSubj"))
                    inviteMailSubject = cResult.getString("inviteMailSubj");

                if (cResult.has("inviteMail"))
                    inviteMail = cResult.getString("inviteMail");

                if (cResult.has("whatsapp"))
                    whatsappText = cResult.getString("whatsapp");

                if (cResult.has("howItWorks"))
                    howItWorksText = cResult.getString("howItWorks");

                if (cResult.has("tnc"))
                    tncText = cResult.getString("tnc");

            } catch (Exception e) {
                logDebug("IR-SDC", "Error7 = " + e);
            }

            try {

                // Without user data the user keys are omitted, though placeholders may still be
                // filled from values stored earlier.
                if (uResult != null) {

                    JSONObject userStatsObj = null, userStatsDetailObj = null, statsObj;
                    if (uResult.has("fname")) {
                        customerName = uResult.getString("fname");
                        shareDataJson.put("CustomerName", customerName);
                    }
                    if (uResult.has("email")) {
                        customerEmail = uResult.getString("email");
                        shareDataJson.put("Email", customerEmail);
                    }
                    if (uResult.has("referral_code")) {
                        referralCode = uResult.getString("referral_code");
                        shareDataJson.put("referral_code", referralCode);
                    }
                    if (uResult.has("userStats2"))
                        userStatsObj = uResult.getJSONObject("userStats2");

                    if (userStatsObj != null) {
                        // Same string-keyed lookup as in replacePlaceholders: campaign 42 is read
                        // from "42".
                        if (userStatsObj.has(selCampId + ""))
                            userStatsDetailObj = userStatsObj.getJSONObject(selCampId + "");
                    }

                    if (userStatsDetailObj != null) {
                        if (userStatsDetailObj.has("referral_link")) {
                            referralLink = userStatsDetailObj.getString("referral_link");
                            shareDataJson.put("referral_link", referralLink);
                        }
                        if (userStatsDetailObj.has("unique_code")) {
                            uniqueCode = userStatsDetailObj.getString("unique_code");
                            shareDataJson.put("unique_code", uniqueCode);
                        }
                        try {

                            // Stats are optional; each present counter is copied as a string, and
                            // a failure here only loses the stats.
                            if (userStatsDetailObj.has("stats")) {
                                statsObj = userStatsDetailObj.getJSONObject("stats");
                                JSONObject chartData = new JSONObject();

                                if (statsObj.has("totalInvites")) {
                                    chartData.put("totalInvites", statsObj.getString("totalInvites"));
                                }
                                if (statsObj.has("totalClicks")) {
                                    chartData.put("totalClicks", statsObj.getString("totalClicks"));
                                }
                                if (statsObj.has("totalConverts")) {
                                    chartData.put("totalConverts", statsObj.getString("totalConverts"));
                                }
                                shareDataJson.put("stats", chartData);
                            }
                        } catch (Exception e) {
                            logDebug("IR-SDC", "Error16 = " + e);
                        }
                    }
                }
            } catch (Exception e) {
                logDebug("IR-SDC", "Error8 = " + e);
            }

            String homeTxt = "", homeDesc = "", homeImg = "", loginTxt = "", loginDesc = "", loginBoxImg = "";


            // Plain-text login box gets placeholder replacement directly; the object form gets it
            // per field, while the banner is copied as is.
            if (loginBoxType == 0) {
                loginBoxText = replacePlaceholders(loginBoxText, uResult, selCampId);
            } else {
                try {
                    if (loginBoxJson != null) {
                        if (loginBoxJson.has("head_text"))
                            loginTxt = replacePlaceholders(loginBoxJson.getString("head_text"), uResult, selCampId);
                        if (loginBoxJson.has("desc_text"))
                            loginDesc = replacePlaceholders(loginBoxJson.getString("desc_text"), uResult, selCampId);
                        if (loginBoxJson.has("simple_banner"))
                            loginBoxImg = loginBoxJson.getString("simple_banner");
                    }
                } catch (Exception e) {
                    logDebug("IR-SDC", "Error9 = " + e);
                }
            }


            try {
                if (shareScreenType == 0) {
                    shareScreenText = replacePlaceholders(shareScreenText, uResult, selCampId);
                } else if (shareScreenJson != null) {
                    // optString gives "" for a missing key, so each field is defined before the
                    // has checks below.
                    homeTxt = shareScreenJson.optString("home_head_text", homeTxt);
                    homeTxt = replacePlaceholders(homeTxt, uResult, selCampId);
                    homeDesc = shareScreenJson.optString("home_desc_text", homeDesc);
                    homeDesc = replacePlaceholders(homeDesc, uResult, selCampId);
                    homeImg = shareScreenJson.optString("home_simple_banner", homeImg);

                    if (shareScreenJson != null) {
                        if (shareScreenJson.has("home_head_text"))
                            homeTxt = replacePlaceholders(shareScreenJson.getString("home_head_text"), uResult, selCampId);
                        if (shareScreenJson.has("home_desc_text"))
                            homeDesc = replacePlaceholders(shareScreenJson.getString("home_desc_text"), uResult, selCampId);
                        if (shareScreenJson.has("home_simple_banner"))
                            homeImg = shareScreenJson.getString("home_simple_banner");
                    }
                }
            } catch (JSONException e) {
                logDebug("IR-SDC", "Error10 = " + e);
            }

            // After these calls the four texts are non-null, so the concatenations below never
            // contain the text "null" from a missing value.
            shareText = replacePlaceholders(shareText, uResult, selCampId);
            inviteMailSubject = replacePlaceholders(inviteMailSubject, uResult, selCampId);
            inviteMail = replacePlaceholders(inviteMail, uResult, selCampId);
            whatsappText = replacePlaceholders(whatsappText, uResult, selCampId);

            String fb = "";
            String fbLink, fbImageLink;

            String shareUrl = "", emailShareText = "", whatsappShareText = "", smsShareText = "",
                    twitterShareText = "", linkedInShareText = "", pinterestText = "", fbShareText = "";

            // Each channel gets the referral link tagged with its source, then a space and its
            // text. For example, link "L" and WhatsApp text "T" give "L?r=wa T". The general
            // shareText uses the link without a tag. Without a link, or with a JSON null read as
            // "null", each channel gets its text alone.
            if (referralLink != null && !referralLink.equals("null")) {
                shareUrl = referralLink + " " + shareText;
                emailShareText = referralLink + "?r=email " + inviteMail;
                whatsappShareText = referralLink + "?r=wa " + whatsappText;
                smsShareText = referralLink + "?r=sms " + shareText;
                twitterShareText = referralLink + "?r=tw " + shareText;
                linkedInShareText = referralLink + "?r=li " + shareText;
                pinterestText = referralLink + "?r=pi " + shareText;
                fbShareText = referralLink + "?r=fb " + shareText;
            } else {
                shareUrl = shareText;
                emailShareText = inviteMail;
                whatsappShareText = whatsappText;
                smsShareText = shareText;
                twitterShareText = shareText;
                linkedInShareText = shareText;
                pinterestText = shareText;
                fbShareText = shareText;
            }
            //Fb shareText string
            fbLink = fbShareText;
            if (fbLink == null)
                fbLink = "";

            // The Facebook entry is a formatted string, not JSON. Example: text "L?r=fb T" and
            // image "I" give "{\nfbLink= L?r=fb T\n fbImage= I\n}".
            fb = "{\nfbLink= " + fbLink;

            fbImageLink = null;

            try {
                // cResult is non-null here, checked by the enclosing if.
                if (cResult.has("fbImage"))
                    fbImageLink = cResult.getString("fbImage");
            } catch (JSONException e) {
                logDebug("IR-SDC", "Error11 = " + e);
            }

            // A missing image leaves the fbImage part empty rather than "null".
            if (fbImageLink == null)
                fbImageLink = "";

            fb += "\n fbImage= " + fbImageLink + "\n}";

            try {
                // The popup, subject, mail and WhatsApp keys hold texts without the referral link;
                // the *_shareText keys below carry the link-prefixed versions.
                shareDataJson.put("popup_shareText", shareText);
                shareDataJson.put("shareSubject", inviteMailSubject);
                shareDataJson.put("inviteMail", inviteMail);
                shareDataJson.put("whatsp_txt", whatsappText);

                //Share texts with referral link
                shareDataJson.put("shareText", shareUrl);
                shareDataJson.put("email_shareText", emailShareText);
                shareDataJson.put("whatsapp_shareText", whatsappShareText);
                shareDataJson.put("sms_shareText", smsShareText);

                shareDataJson.put("twitter_shareText", twitterShareText);
                shareDataJson.put("linkedin_shareText", linkedInShareText);
                shareDataJson.put("pinterest_shareText", pinterestText);
                shareDataJson.put("fb_shareText", fb);
                //Add login and share screen data

                if (loginBoxType == 0) {
                    // The shape of loginScreenData follows the form type: a string for 0,
                    // otherwise an object with heading, description and banner_imageLink.
                    shareDataJson.put("loginScreenData", loginBoxText);
                } else {

                    loginScreenDataObj.put("heading", loginTxt);
                    loginScreenDataObj.put("description", loginDesc);
                    loginScreenDataObj.put("banner_imageLink", loginBoxImg);
                    shareDataJson.put("loginScreenData", loginScreenDataObj);
                }

                if (shareScreenType == 0) {
                    shareDataJson.put("shareScreenData", shareScreenText);
                } else {
                    shareScreenDataObj.put("heading", homeTxt);
                    shareScreenDataObj.put("description", homeDesc);
                    shareScreenDataObj.put("banner_imageLink", homeImg);
                    shareDataJson.put("shareScreenData", shareScreenDataObj);
                }

                // howItWorks and tnc are only added when non-empty, so the caller must handle
                // their absence.
                if (howItWorksText != null && !howItWorksText.isEmpty())
                    shareDataJson.put("howItWorks", howItWorksText);

                if (tncText != null && !tncText.isEmpty())
                    shareDataJson.put("tnc", tncText);
            }catch (JSONException e) {
                logDebug("IR-SDC", "Error12 = " + e);
            }

            //Notify shareData to listener
            notifyShareResult(shareDataJson,null,null);

         }else {
            // Null campaign data gives the same code 3 as a failed fetch.
            notifyShareResult(null,"3","Campaign data not found");
        }
    }

}
