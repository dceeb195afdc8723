/*
 * CampaignLogin uses it, and "success" in Authentication opens the campaign.
 */
package com.ixvora.ixvora.IRInterfaces;

import org.json.JSONObject;

/** Receives the result of IxvoRaApi.userDetails on the main thread. */
public interface UserDetailsCallback {
    void userDetails(JSONObject response);
}
