/*
 * All the work happens in the constructor, so creating the object is the whole call. It writes the
 * link's values through PrefsManager. Then it starts ThankYouMessenger, which reads a "referrer"
 * preference for its request.
 */
package com.ixvora.ixvora;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvora.ixvora.network.ThankYouMessenger;
import com.ixvora.ixvora.utils.AppMetaData;
import com.ixvora.ixvora.utils.PrefsManager;

/**
 * Takes in a referral link of the form https://ref-r.com/x/y/<campaignId>/<refererId>?query. When
 * the link is new (referrerCheck), it stores the referrer as "<bid>-<refererId>-<campaignId>" with
 * its time and source "deep-link", the link's ids, and its ir_code as referrer_code, then asks for
 * the referrer's welcome message.
 */
class ReferralLinkResolver {

    ReferralLinkResolver(Context context, String campaignId, String refererId, boolean referrerCheck, String query) {
        // With referrerCheck false, nothing is stored and no request is started.
        if (!referrerCheck)
            return;
        PrefsManager prefs = new PrefsManager(context);
        int bid = new AppMetaData(context).getBusinessId();
        prefs.putString2("m_campaign_id", campaignId);
        prefs.putString2("referer_id", refererId);
        // For example, bid 12, refererId "u7" and campaignId "45" give "12-u7-45";
        // ThankYouMessenger later keeps the first three "-" parts of this value.
        prefs.putString2("referrer", bid + "-" + refererId + "-" + campaignId);
        prefs.putLong2("referrer_time", System.currentTimeMillis());
        prefs.putString2("ir_ref_source", "deep-link");
        if (!TextUtils.isEmpty(query)) {
            // The query is put on a base URL only so that Uri can parse it; "a=1&ir_code=XY"
            // yields "XY", and a missing or empty ir_code stores nothing.
            String code = Uri.parse("https://ref-r.com/?" + query).getQueryParameter("ir_code");
            if (!TextUtils.isEmpty(code))
                prefs.putString2("referrer_code", code);
        }
        new ThankYouMessenger(context).sendThankYouMessage();
    }
}
