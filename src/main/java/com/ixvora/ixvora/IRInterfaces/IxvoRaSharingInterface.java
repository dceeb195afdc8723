/*
 * Single method; every share text arrives in one JSONObject argument.
 */
package com.ixvora.ixvora.IRInterfaces;

import org.json.JSONObject;

/** Receives the share texts built by IxvoRaApi.getSharingDetails. */
public interface IxvoRaSharingInterface {
    void getShareData(JSONObject shareData);
}
