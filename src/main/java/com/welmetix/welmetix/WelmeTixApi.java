package com.welmetix.welmetix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public abstract class WelmeTixApi {

  /**
   * Every call goes through WelmeTixApiImpl.getInstance with the given context.
   */
  public static WelmeTixApi getInstance(Context context) {
    return WelmeTixApiImpl.getInstance(context);
  }

  /**
   * Logs an EVENT
   *
   * @param action   String that defines the event
   * @param props    JsonObject sent with the event
   * @param campName String name of program or campaign that is driving external traffic
   * @param source   String name of source of traffic
   */
  public abstract void trackEvent(@NonNull String action, JSONObject props, String campName,
                                  String source);


  /**
   * To be used for SESSION de-registration.
   */
  public abstract void clearSession();


  /**
   * To be used for sending notification click information
   *
   * @param intent Pass the intent received from NV Notification
   */
  public abstract void handleIntent(Intent intent);

  /**
   * To be used for checking whether the received intent is from NV notification
   *
   * @param intent Pass the intent received from NV Notification
   */
  public abstract Boolean isNotificationIntent(Intent intent);

  /**
   * Package-private, so it is only called from the lifecycle callbacks, on first launch, before
   * updateDevice.
   */
  abstract void registerDevice();

  abstract void updateDevice();


  /**
   * Handles the data URI an activity was started with, as for deep link hits.
   */
  public abstract void handleDeepLink(Uri uri);

}
