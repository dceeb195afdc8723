/*
 * Process-wide singleton holding the fields of one campaign object: parse() copies them out of the
 * JSON, using defaults for missing keys, and the getters return those copies. Until the first
 * successful parse every getter returns null or 0. A rejected parse leaves the previously loaded
 * campaign in place.
 */
package com.ixvora.ixvora.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The campaign the SDK works with at the moment: parse() takes one campaign object of the widget
 * settings (ir_widget_<bid>.txt, "campaigns"[]) and the getters read its fields.
 */
public class AuthSession {

    /**
     * Created lazily by getInstance, whose synchronized creation keeps a single instance across
     * threads.
     */
    private static AuthSession instance;

    private String status, campaignId, shareText, whatsappText, inviteMail, shareSubject;
    private int loginType;
    private JSONArray channelIds;

    public static synchronized AuthSession getInstance() {
        if (instance == null)
            instance = new AuthSession();
        return instance;
    }

    /**
     * Loads the campaign; false (and nothing kept) when it is null or has no campaignID.
     */
    public synchronized boolean parse(JSONObject campaign) {
        // Rejecting before any assignment keeps the previous campaign's fields intact rather than
        // half overwritten.
        if (campaign == null || !campaign.has("campaignID"))
            return false;
        // Defaults apply field by field, e.g. a campaign without auto_login gets "1" and one
        // without login_type gets 1.
        status = campaign.optString("auto_login", "1");
        campaignId = campaign.optString("campaignID", "");
        loginType = campaign.optInt("login_type", 1);
        shareText = campaign.optString("shareText", "");
        whatsappText = campaign.optString("whatsapp", "");
        inviteMail = campaign.optString("inviteMail", "");
        shareSubject = campaign.optString("inviteMailSubj", "");
        channelIds = campaign.optJSONArray("channels");
        // Normalised so that after any successful parse getChannelIds returns an empty array
        // rather than null.
        if (channelIds == null)
            channelIds = new JSONArray();
        return true;
    }

    /**
     * The campaign's auto_login: "0" means the user cannot be logged in from the app.
     */
    public String getStatus() {
        return status;
    }

    public String getCampaignId() {
        return campaignId;
    }

    /**
     * 2: users are known by mobile number; otherwise by email.
     */
    public int getLoginType() {
        return loginType;
    }

    public String getShareText() {
        return shareText;
    }

    public String getWhatsappText() {
        return whatsappText;
    }

    public String getInviteMail() {
        return inviteMail;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    /**
     * The share channels enabled for the campaign, as string ids ("2".."18").
     */
    public JSONArray getChannelIds() {
        return channelIds;
    }
}
