/*
 * Resolves one campaign from the widget settings file that WidgetSettingsFetcher stores and
 * reports it to a CampaignCallback on the main thread. fetchCampaign reads the business id from
 * the manifest and checks connectivity. On a worker thread it then reads
 * ir_widget_<businessId>.txt through JsonFileReader and scans its campaigns array for the
 * requested campaignID, using default_campaign when the request is 0. appContext and sdk are
 * static, so the latest create or createWithSdk call sets them for all instances, and create keeps
 * whatever sdk an earlier call stored.
 */
package com.ixvora.ixvora.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvora.ixvora.IxvoRaImpl;
import com.ixvora.ixvora.utils.JsonFileReader;

/**
 * Loads campaign data from the locally stored widget settings.
 */
public class CampaignManager {

    /**
     * Shared by all instances and replaced on each create or createWithSdk call.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Only createWithSdk sets this; it stays null until then and is passed to isFileWritten.
     */
    @SuppressLint("StaticFieldLeak")
    private static IxvoRaImpl sdk;
    /**
     * Loaded again at the start of each fetchCampaign; it names the widget file.
     */
    private int businessId;
    /**
     * The resolved campaign id, also reported in the inactive result.
     */
    private int campaignId;
    /**
     * Replaced by each fetchCampaign; notifyCallback reads this field when its posted task runs,
     * so a later fetchCampaign on the same instance redirects pending results.
     */
    private CampaignCallback callback;

    /**
     * Callback interface for campaign data loading
     */
    public interface CampaignCallback {
        void onCampaignResult(JSONObject campaignData, String status, String message);
    }

    /**
     * Factory method to create CampaignManager instance
     */
    public static CampaignManager create(Context context) {
        appContext = context;
        return new CampaignManager();
    }

    /**
     * Factory method to create CampaignManager instance with SDK
     */
    public static CampaignManager createWithSdk(Context context, IxvoRaImpl sdkInstance) {
        appContext = context;
        sdk = sdkInstance;
        return new CampaignManager();
    }

    /**
     * Looks up campaign data in the stored widget settings
     *
     * @param campaignId The campaign ID to fetch (0 for default)
     * @param callback   Callback to receive the result
     */
    public void fetchCampaign(final int campaignId, CampaignCallback callback) {
        try {
            // If the manifest read throws, businessId keeps its previous value, which is 0 on a
            // new instance.
            loadBusinessId();
            this.callback = callback;
            ConnectivityChecker cc = ConnectivityChecker.create(appContext);
            // Offline, the result is "fail" without reading the locally stored file.
            if (cc.isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean success = false;
                        boolean isInactive = false;
                        boolean dataFound = false;
                        try {
                            // Initialize JsonFileReader
                            JsonFileReader reader = new JsonFileReader(appContext);

                            // When the file is not flagged as written, "Request timeout" is
                            // reported and the run ends.
                            if (reader.isFileWritten("WidgetFileWritten", sdk)) {
                                // Read Widget File Data
                                String widgetFileName = "ir_widget_" + businessId + ".txt";
                                JSONObject widgetSettings = reader.read(widgetFileName);
                                if (widgetSettings != null) {
                                    // For example, a request for 0 with default_campaign 5
                                    // searches for campaign 5; a missing default_campaign throws
                                    // before isInactive is set, giving "Campaign data not found".
                                    if (campaignId != 0) {
                                        CampaignManager.this.campaignId = campaignId;
                                    }

                                    if (campaignId == 0) {
                                        CampaignManager.this.campaignId = widgetSettings.getInt("default_campaign");
                                    }

                                    JSONArray campaigns = widgetSettings.getJSONArray("campaigns");
                                    // Set before the scan so that a list with no match, or an
                                    // empty list, reports the campaign as inactive; for example,
                                    // searching 5 in campaigns 3 and 4 ends inactive.
                                    isInactive = true;
                                    if (campaigns.length() > 0) {
                                        for (int i = 0; i < campaigns.length(); i++) {
                                            JSONObject obj = campaigns.getJSONObject(i);
                                            if (CampaignManager.this.campaignId == obj.getInt("campaignID")) {
                                                dataFound = true;
                                                isInactive = false;
                                                success = true;
                                                // The first matching entry is sent whole with
                                                // "success", and break stops the scan.
                                                notifyCallback(obj, "success", "Successfully data found.");
                                                break;
                                            } else {
                                                isInactive = true;
                                            }
                                        }
                                    } else {
                                        isInactive = true;
                                    }
                                } else {
                                    // A null read leaves isInactive false, so the report below is
                                    // "Campaign data not found".
                                    IxvoRaImpl.logDebug("IR-CF", "Widget File Not Written!!");
                                }
                            } else {
                                // Widget settings are not stored yet; nothing else is reported
                                notifyCallback(null, "fail", "Request timeout");
                                // The return skips the fallback report below, so this case gives
                                // exactly one callback.
                                return;
                            }
                        } catch (Exception ex) {
                            // After an exception the outcome depends on how far the run got: if
                            // isInactive was already set, the inactive result is sent.
                            IxvoRaImpl.logDebug("IR-CF", "Error1 = " + ex);
                        }
                        if (!dataFound && !success) {
                            if (isInactive) {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("campaignID", CampaignManager.this.campaignId);
                                    // An inactive campaign is still reported as "success", with an
                                    // object holding only campaignID.
                                    notifyCallback(obj, "success", "Campaign is Inactive.");
                                } catch (Exception ex) {
                                    IxvoRaImpl.logDebug("IR-CF", "Error4 = " + ex);
                                }
                            } else {
                                notifyCallback(null, "fail", "Campaign data not found");
                            }
                        }
                    }
                }).start(); // Start the thread
            } else {
                IxvoRaImpl.logDebug("IR-CF", "No internet connection.");
                notifyCallback(null, "fail", "No internet connection.");
            }
        } catch (Exception ex) {
            IxvoRaImpl.logDebug("IR-CF", "Error2 = " + ex);
            // Failures before the worker thread starts, such as in ConnectivityChecker, are
            // reported as not found.
            notifyCallback(null, "fail", "Campaign data not found");
        }
    }

    private void loadBusinessId() {
        try {
            AppMetaData din = new AppMetaData(CampaignManager.appContext);
            businessId = din.getBusinessId();
        } catch (Exception ex) {
            IxvoRaImpl.logDebug("IR-CF", "Error3 = " + ex);
        }
    }

    /**
     * Notifies the callback on the main thread
     */
    private void notifyCallback(final JSONObject campaign, final String status, final String message) {
        // Looper.getMainLooper puts the callback on the UI thread whichever thread calls this.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            public void run() {
                // With a null callback the result is dropped.
                if (callback != null) {
                    callback.onCampaignResult(campaign, status, message);
                }
            }

        });
    }
}
