/*
 * Builds a grid of share icons for the messaging and social apps installed on the device, and
 * turns a user's referral details into the texts each icon sends. Setup runs one of two ways: the
 * three-argument constructor reads ids and texts from a Bundle, while the Intent constructor
 * followed by initFromIntent fetches campaign data, after which loadUserData fills the texts and
 * channel list on a worker thread. User details come from a cached file or, failing that, from a
 * Loader that queries the server, caches the response and passes it to applyUserDetails, which
 * fills the placeholders in the share templates. buildShareView places up to three icons per row,
 * and the click listeners read the shared text fields at click time, so details applied after the
 * view is built still reach the shares. Several ids and the loading dialog are static and so
 * shared by every instance.
 */
package com.ixvora.ixvora.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.ixvora.ixvora.IxvoRaApi;
import com.ixvora.ixvora.IxvoRaImpl;
import com.ixvora.ixvora.IRInterfaces.Marker;
import com.ixvora.ixvora.utils.AppMetaData;
import com.ixvora.ixvora.utils.AuthSession;
import com.ixvora.ixvora.utils.CampaignManager;
import com.ixvora.ixvora.core.ContactsLoader;
import com.ixvora.ixvora.utils.Logger;
import com.ixvora.ixvora.utils.JsonFileReader;
import com.ixvora.ixvora.utils.ReferrerStore;
import com.ixvora.ixvora.utils.ResourceReader;
import com.ixvora.ixvora.utils.ServerUrl;
import com.ixvora.ixvora.network.ContactSyncer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends FragmentActivity so it can use getSupportLoaderManager and receive permission results,
 * and acts as its own loader callbacks: onCreateLoader builds the user-details request and
 * onLoadFinished discards the loader once a result arrives.
 */
public  class InviteShareActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<JSONObject> {

    /**
     * Subject for the email share. It stays null when neither the bundle nor the campaign supplies
     * one; applyUserDetails restores null after filling placeholders, so the gmail listener then
     * adds no SUBJECT extra.
     */
    private String shareSubject = null;
    /**
     * Context used to build views, load app icons and start share intents; in intent mode
     * buildShareView and initFromIntent replace it with appContext before using it.
     */
    Context context;
    /**
     * Channel ids as strings; buildShareView shows an app's icon only when its id is in this list.
     * Intent mode starts it empty in initFromIntent and loadUserData appends the campaign's ids,
     * so it must exist before loadUserData runs.
     */
    ArrayList<String> enabledChannels;
    LinearLayout rootLayout;
    /**
     * One view per share target. Each stays null unless buildShareView created it, and
     * setShareClickListeners attaches a listener only to the non-null ones, so an app that was not
     * shown gets no handler.
     */
    private ImageView whatsappIcon , gmailIcon , facebookIcon , twitterIcon , linkedinIcon , messengerIcon,
                       googlePlusIcon , smsIcon , pinterestIcon , contactsIcon, telegramIcon;
    ProgressBar loadingProgress;
    LinearLayout loadingLayout;
    AlertDialog.Builder dialogBuilder;
    /**
     * Static, so one contact-sync dialog reference is shared by all instances; syncContacts
     * creates it, startInviteRequest hands it to ContactSyncer, and onDestroy dismisses it if it
     * is still showing.
     */
    static AlertDialog loadingDialog;
    /**
     * Passed to each ContactsLoader started by syncContacts and onRequestPermissionsResult.
     */
    Marker referralCallback;
    Context appContext;
    /**
     * Set only by the Intent constructor; when true, buildShareView and initFromIntent switch
     * context to appContext so views and metadata use the context obtained from IxvoRaImpl.
     */
    boolean isIntentMode = false;
    /**
     * Channel ids read from the parsed campaign data; loadUserData copies each entry as a string
     * into enabledChannels, logging and skipping any entry that cannot be read as a string.
     */
    JSONArray channelIds;
    /**
     * Share texts and the referral link. applyUserDetails replaces the placeholders in the
     * templates, and each click listener joins a template with referralLink at click time, so
     * shareMessage is overwritten on every click.
     */
    private String shareMessage, referralLink;
    private String inviteEmailText;
    private String shareText;
    private String whatsappText;
    Intent intent;
    /**
     * Static ids shared by all instances: set by readParams in bundle mode or by initFromIntent in
     * intent mode, and used for the cache file name and by startInviteRequest.
     */
    static int businessId;
    static String encryptedBusinessId;
    String subscriptionId;
    /**
     * campaignId also keys the per-campaign stats inside userStats2, so campaign 42 is read from
     * key "42"; when it is 0 the loader sends no campaignID parameter.
     */
    static int userId, campaignId;
    String email, firstName, referralCode, uniqueCode;
    /**
     * Last payload given to startInviteRequest, passed to ContactSyncer as its JSON string.
     */
    JSONObject inviteData;
    Typeface typeface;
    /**
     * The userStats2 object read from the cached user file in loadUserData; it is non-null only
     * after a successful cache read.
     */
    JSONObject userStats;
    ReferrerStore appInfoHelper;
    ResourceReader resourceHelper;
    SharedPreferences preferences;
    /**
     * Copy of the "UserFileWritten" preference, which writeUserFile sets after a successful cache
     * write; loadUserData reads the cache file only when it is true.
     */
    boolean userFileWritten;
    /**
     * Ids and texts: given to the constructor in bundle mode, taken from the intent extra in
     * intent mode, and passed to the loader as its arguments.
     */
    Bundle params;
    /**
     * Campaign JSON delivered by fetchCampaign's callback; when it is null, loadUserData sets the
     * close flag and finishes instead of reading the texts.
     */
    private JSONObject campaignData;

    /**
     * Public no-argument constructor, which Android needs to instantiate an activity; it sets no
     * fields.
     */
    public InviteShareActivity() {
    }

    @Override
    protected void onDestroy() {
        // The dialog is static, so this dismisses whichever dialog syncContacts last created,
        // keeping it from staying on screen after this instance is destroyed.
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

    }

    /**
     * Bundle mode. params must be stored before readParams runs, since readParams reads every id
     * and text from it; both helpers are built here because buildShareView needs them.
     */
    public InviteShareActivity(Context context1, ArrayList<String> channels, Bundle params){
        enabledChannels = channels;
        context = context1;
        this.params = params;
        appInfoHelper = new ReferrerStore(context);
        resourceHelper = new ResourceReader(context);
        readParams();
    }

    /**
     * Intent mode: the context comes from IxvoRaImpl. Ids, channels and texts are filled
     * in later by initFromIntent and loadUserData.
     */
    public InviteShareActivity(Intent intent){
        // Intent mode takes its context from IxvoRaImpl rather than a parameter, and
        // obtainInstance is called with it before any preference is read.
        appContext = IxvoRaImpl.currentContext();
        IxvoRaImpl.obtainInstance(appContext);
        // The "IxvoRa" preferences are the same store the loader reads email, fname and mobile
        // from and writes them back to; initFromIntent reads subscriptionID from it.
        preferences = appContext.getSharedPreferences("IxvoRa", 0);
        this.intent = intent;
        isIntentMode = true;
        // The helpers are built from appContext because this constructor has no other context;
        // buildShareView and loadUserData use both.
        if (appInfoHelper == null)
            appInfoHelper = new ReferrerStore(appContext);

        if (resourceHelper == null)
            resourceHelper = new ResourceReader(appContext);
    }

    /**
     * Runs on a new thread after fetchCampaign's callback. It first reads the texts and channels
     * from the campaign data, then loads user details from the cache or schedules the server
     * loader, copies the channel ids and finally posts buildShareView to the main thread, handing
     * the view to IxvoRaImpl.notifyShareBtnView. Each of the two try blocks logs its exception and
     * does not rethrow, so a failure in the first still lets the second run.
     */
    private void loadUserData(final String message){
        new Thread(new Runnable() {
            public void run() {
                try{

                    // Texts come from the campaign only when data exists and message is not
                    // exactly "Campaign is Inactive."; a null message with non-null data throws
                    // here and is caught below, leaving the texts as they were.
                    if (campaignData != null && !message.equals("Campaign is Inactive.")) {
                        AuthSession preferencesManager = AuthSession.getInstance();
                        // When parse returns false the text and channel fields keep their earlier
                        // values.
                        if (preferencesManager.parse(campaignData)) {
                            shareText = preferencesManager.getShareText();
                            whatsappText = preferencesManager.getWhatsappText();
                            inviteEmailText = preferencesManager.getInviteMail();
                            shareSubject = preferencesManager.getShareSubject();
                            channelIds = preferencesManager.getChannelIds();
                            // The campaign id arrives as a string; null or empty keeps the current
                            // campaignId, and a non-numeric value throws only after the texts and
                            // channels above have been assigned.
                            String s = preferencesManager.getCampaignId();
                            if (s != null && !s.isEmpty())
                                campaignId = Integer.parseInt(s);
                        }
                    } else {
                        // With no campaign data or an inactive campaign the close flag is set and
                        // finish is called, but the user-data block below still runs.
                        resourceHelper.setCloseFlag(true);
                        finish();
                    }
                }catch(Exception e){
                    IxvoRaImpl.logDebug("IR-SBVC", "Error = "+e.toString());
                }

                try{
                    // The flag tells whether writeUserFile has stored a server response before, so
                    // a returning user skips the network request.
                    userFileWritten = preferences.getBoolean("UserFileWritten", false);
                    if (userFileWritten) {

                        JSONObject userDetails = null;
                        JSONObject userStats3 = null;
                        try {
                            JsonFileReader jsonFileReader1 = new JsonFileReader(context);
                            // The name must match the one writeUserFile uses, "ir_user_" plus the
                            // business id plus ".txt", or the cache is never found.
                            userDetails = jsonFileReader1.read("ir_user_"+businessId+".txt");
                            userStats = userDetails.getJSONObject("userStats2");
                            // Looks up this campaign's stats by the decimal string of campaignId;
                            // a user cached for a different campaign has no such key and throws.
                            userStats3 = userStats.getJSONObject(""+campaignId);
                        } catch (JSONException e) {
                            final JSONObject userStats2 = userStats;
                            new Handler(InviteShareActivity.this.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    getSupportLoaderManager().initLoader(0, params, InviteShareActivity.this);
                                }
                            });
                        }catch (Exception e){
                            Log.e("IR-SBVC", "Error2 = " + e);
                            IxvoRaImpl.shareScreenAllowed  = true;
                        }

                        // Both are non-null only when the cache held stats for this campaign; the
                        // details are then applied directly on this worker thread.
                        if (userStats != null && userStats3 != null) {
                            applyUserDetails(userDetails);
                        }
                    } else {
                        try {
                            // No cached user file yet: load the user details from the server.
                            new Handler(InviteShareActivity.this.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // forceLoad starts the request at once rather than waiting for
                                    // the loader to be started.
                                    getSupportLoaderManager().initLoader(0, params, InviteShareActivity.this).forceLoad();

                                }
                            });
                        }catch(Exception e){
                            Log.e("IR-SBVC", "Error3 = "+e);
                        }
                    }

                    // Channels are appended after the user-data step; buildShareView checks
                    // membership with contains, so their order does not change which icons appear.
                    if(channelIds != null) {
                        for(int i = 0; i < channelIds.length(); i++) {
                            try {
                                enabledChannels.add(channelIds.getString(i));
                            } catch (JSONException e) {
                                Log.e("IR-SBVC", "Error4 = " + e);
                            }
                        }
                    }


                    // Views must be created on the main thread. The view may be built before the
                    // loader returns, which still works because every listener reads the texts and
                    // link when clicked.
                    new Handler(appContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            IxvoRaImpl.notifyShareBtnView(buildShareView());
                        }
                    });
                }catch(Exception e){
                    IxvoRaImpl.logDebug("IR-SBVC", "Error = "+e.toString());
                }
            }
        }).start();

    }

    /**
     * Caches a server response in a private file named from the business id. The flag is set only
     * after the write and close succeed, so a failed write leaves the flag as it was; on failure
     * the current activity from IxvoRaImpl is finished. Called from the loader's background
     * thread.
     */
    private void writeUserFile(String data, String businessId){
        try{
            String filename = "ir_user_"+businessId+".txt";
            // Mode 0 is MODE_PRIVATE, so an existing file is replaced rather than appended to.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(filename, 0));
            outputStreamWriter.write(data);
            outputStreamWriter.close();

            // apply writes the flag asynchronously; loadUserData reads it through the same
            // SharedPreferences object.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("UserFileWritten", true);
            editor.apply();

        } catch (Exception e) {
            Log.e("IR-SBVC", "File write failed: !!!!!!!!!!!!" + e);
            IxvoRaImpl.shareScreenAllowed  = true;
            resourceHelper.setCloseFlag(true);
            Activity activity = IxvoRaImpl.currentActivity();
            activity.finish();
        }
    }

    /**
     * Sends exactly one notifyShareClick per call unless building the JSON throws: a named source
     * gives {"source":"Gmail"} for "Gmail", and a null or empty source sends a fixed fallback
     * message under the same key.
     */
    private void reportShareSource(String source) {
        JSONObject jsonObject = new JSONObject();
        if (source != null && !source.isEmpty()) {
            try {
                jsonObject.put("source", source);
            } catch (Exception e) {
                Logger.log(Logger.LogLevel.ERROR ,"IR-SBVC", "Error7 = " + e, 0);

            }
        }
        // The length is non-zero only when the put above ran and succeeded.
        if (jsonObject.length() > 0) {
            IxvoRaImpl.notifyShareClick(jsonObject);
        } else {
            try {
                jsonObject.put("source", "Something Went Wrong. No Source found.");
                IxvoRaImpl.notifyShareClick(jsonObject);
            } catch (Exception e) {
                Logger.log(Logger.LogLevel.ERROR ,"IR-SBVC", "Error8 = " + e, 0);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void syncContacts(){

        if(checkContactsPermission()) {
            loadingProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleInverse);
            loadingProgress.setIndeterminate(true);

            loadingLayout = new LinearLayout(context);
            loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
            // FILL_PARENT is the same constant as MATCH_PARENT, so the row spans the dialog's
            // width.
            loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loadingLayout.setBackgroundColor(Color.WHITE);
            loadingLayout.setGravity(Gravity.CENTER);
            loadingLayout.setPadding(0, 30, 0, 30);
            loadingLayout.addView(loadingProgress);

            TextView textView = new TextView(context);
            // The message comes from the string resource "ir_contactSync_loading_message" when
            // present, else the given default.
            textView.setText(resourceHelper.getString("ir_contactSync_loading_message", "Please wait..."));
            textView.setTextColor(Color.GRAY);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setBackgroundColor(Color.WHITE);
            textView.setPadding(30, 0, 0, 0);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER_VERTICAL);

            // This later call sets the resource typeface, replacing the bold default set above.
            textView.setTypeface(typeface);
            loadingLayout.addView(textView);

            dialogBuilder = new AlertDialog.Builder(context);
            // Not cancelable, so back does not close it; it stays up until something dismisses it,
            // such as onDestroy.
            dialogBuilder.setView(loadingLayout).setCancelable(false);

            // Assigning the static field replaces any earlier dialog reference held by any
            // instance.
            loadingDialog = dialogBuilder.create();

            loadingDialog.show();
            IxvoRaImpl.logDebug("Contacts"," Permission granted");
            new ContactsLoader(context ,referralCallback);
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Boolean checkContactsPermission(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int hasReadContactPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS);
            if (hasReadContactPermission != PackageManager.PERMISSION_GRANTED) {

                // The rationale case shows an explanation dialog first and requests the permission
                // only when its positive button is pressed.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, android.Manifest.permission.READ_CONTACTS)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("Read contact permission is necessary to get contact list!!!");
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.READ_CONTACTS}, 1);
                        }
                    });
                    builder.create().show();

                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[] {android.Manifest.permission.READ_CONTACTS},1);
                }
                return false;

            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Reads the bundle-mode ids and texts. Bundle.getInt returns 0 and getString null for missing
     * keys, so a missing "campaignID" gives 0 and a missing template gives null, which
     * applyUserDetails treats as empty text.
     */
    private void readParams(){
        businessId = params.getInt("bid");
        encryptedBusinessId = params.getString("bid_e");
        userId = params.getInt("userID");
        campaignId = params.getInt("campaignID");
        referralLink = params.getString("referral_link");
        shareText = params.getString("popup_shareText");
        inviteEmailText = params.getString("inviteMail");
        whatsappText = params.getString("whatsp_txt");
        shareSubject = params.getString("shareSubject");
    }

    /**
     * Checks each supported app in a fixed order and adds its icon only when the app is installed
     * and one of its channel ids is enabled. Each icon uses the drawable named like "ir_whatsapp"
     * when the app has that resource, else the installed app's own icon. A running count picks the
     * row, the last row is padded, and listeners are attached afterwards.
     */
    public View buildShareView(){

        if(isIntentMode){
            context = appContext;
        }

        typeface = resourceHelper.getTypeface();

        // The root stacks four rows vertically; each row has a weightSum of 3 and every icon a
        // weight of 1.
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout firstlinearLayout = new LinearLayout(context);
        firstlinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        firstlinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        firstlinearLayout.setWeightSum(3.0f);
        rootLayout.addView(firstlinearLayout);

        LinearLayout secondLinearLayout = new LinearLayout(context);
        secondLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        secondLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        secondLinearLayout.setWeightSum(3.0f);
        rootLayout.addView(secondLinearLayout);

        LinearLayout thirdLinearLayout = new LinearLayout(context);
        thirdLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        thirdLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        thirdLinearLayout.setWeightSum(3.0f);
        rootLayout.addView(thirdLinearLayout);

        LinearLayout forthLinearLayout = new LinearLayout(context);
        forthLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        forthLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        forthLinearLayout.setWeightSum(3.0f);
        rootLayout.addView(forthLinearLayout);

        // Number of icons placed so far; three icons go in each row.
        int count = 0;

        // The stock contacts provider package is tried first, then the Samsung contacts package;
        // the icon also requires channel "16".
        ApplicationInfo contactsApp =  appInfoHelper.getAppInfo("com.android.providers.contacts");
        if(contactsApp == null) {
            contactsApp = appInfoHelper.getAppInfo("com.samsung.android.contacts");
        }
        if(contactsApp != null && enabledChannels.contains("16")) {
            String packageName = contactsApp.packageName;
            Log.i("IR-SBVC", "PackageName = " + packageName);
            // At most three icons can reach this point, so the first three candidates go into the
            // first row without a count check.
            count++;
            int resId = resourceHelper.getDrawableId("ir_contacts");
            if (resId != 0) {
                contactsIcon = createResourceIconView(contactsIcon, resId);
            } else {
                Drawable icon = contactsApp.loadIcon(context.getPackageManager());
                contactsIcon = createDefaultIconView();
                contactsIcon.setImageDrawable(icon);
            }
            firstlinearLayout.addView(contactsIcon);
        }

        ApplicationInfo whatsAppApp = appInfoHelper.getAppInfo("com.whatsapp");
        if(whatsAppApp != null && enabledChannels.contains("13")) {
            String packageName = whatsAppApp.packageName;
            Log.i("IR-SBVC", "PackageName = " + packageName);
            count++;
            int resId = resourceHelper.getDrawableId("ir_whatsapp");
            if (resId != 0) {
                whatsappIcon = createResourceIconView(whatsappIcon, resId);
            } else {
                Drawable icon = whatsAppApp.loadIcon(context.getPackageManager());
                whatsappIcon = createDefaultIconView();
                whatsappIcon.setImageDrawable(icon);
            }
            firstlinearLayout.addView(whatsappIcon);
        }

        ApplicationInfo gmailApp  = appInfoHelper.getAppInfo("com.google.android.gm");
        // Either channel "2" or channel "18" enables the gmail icon.
        if(gmailApp != null && (enabledChannels.contains("2") || enabledChannels.contains("18"))) {

            String packageName = gmailApp.packageName;
            Log.i("IR-SBVC", "PackageName = " + packageName);
            count++;
            int resId = resourceHelper.getDrawableId("ir_gmail");
            if (resId != 0) {
                gmailIcon = createResourceIconView(gmailIcon, resId);
            } else {
                Drawable icon = gmailApp.loadIcon(context.getPackageManager());
                gmailIcon = createDefaultIconView();
                gmailIcon.setImageDrawable(icon);
            }
            firstlinearLayout.addView(gmailIcon);
        }

        ApplicationInfo messengerApp = appInfoHelper.getAppInfo("com.facebook.orca");
        if(messengerApp != null && enabledChannels.contains("7")) {
            String packageName = messengerApp.packageName;
            Log.i("IR-SBVC", "PackageName = " + packageName);
            int resid = resourceHelper.getDrawableId("ir_messenger");
            if (resid != 0) {
                messengerIcon = createResourceIconView(messengerIcon ,resid );
            } else {
                Drawable icon = messengerApp.loadIcon(context.getPackageManager());
                messengerIcon = createDefaultIconView();
                messengerIcon.setImageDrawable(icon);

            }
            // Row choice by icons already placed: with contacts, whatsapp and gmail all shown
            // count is 3, so messenger goes into row two and count becomes 4.
            if (count > 2)
                secondLinearLayout.addView(messengerIcon);
            else
                firstlinearLayout.addView(messengerIcon);
            count++;

        }

        ApplicationInfo facebookApp = appInfoHelper.getAppInfo("com.facebook.katana");
        if(facebookApp != null && enabledChannels.contains("3")) {
            String packageName = facebookApp.packageName;
            Log.i("IR-SBVC", "PackageName = " + packageName);
            int resId = resourceHelper.getDrawableId("ir_facebook");
            if (resId != 0) {
                facebookIcon = createResourceIconView(facebookIcon, resId);
            } else {
                Drawable icon = facebookApp.loadIcon(context.getPackageManager());
                facebookIcon = createDefaultIconView();
                facebookIcon.setImageDrawable(icon);
            }
            if (count > 2)
                secondLinearLayout.addView(facebookIcon);
            else
                firstlinearLayout.addView(facebookIcon);
            count++;

        }

        ApplicationInfo twitterApp = appInfoHelper.getAppInfo("com.twitter.android");
        if(twitterApp != null && enabledChannels.contains("4")) {
            String packageName = twitterApp.packageName;
            Log.i("IR-SBVC", "PackageName = " + packageName);
            int resId = resourceHelper.getDrawableId("ir_twitter");
            if (resId != 0) {
                twitterIcon = createResourceIconView(twitterIcon, resId);
            } else {
                Drawable icon = twitterApp.loadIcon(context.getPackageManager());
                twitterIcon = createDefaultIconView();
                twitterIcon.setImageDrawable(icon);
            }

            if (count > 2)
                secondLinearLayout.addView(twitterIcon);
            else
                firstlinearLayout.addView(twitterIcon);
            count++;

        }

        ApplicationInfo linkedinApp = appInfoHelper.getAppInfo("com.linkedin.android");
        if(linkedinApp != null && enabledChannels.contains("5")) {
            String packageName = linkedinApp.packageName;
            Log.i("IR-SBVC", "PackageName = " + packageName);
            int resid = resourceHelper.getDrawableId("ir_linked_in");
            if (resid != 0) {
                linkedinIcon = createResourceIconView(linkedinIcon ,resid );

            } else {
                Drawable icon = linkedinApp.loadIcon(context.getPackageManager());
                linkedinIcon = createDefaultIconView();
                linkedinIcon.setImageDrawable(icon);
            }

            // At most six icons precede this one, so count above 5 means rows one and two are full
            // and it starts row three.
            if (count > 5)
                thirdLinearLayout.addView(linkedinIcon);
            else if (count > 2)
                secondLinearLayout.addView(linkedinIcon);
            else
                firstlinearLayout.addView(linkedinIcon);
            count++;

        }

        // The default SMS app can only be queried from API 19, so below that no SMS icon is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The package of the user's chosen SMS app decides which app's icon and intent target
            // are used.
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context.getApplicationContext());
            ApplicationInfo smsApp = appInfoHelper.getAppInfo(defaultSmsPackageName);
            if (smsApp != null && enabledChannels.contains("14")) {
                String packageName = smsApp.packageName;
                Log.i("IR-SBVC", "PackageName = " + packageName);
                int resId = resourceHelper.getDrawableId("ir_sms");
                if (resId != 0) {
                    smsIcon = createResourceIconView(smsIcon ,resId );
                } else {
                    Drawable icon = smsApp.loadIcon(context.getPackageManager());
                    smsIcon = createDefaultIconView();
                    smsIcon.setImageDrawable(icon);
                }
                if (count > 5)
                    thirdLinearLayout.addView(smsIcon);
                else if (count > 2)
                    secondLinearLayout.addView(smsIcon);
                else
                    firstlinearLayout.addView(smsIcon);
                count++;

            }
        }


        // Shown only when the package "com.google.android.apps.plus" is installed and channel "8"
        // is enabled.
        ApplicationInfo googlePlusApp = appInfoHelper.getAppInfo("com.google.android.apps.plus");
        if(googlePlusApp != null && enabledChannels.contains("8")) {
            String packageName = googlePlusApp.packageName;
            Log.i("IR-SBVC", "PackageName = " + packageName);
            int resid = resourceHelper.getDrawableId("ir_google_plus");
            if (resid != 0) {
                googlePlusIcon = createResourceIconView(googlePlusIcon ,resid );
            } else {
                Drawable icon = googlePlusApp.loadIcon(context.getPackageManager());
                googlePlusIcon = createDefaultIconView();
                googlePlusIcon.setImageDrawable(icon);
            }
            if (count > 5)
                thirdLinearLayout.addView(googlePlusIcon);
            else if (count > 2)
                secondLinearLayout.addView(googlePlusIcon);
            else
                firstlinearLayout.addView(googlePlusIcon);
            count++;
        }

        ApplicationInfo pinterestApp = appInfoHelper.getAppInfo("com.pinterest");
        if(pinterestApp != null && enabledChannels.contains("15")) {
            String packageName = pinterestApp.packageName;
            Log.i("IR-SBVC", "PackageName = " + packageName);
            int resid = resourceHelper.getDrawableId("ir_pinterest");
            if (resid != 0) {
                pinterestIcon = createResourceIconView(pinterestIcon ,resid );
            } else {
                Drawable icon = pinterestApp.loadIcon(context.getPackageManager());
                pinterestIcon = createDefaultIconView();
                pinterestIcon.setImageDrawable(icon);
            }
            // Up to nine icons may precede this one, so count above 8 means it opens the fourth
            // row.
            if (count > 8)
                forthLinearLayout.addView(pinterestIcon);
            else if (count > 5)
                thirdLinearLayout.addView(pinterestIcon);
            else if (count > 2)
                secondLinearLayout.addView(pinterestIcon);
            else
                firstlinearLayout.addView(pinterestIcon);
            count++;

        }

        ApplicationInfo telegramApp = appInfoHelper.getAppInfo("org.telegram.messenger");
        if(telegramApp != null && enabledChannels.contains("17")) {
            String packageName = telegramApp.packageName;
            Log.i("IR-SBVC", "PackageName = " + packageName);
            int resid = resourceHelper.getDrawableId("ir_telegram");
            if (resid != 0) {
                telegramIcon = createResourceIconView(telegramIcon ,resid );
            } else {
                Drawable icon = telegramApp.loadIcon(context.getPackageManager());
                telegramIcon = createDefaultIconView();
                telegramIcon.setImageDrawable(icon);
            }
            // Telegram can be the eleventh icon at most, so the same four-way choice covers every
            // position it can take.
            if (count > 8)
                forthLinearLayout.addView(telegramIcon);
            else if (count > 5)
                thirdLinearLayout.addView(telegramIcon);
            else if (count > 2)
                secondLinearLayout.addView(telegramIcon);
            else
                firstlinearLayout.addView(telegramIcon);
            count++;
        }

        // Fill the last row with invisible icons so the columns stay aligned.
        if((count % 3) != 0){
            ImageView dummyIcon = createDefaultIconView();
            dummyIcon.setVisibility(View.INVISIBLE);
            if (count < 3) {
                firstlinearLayout.addView(dummyIcon);
            } else if (count < 6) {
                secondLinearLayout.addView(dummyIcon);
            } else if (count < 9) {
                thirdLinearLayout.addView(dummyIcon);
            } else if (count < 12) {
                forthLinearLayout.addView(dummyIcon);
            }
            if((count % 3) == 1){
                ImageView dummyIcon1 = createDefaultIconView();
                dummyIcon1.setVisibility(View.INVISIBLE);
                if(count < 3){
                    firstlinearLayout.addView(dummyIcon1);
                }else if(count < 6){
                    secondLinearLayout.addView(dummyIcon1);
                }else if(count < 9){
                    thirdLinearLayout.addView(dummyIcon1);
                }
                else if(count < 12){
                    forthLinearLayout.addView(dummyIcon1);
                }
            }
        }

        // The listeners are posted to the main looper and so are attached after this method
        // returns.
        setShareClickListeners();

        return rootLayout;
    }

    /**
     * Builds a new icon view for a drawable resource: a square of getIconSize() pixels with 8 dp
     * margins on every side, weight 1 and a transparent background.
     */
    public ImageView createResourceIconView(final ImageView imageView, final int resid) {
        final int margin = resourceHelper.dpToPx(8);
        ImageView imageView2 = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMargins(margin, margin, margin, margin);
        layoutParams.width = getIconSize();
        layoutParams.height = getIconSize();
        imageView2.setLayoutParams(layoutParams);
        imageView2.setBackgroundColor(Color.TRANSPARENT);
        imageView2.setImageResource(resid);
        return imageView2;
    }

    @Override
    public Loader<JSONObject> onCreateLoader(int i2, final Bundle bundle) {
        // The loader is created on IxvoRaImpl's current activity; loadInBackground runs off the
        // main thread and onStartLoading starts it.
        @SuppressLint("StaticFieldLeak") AsyncTaskLoader<JSONObject> r0 = new AsyncTaskLoader<JSONObject>(IxvoRaImpl.currentActivity()) {

            // Sends a GET request with the business ids, stored profile values and subscription
            // id, then reads the whole reply as JSON. On success it caches the reply and posts
            // applyUserDetails to the main thread; any failure is only logged. It returns null in
            // every path.
            @Override
            public JSONObject loadInBackground() {
                AppMetaData getMetaData = new AppMetaData(context);
                // This local businessId comes from AppMetaData and is the one used for the cache
                // file name below; the static field is not read here.
                int businessId = getMetaData.getBusinessId();
                String encryptBusinessId = getMetaData.getBusinessIdEncrypted();
                SharedPreferences s = IxvoRaImpl.currentActivity().getSharedPreferences("IxvoRa", 0);
                // android_id is sent only when stored; email, fname, mobile and customValues
                // default to empty strings.
                String android_id = s.getString("android_id", null);
                String email = s.getString("email", "");
                String fname = s.getString("fname", "");
                String mobile = s.getString("mobile", "");
                String ir_customValues = s.getString("customValues", "");
                Uri.Builder uriBuilder;
                try {
                    uriBuilder = new Uri.Builder()
                            .scheme("https")
                            .authority("www.backend.example")
                            .path("campaign/mobile_app/userDetails")
                            .appendQueryParameter("bid", businessId + "")
                            .appendQueryParameter("bid_e", encryptBusinessId)
                            .appendQueryParameter("email", email)
                            .appendQueryParameter("mobile", mobile)
                            .appendQueryParameter("fname", fname)
                            .appendQueryParameter("customValue", ir_customValues)
                            .appendQueryParameter("subscriptionID", subscriptionId);
                    // A campaignId of 0 leaves the parameter out of the request.
                    if (campaignId != 0)
                        uriBuilder.appendQueryParameter("campaignID", campaignId + "");
                    if (android_id != null) {
                        uriBuilder.appendQueryParameter("android_id", android_id);
                    }

                    URL url = new URL(ServerUrl.of(uriBuilder.build().toString()));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Reads time out after 10 seconds and connects after 15; a timeout throws and
                    // is caught below, leaving the user details unset.
                    conn.setReadTimeout(10000 /* milliseconds */);
                    conn.setConnectTimeout(15000 /* milliseconds */);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    InputStream inputStream = conn.getInputStream();

                    Reader reader = null;
                    reader = new InputStreamReader(inputStream, "UTF-8");
                    StringBuilder builder = new StringBuilder();
                    char[] buffer = new char[256];
                    // Reads in 256-char chunks until read returns -1 at end of stream.
                    while (true) {
                        int read = reader.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        builder.append(buffer, 0, read);
                    }

                    JSONObject jsonResponse = new JSONObject(builder.toString());

                    // getString and getInt throw when a key is missing, which the catch below
                    // logs; details are kept only when "Authentication" is "success" and userID is
                    // non-zero.
                    final String result = jsonResponse.getString("Authentication");
                    int userId = jsonResponse.getInt("userID");

                    if (result.equals("success") && userId != 0) {

                        // The server's profile values replace those sent in the request, so the
                        // next request sends the server's values.
                        SharedPreferences.Editor editor = s.edit();
                        editor.putString("email", jsonResponse.getString("email"));
                        editor.putString("fname", jsonResponse.getString("fname"));
                        editor.putString("mobile", jsonResponse.getString("mobile"));
                        editor.apply();

                        // Caching the reply sets the UserFileWritten flag, so later calls of
                        // loadUserData read the file instead of calling the server.
                        writeUserFile(String.valueOf(jsonResponse), String.valueOf(businessId));
                        // applyUserDetails is posted to the main thread through the current
                        // activity's looper.
                        new Handler(IxvoRaImpl.currentActivity().getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                applyUserDetails(jsonResponse);
                            }
                        });

                    }

                } catch (Exception e) {
                    Log.e("IR-SBVC", "Error5 = "+e);
                }

                return null;

            }

            @Override
            protected void onStartLoading() {
                // Forcing a load on every start means the request also runs for a loader started
                // with initLoader alone.
                forceLoad();
            }
        };
        return r0;
    }

    @Override
    public void onLoadFinished(Loader<JSONObject> objectb, JSONObject jSONObject) {
        // The loader is destroyed after its result, so the next initLoader with id 0 makes a fresh
        // loader and a new request instead of reusing this one.
        getSupportLoaderManager().destroyLoader(objectb.getId());
    }

    @Override
    public void onLoaderReset(Loader<JSONObject> objectb) {
    }

    /**
     * Stores the payload and starts ContactSyncer with the static ids and the current
     * loadingDialog, which is null if syncContacts never showed one.
     */
    public void startInviteRequest(JSONObject jSONObject){
        inviteData = jSONObject;
        new ContactSyncer(inviteData.toString(), businessId, encryptedBusinessId, context, userId, campaignId, loadingDialog).start();
    }

    /**
     * Builds an empty icon view with 8 dp margins and weight 1, used for app icons without a
     * drawable resource and for invisible padding. Every density branch assigns getIconSize(), so
     * the size always follows getIconSize's table.
     */
    public ImageView createDefaultIconView(){
        int margin = resourceHelper.dpToPx(8);
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMargins(margin, margin, margin, margin);

        final float scale = context.getResources().getDisplayMetrics().density;

        if(scale >= 1.0f && scale<1.5){
            layoutParams.width = getIconSize();
            layoutParams.height = getIconSize();
        }else if(scale >= 1.5 && scale < 2.0f){
            layoutParams.width = getIconSize();
            layoutParams.height = getIconSize();
        }
        else if(scale >= 2.0f && scale < 2.5){
            layoutParams.width = getIconSize();
            layoutParams.height = getIconSize();
        }
        else if(scale >= 2.5 && scale < 3.0f){
            layoutParams.width = getIconSize();
            layoutParams.height = getIconSize();
        }
        else if(scale >= 3.0f && scale < 3.5){
            layoutParams.width = getIconSize();
            layoutParams.height = getIconSize();
        }
        else if(scale >= 3.5 && scale < 4.0f){
            layoutParams.width = getIconSize();
            layoutParams.height = getIconSize();
        }
        else if(scale >= 4.0f && scale <4.5){
            layoutParams.width = getIconSize();
            layoutParams.height = getIconSize();
        }else {
            layoutParams.width = getIconSize();
            layoutParams.height = getIconSize();
        }

        imageView.setLayoutParams(layoutParams);

        return imageView;
    }

    /**
     * Reads the user's id, email, name and referral code, then this campaign's referral link and
     * unique code, and fills the placeholders in all four share texts. A missing top-level field
     * throws JSONException, which closes the screen through the catch at the end.
     */
    public void applyUserDetails(JSONObject jsonObject){
        try {
            userId  = jsonObject.getInt("userID");
            email   = jsonObject.getString("email");
            firstName    = jsonObject.getString("fname");
            referralCode = jsonObject.getString("referral_code");
            try {
                // Campaign stats are looked up by the decimal string of campaignId inside
                // userStats2.
                JSONObject userStats3 = jsonObject.getJSONObject("userStats2").getJSONObject("" + campaignId);
                referralLink = userStats3.getString("referral_link");
                uniqueCode   = userStats3.getString("unique_code");
                String referralStats = userStats3.getString("referral_stats");
            } catch (Exception e) {

                IxvoRaImpl.logDebug("IR-SBVC", "Parameter missing in response from user details");
                resourceHelper.setCloseFlag(false);
                IxvoRaImpl.shareScreenAllowed  = true;
                Activity activity = IxvoRaImpl.currentActivity();
                activity.finish();

            }

            // A template the campaign or bundle did not supply is treated as empty text. A missing
            // subject is set back to null afterwards.
            boolean noSubject = shareSubject == null;
            if (noSubject) shareSubject = "";
            if (inviteEmailText == null) inviteEmailText = "";
            if (shareText == null) shareText = "";
            if (whatsappText == null) whatsappText = "";

            // Fill the placeholders of the share templates with the user's details.
            if(uniqueCode != null && !uniqueCode.equals("null")){
                inviteEmailText = inviteEmailText.replace("{unique code}", uniqueCode);
                shareSubject = shareSubject.replace("{unique code}", uniqueCode);
                shareText = shareText.replace("{unique code}", uniqueCode);
                whatsappText = whatsappText.replace("{unique code}", uniqueCode);

            }else{
                inviteEmailText = inviteEmailText.replace("{unique code}", "");
                shareSubject = shareSubject.replace("{unique code}", "");
                shareText = shareText.replace("{unique code}","");
                whatsappText = whatsappText.replace("{unique code}", "");


            }

            if(referralLink != null && !referralLink.equals("null")){

                inviteEmailText = inviteEmailText.replace("{referral link}", referralLink);
                shareSubject = shareSubject.replace("{referral link}", referralLink);
                shareText = shareText.replace("{referral link}", referralLink);
                whatsappText = whatsappText.replace("{referral link}", referralLink);

            }else{
                inviteEmailText = inviteEmailText.replace("{referral link}", "");
                shareSubject = shareSubject.replace("{referral link}", "");
                shareText = shareText.replace("{referral link}","");
                whatsappText = whatsappText.replace("{referral link}","");


            }

            if(referralCode != null && !referralCode.equals("null")){
                inviteEmailText = inviteEmailText.replace("{referrer code}", referralCode);
                shareSubject = shareSubject.replace("{referrer code}", referralCode);
                shareText = shareText.replace("{referrer code}", referralCode);
                whatsappText = whatsappText.replace("{referrer code}", referralCode);
            }else{
                inviteEmailText = inviteEmailText.replace("{referrer code}","");
                shareSubject    = shareSubject.replace("{referrer code}", "");
                shareText       = shareText.replace("{referrer code}", "");
                whatsappText    = whatsappText.replace("{referrer code}", "");

            }

            if(firstName != null && !firstName.equals("null")){
                inviteEmailText = inviteEmailText.replace("{customer name}", firstName);
                shareSubject = shareSubject.replace("{customer name}", firstName);
                shareText = shareText.replace("{customer name}", firstName);
                whatsappText = whatsappText.replace("{customer name}", firstName);

            }else{
                inviteEmailText = inviteEmailText.replace("{customer name}", "");
                shareSubject = shareSubject.replace("{customer name}", "");
                shareText = shareText.replace("{customer name}","");
                whatsappText = whatsappText.replace("{customer name}","");

            }

            if(email != null && !email.equals("null")){

                inviteEmailText = inviteEmailText.replace("{customer email}", email);
                shareSubject = shareSubject.replace("{customer email}", email);
                shareText = shareText.replace("{customer email}", email);
                whatsappText = whatsappText.replace("{customer email}", email);

            }else{

                inviteEmailText = inviteEmailText.replace("{customer email}", "");
                shareSubject = shareSubject.replace("{customer email}", "");
                shareText = shareText.replace("{customer email}","");
                whatsappText = whatsappText.replace("{customer email}","");

            }

            // A default message of the link, a space and the share text; every click listener
            // rebuilds shareMessage from the templates anyway.
            shareMessage = referralLink + " " + shareText;
            // Restoring null keeps the gmail listener from adding an empty subject.
            if (noSubject) shareSubject = null;

        } catch (JSONException e) {

            Log.e("IR-SBVC", "Error6 = "+e);
            IxvoRaImpl.shareScreenAllowed  = true;
            finish();

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 1 matches the requests made in checkContactsPermission; any other code is
        // ignored.
        switch (requestCode) {
            case 1: {
                // An empty grantResults, as when the request is cancelled, counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant the contacts are loaded directly, without the progress dialog
                    // that syncContacts shows.
                    new ContactsLoader(context ,referralCallback);
                } else {
                    IxvoRaImpl.logDebug("READ_CONTACTS_PERMI","Denied");
                }
            }
        }
    }

    // Icon size in pixels for the screen density.
    public int getIconSize(){

        // Each half-step of density adds 24 pixels from 48 at 1.0: density 2.75 falls in the 2.5
        // to 3.0 bucket and gives 120. Densities below 1.0 or from 4.5 upwards fall to the else
        // branch and give 72.
        final float scale = context.getResources().getDisplayMetrics().density;

        if(scale >= 1.0f && scale<1.5){
            return 48;
        }else if(scale >= 1.5 && scale < 2.0f){
            return  72;
        }
        else if(scale >= 2.0f && scale < 2.5){
            return 96;
        }
        else if(scale >= 2.5 && scale < 3.0f){
            return 120;
        }
        else if(scale >= 3.0f && scale < 3.5){
            return 144;
        }
        else if(scale >= 3.5 && scale < 4.0f){
            return 168;
        }
        else if(scale >= 4.0f && scale <4.5){
            return 192;
        }else {
            return 72;
        }
    }


    /**
     * Intent-mode setup; it must follow the Intent constructor, which sets preferences and intent.
     * It reads the ids from app metadata, the subscription id from preferences and the bundle from
     * the intent extra, starts an empty channel list and fetches the campaign, whose callback runs
     * loadUserData.
     */
    public void initFromIntent(){
        if(isIntentMode){
            context = appContext;
        }
        AppMetaData appMetaData = new AppMetaData(context);
        businessId = appMetaData.getBusinessId();
        encryptedBusinessId = appMetaData.getBusinessIdEncrypted();
        subscriptionId = preferences.getString("subscriptionID", "");
        // If the extra "com.ixvora.sdk.view.params" is missing, params is null and the getInt call
        // below throws.
        params = intent.getBundleExtra("com.ixvora.sdk.view.params");
        campaignId  = params.getInt("campaignID");

        enabledChannels = new ArrayList<>();

        CampaignManager campaignManager = CampaignManager.create(context);
        // The callback stores the campaign data before calling loadUserData, which reads it.
        campaignManager.fetchCampaign(campaignId, new CampaignManager.CampaignCallback() {
            @Override
            public void onCampaignResult(JSONObject campaignData, String status, String message) {
                InviteShareActivity.this.campaignData = campaignData;
                loadUserData(message);
            }
        });
    }

    /**
     * Posts to the main looper and attaches a click handler to each icon that buildShareView
     * created. Each handler builds an ACTION_SEND intent aimed at one app's package, wraps it in a
     * chooser, records the invite with IxvoRaApi and calls reportShareSource; trackInvite gets a
     * short key and reportShareSource a display name.
     */
    public void setShareClickListeners(){

        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {


                if(whatsappIcon != null) {
                    whatsappIcon.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent sharingIntent = new Intent("android.intent.action.SEND");
                            sharingIntent.setType("text/plain");
                            sharingIntent.setPackage("com.whatsapp");

                            // Texts are read at click time, so details applied after the view was
                            // built are used. With whatsappText "Hi" and referralLink "L" the
                            // message is "Hi\nL?r=wa"; the other listeners use their own suffix
                            // (fb, tw, li, pi, sms, tl), and the google plus listener appends only
                            // a space.
                            shareMessage = whatsappText + "\n" + referralLink + "?r=wa";
                            sharingIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                            IxvoRaApi.getInstance(context).trackInvite("watsapp");
                            reportShareSource("WhatsApp");
                        }
                    }));
                }

                if(gmailIcon != null) {
                    gmailIcon.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent sharingIntent = new Intent("android.intent.action.SEND");
                            // The email share uses the text/html type and the separate
                            // inviteEmailText template rather than shareText.
                            sharingIntent.setType("text/html");
                            sharingIntent.setPackage("com.google.android.gm");

                            sharingIntent.putExtra("android.intent.extra.TEXT", inviteEmailText);
                            // The subject extra is added only when a subject exists;
                            // applyUserDetails keeps shareSubject null when none was supplied.
                            if (shareSubject != null)
                                sharingIntent.putExtra("android.intent.extra.SUBJECT", shareSubject);

                            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                            IxvoRaApi.getInstance(context).trackInvite("email");
                            reportShareSource("Gmail");
                        }
                    }));
                }

                if(contactsIcon != null) {
                    contactsIcon.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The source is reported right after syncContacts even when it only
                            // requested the permission and loaded nothing.
                            syncContacts();
                            reportShareSource("Contact Sync");
                        }
                    }));
                }

                if(messengerIcon != null) {
                    messengerIcon.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent sharingIntent = new Intent("android.intent.action.SEND");
                            sharingIntent.setType("text/plain");
                            sharingIntent.setPackage("com.facebook.orca");

                            // Messenger and Facebook both use shareText with the same "?r=fb"
                            // suffix but record different invite keys.
                            shareMessage = shareText + "\n" + referralLink + "?r=fb";
                            sharingIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                            IxvoRaApi.getInstance(context).trackInvite("fbMessage");
                            reportShareSource("Facebook Messenger");
                        }
                    }));
                }

                if(facebookIcon != null) {
                    facebookIcon.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent sharingIntent = new Intent("android.intent.action.SEND");
                            sharingIntent.setType("text/plain");
                            sharingIntent.setPackage("com.facebook.katana");

                            shareMessage = shareText + "\n" + referralLink + "?r=fb";
                            sharingIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                            IxvoRaApi.getInstance(context).trackInvite("fbShare");
                            reportShareSource("Facebook");
                        }
                    }));
                }

                if(twitterIcon != null) {
                    twitterIcon.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent sharingIntent = new Intent("android.intent.action.SEND");
                            sharingIntent.setType("text/plain");
                            sharingIntent.setPackage("com.twitter.android");

                            shareMessage = shareText + "\n" + referralLink + "?r=tw";
                            sharingIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                            IxvoRaApi.getInstance(context).trackInvite("tweet");
                            reportShareSource("Twitter");
                        }
                    }));
                }

                if(linkedinIcon != null) {
                    linkedinIcon.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent sharingIntent = new Intent("android.intent.action.SEND");
                            sharingIntent.setType("text/plain");
                            sharingIntent.setPackage("com.linkedin.android");

                            shareMessage = shareText + "\n" + referralLink + "?r=li";
                            sharingIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                            IxvoRaApi.getInstance(context).trackInvite("linkedin");
                            reportShareSource("LinkedIn");
                        }
                    }));
                }

                if(googlePlusIcon != null) {
                    googlePlusIcon.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent sharingIntent = new Intent("android.intent.action.SEND");
                            sharingIntent.setType("text/plain");
                            sharingIntent.setPackage("com.google.android.apps.plus");

                            shareMessage = shareText + "\n" + referralLink + " ";
                            sharingIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                            IxvoRaApi.getInstance(context).trackInvite("gShare");
                            reportShareSource("Google+");
                        }
                    }));
                }

                if(pinterestIcon != null) {
                    pinterestIcon.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent sharingIntent = new Intent("android.intent.action.SEND");
                            sharingIntent.setType("text/plain");
                            sharingIntent.setPackage("com.pinterest");

                            shareMessage = shareText + "\n" + referralLink + "?r=pi";
                            sharingIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                            IxvoRaApi.getInstance(context).trackInvite("pinterest");
                            reportShareSource("Pinterest");
                        }
                    }));
                }

                if(smsIcon != null) {
                    smsIcon.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Below API 19 this handler does nothing; the icon itself is only
                            // built from API 19 upwards.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context.getApplicationContext());
                                Intent sharingIntent = new Intent("android.intent.action.SEND");
                                sharingIntent.setType("text/plain");
                                // The intent targets whichever app is the default SMS app at click
                                // time, which may differ from the one whose icon was shown.
                                sharingIntent.setPackage(defaultSmsPackageName);

                                shareMessage = shareText + "\n" + referralLink + "?r=sms ";
                                sharingIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                                IxvoRaApi.getInstance(context).trackInvite("sms");
                                reportShareSource("SMS");
                            }
                        }
                    }));
                }

                if(telegramIcon != null) {
                    telegramIcon.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent sharingIntent = new Intent("android.intent.action.SEND");
                            sharingIntent.setType("text/plain");
                            sharingIntent.setPackage("org.telegram.messenger");

                            // Telegram reuses the whatsappText template rather than shareText.
                            shareMessage = whatsappText + "\n" + referralLink + "?r=tl ";
                            sharingIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                            IxvoRaApi.getInstance(context).trackInvite("telegram");
                            reportShareSource("Telegram");
                        }
                    }));
                }
            }
        });
    }
}
