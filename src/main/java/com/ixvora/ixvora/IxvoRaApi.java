/*
 * Declares the SDK's public operations as abstract methods, with a static getInstance that hands
 * off to IxvoRaImpl.obtainInstance. Most operations return nothing. Their results come through
 * listeners registered with userDetailListener, ir_TrackingCallbackListener, closeButtonListener
 * or setOnShareIconClickListener. CampaignLogin, for example, registers its UserDetailsCallback
 * before it calls userDetails.
 */
package com.ixvora.ixvora;

import android.content.Context;

import com.ixvora.ixvora.IRInterfaces.IRCloseButtonCallbackInterface;
import com.ixvora.ixvora.IRInterfaces.IRTrackReferrerCode;
import com.ixvora.ixvora.IRInterfaces.IRTrackingCallback;
import com.ixvora.ixvora.IRInterfaces.IxvoRaSharingInterface;
import com.ixvora.ixvora.IRInterfaces.OnShareClickListener;
import com.ixvora.ixvora.IRInterfaces.ShareBtnViewInterface;
import com.ixvora.ixvora.IRInterfaces.UserDetailsCallback;

import org.json.JSONObject;

/**
 * The referral SDK's public API. getInstance hands out the one IxvoRaImpl, pointed at the given
 * context (pass an Activity: dialogs and screens are shown on it).
 */
public abstract class IxvoRaApi {

    /**
     * Nothing is cached here: every call goes to IxvoRaImpl.obtainInstance with the context given.
     */
    public static IxvoRaApi getInstance(Context context) {
        return IxvoRaImpl.obtainInstance(context);
    }

    public abstract void ShareBtnView(ShareBtnViewInterface shareBtnViewInterface, int campaignID);

    public abstract void closeButtonListener(IRCloseButtonCallbackInterface closeButtonCallbackInterface);

    public abstract void getReferrerCode(IRTrackReferrerCode irTrackReferrerCode);

    /**
     * The only operation declared here that returns its result directly instead of through a
     * callback.
     */
    public abstract JSONObject getReferringParams();

    public abstract void getSharingDetails(IxvoRaSharingInterface helpers, String name, String email, String mobile, int campaignID);

    public abstract void inline_btn(int campaignID);

    public abstract void invite(String ruleName);

    public abstract void ir_TrackingCallbackListener(IRTrackingCallback irTrackingCallback);

    public abstract void setLocale(String locale);

    public abstract void setOnShareIconClickListener(OnShareClickListener shareClickListener);

    public abstract void showPopup(String popupName, int campaignID);

    public abstract void showWelcomeMessage();

    public abstract void trackInvite(String channel);

    /**
     * purchaseValue is an int, so any fractional amount has to be rounded before the call.
     */
    public abstract void tracking(String eventName, String orderID, int purchaseValue, String referCode, String uniqueCode, String customValue, JSONObject extraData);

    public abstract void userDetailListener(UserDetailsCallback userDetailsCallback);

    /**
     * CampaignLogin passes null for subscriptionID and customValue, and the campaignID taken from
     * its launch extras or from the fetched campaign.
     */
    public abstract void userDetails(String name, String email, String mobile, int campaignID, String subscriptionID, String customValue);
}
