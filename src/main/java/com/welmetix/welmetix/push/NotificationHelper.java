/*
 * Builds the parts of a push notification that other classes in the package combine: a
 * NotificationCompat.Builder bound to a channel, vibration, a sound Uri, and the small icon and
 * its tint. createBuilder picks the channel id from a JSON channel config in a fixed order: the
 * client id, then the default id, then the fixed "general_notification" id. If that channel does
 * not exist on the device, or the caller is one of three named update services, it switches to the
 * general channel and creates that channel when it is absent. The other public methods are
 * independent lookups that callers apply to the builder they get back. No state is kept between
 * calls; each method works only from the Context and arguments it is given.
 */
package com.welmetix.welmetix.push;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.welmetix.welmetix.internal.NvLogger;

import app.datetime.AppIconLoader;

import org.json.JSONObject;

public class NotificationHelper {

    // Reads the channel id from the default channel config, falling back to the general channel.
    private String getChannelIdFromConfig(String defaultConfigChannel) {
        // Parses the argument as a JSON object and returns its "id" string, so {"id":"promo"}
        // gives "promo". The general channel id is kept in three cases: empty text, an object
        // without "id", or text that throws while parsing (the error is logged). A null argument
        // throws on isEmpty, is caught, and also keeps the general id.
        String channelId = "general_notification";
        try {
            if (!defaultConfigChannel.isEmpty()) {
                JSONObject defaultJson = new JSONObject(defaultConfigChannel);
                if (defaultJson.length() > 0) {
                    if (defaultJson.has("id")) {
                        channelId = defaultJson.getString("id");
                    }
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NB", "Default Channel Config Error = " + e, 1);
        }
        return channelId;
    }

    // GET Notification Channel ID. As per Priority is follow:
    // 1- Client channel in the config
    // 2- Default channel in the config
    // 3- General Notification
    private String getChannelIdFromPayload(String channelConfig) {
        // The "client" and "default" values are JSON objects stored as strings, so each is parsed
        // a second time. For example {"client":"{\"id\":\"sales\"}","default":"{\"id\":\"news\"}"}
        // gives "sales". If the client string has no "id", isChannelEmpty stays true and the same
        // input gives "news".
        String channelId = "general_notification";
        try {
            JSONObject jsonObject = null;
            boolean isChannelEmpty = true;
            if (channelConfig != null && !channelConfig.isEmpty()) {
                jsonObject = new JSONObject(channelConfig);
                if (jsonObject.length() > 0) {
                    if (jsonObject.has("client")) {
                        String clientString = jsonObject.getString("client");
                        if (!clientString.isEmpty()) {
                            JSONObject clientJson = new JSONObject(clientString);
                            if (clientJson.length() > 0) {
                                if (clientJson.has("id")) {
                                    isChannelEmpty = false;
                                    channelId = clientJson.getString("id");
                                }
                            }
                        }
                    }
                }
            }
            // Fall back to the default channel config
            if (isChannelEmpty && jsonObject != null) {
                // jsonObject stays null when channelConfig is null or empty, so the default lookup
                // is skipped and the general id is returned.
                if (jsonObject.has("default")) {
                    String defaultConfigChannel = jsonObject.getString("default");
                    channelId = getChannelIdFromConfig(defaultConfigChannel);
                }
            }
        } catch (Exception e) {
            // On any parse error the id assigned before the exception is returned, which is the
            // general id unless a client id was already read.
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NB", "Error7 = " + e, 1);
        }
        return channelId;
    }


    // GET VIBRATION
    @SuppressLint("MissingPermission")
    public NotificationCompat.Builder applyVibration(Context mContext, NotificationCompat.Builder builder, Bundle content) {
        // Vibration is added only when the payload's "setVib" is "1" and the ringer is in vibrate
        // mode. In normal or silent mode the builder is returned unchanged.
        boolean isVibrationRepeated = false;
        String setVibrate = "0";
        if (content != null) {
            try {
                if (content.containsKey("setVib")) {
                    setVibrate = content.getString("setVib");
                }
            } catch (Exception e) {
                NvLogger.log(mContext, NvLogger.LogLevel.ERROR, "NV-NB", "Error2 = " + e, 0);
            }
        }

        final AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int ringerMode = audioManager.getRingerMode();
            boolean isPhoneVibrate = ringerMode == AudioManager.RINGER_MODE_VIBRATE;

            if (isPhoneVibrate && setVibrate != null && setVibrate.equals("1")) {
                try {
                    // The default pattern is repeated unless a custom pattern is played directly
                    boolean repeatDefaultPattern = true;
                    if (content.containsKey("vibMode")) {
                        String vibMode = content.getString("vibMode");
                        if (vibMode != null) {
                            if (!vibMode.isEmpty()) {
                                // A vibMode such as "p(0,200,100,300)" becomes the array
                                // {0,200,100,300} and is played once through the Vibrator (-1
                                // means no repeat). A non-numeric entry throws
                                // NumberFormatException; the catch logs it and isVibrationRepeated
                                // stays false, so no pattern is set.
                                if (vibMode.startsWith("p(")) {
                                    int start = vibMode.indexOf("(");
                                    int last = vibMode.lastIndexOf(")");
                                    String substr = vibMode.substring(start + 1, last);
                                    String[] substrAarray = substr.split(",");
                                    long[] pattern = new long[substrAarray.length];
                                    for (int i = 0; i < substrAarray.length; i++) {
                                        pattern[i] = Long.parseLong(substrAarray[i]);
                                    }
                                    // Only above API 23 is the custom pattern played and the
                                    // builder pattern skipped. On API 23 and below the parsed
                                    // array is discarded and the fixed pattern below is used.
                                    if (Build.VERSION.SDK_INT > 23) {
                                        Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                                        if (v != null && v.hasVibrator()) {
                                            v.vibrate(pattern, -1);
                                        }
                                        repeatDefaultPattern = false;
                                    }
                                }
                            }
                        }
                    }
                    isVibrationRepeated = repeatDefaultPattern;
                } catch (Exception e) {
                    NvLogger.log(mContext, NvLogger.LogLevel.ERROR, "NV-NB", "Error3 = " + e, 0);
                }
            }
        }

        if (isVibrationRepeated) {
            // Vibration arrays alternate off and on durations in milliseconds, starting with a
            // delay: wait 1s, vibrate 1s, pause 1s, vibrate 1s, pause 1s.
            long PATTERN[] = {1000, 1000, 1000, 1000, 1000};
            builder.setVibrate(PATTERN);
        }

        return builder;
    }

    // GET SOUND
    public Uri getSoundUri(Context mContext, String soundRes) {
        Uri defaultSound = null;
        int soundResId = new AppIconLoader(mContext).getSoundResourceId(soundRes);
        defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (soundResId != 0) {
            Uri soundPath = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + soundResId);
            return soundPath;
        }
        return defaultSound;
    }

    // CREATE BUILDER
    public NotificationCompat.Builder createBuilder(Context mContext, String channel, String serviceName) {
        // The result stays null on API 26+ when the notification manager is missing or channel
        // lookup throws, so callers must handle a null builder. A null serviceName throws on
        // equals and also ends in that null return.
        NotificationCompat.Builder builder = null;
        String channelId = "general_notification";
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    boolean isChannelMissing = false;

                    // These three service names post on the general channel without reading the
                    // channel config.
                    if (serviceName.equals("UpdateNotificationService") || serviceName.equals("UpdateCrouselPN") || serviceName.equals("UpdateRatingPN")) {
                        isChannelMissing = true;
                    } else {
                        // PRIORITY 1 : Channel ID passed from NV-Panel
                        channelId = getChannelIdFromPayload(channel);
                        // getNotificationChannel returns null when the app has not created a
                        // channel with this id, and that triggers the general-channel fallback
                        // below.
                        NotificationChannel notificationChannel = manager.getNotificationChannel(channelId);

                        NvLogger.logWithoutContext(NvLogger.LogLevel.DEBUG, "NV-NB", "Channel Details => " + notificationChannel, 0);

                        if (notificationChannel == null) {
                            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-NB", "Corresponding to ChannelID = " + "general_notification" + " passed in NV-Panel, NO CHANNEL is found in the App.\nSo, Bluewave's Default Channel will be used.", 1);
                            isChannelMissing = true;
                        } else {
                            isChannelMissing = false;
                            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-NB", "Corresponding to ChannelID = " + channelId + " passed in NV-Panel, CHANNEL is found in the App.", 1);
                        }
                    }

                    // The general channel is created before the builder is used because on API 26+
                    // a notification posted to a channel that does not exist is not shown.
                    if (isChannelMissing) {
                        channelId = "general_notification";
                        // DEFAULT CHANNEL CREATION
                        createDefaultChannel(mContext);
                    }

                    builder = new NotificationCompat.Builder(mContext, channelId);
                    return builder;
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NB", "Error6 = Notification Manager is found NULL.", 1);
                    return builder;
                }
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NB", "Channel Config Error9 = " + e, 1);
                return builder;
            }
        } else {
            // Below API 26 there are no channels, so the builder is created without a channel id.
            builder = new NotificationCompat.Builder(mContext);
            return builder;
        }
    }

    /**
     * Creates the general channel only if it is absent, which makes repeated calls harmless. Once
     * a channel exists, the app cannot change its importance or sound afterwards.
     */
    void createDefaultChannel(Context mContext) {
        String channelId = "general_notification";
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // CHECK CHANNEL CREATED
                if (manager.getNotificationChannel(channelId) == null) {
                    String channelName = "General Notification";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;

                    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);

                    String channelDescription = "General Notification(s)";
                    notificationChannel.setDescription(channelDescription);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    // On API 26+ channel settings govern each notification posted to the channel.
                    // This channel has vibration off and the default sound with null audio
                    // attributes, so a pattern set by applyVibration does not apply on it.
                    notificationChannel.enableVibration(false);
                    notificationChannel.setShowBadge(false);
                    notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
                    notificationChannel.setBypassDnd(false);
                    notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);

                    manager.createNotificationChannel(notificationChannel);
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-NB", "Default Channel is already created. So, no need to create it again.!!", 2);
                }
            }
        }
    }

    public int getSmallIconColor(Context mContext) {
        // The hex string is passed to AppIconLoader as the default for the
        // "push_small_icon_background" color. If the lookup throws, the same parsed color is kept.
        int color = Color.parseColor("#a03844");
        try {
            AppIconLoader iconLoader = new AppIconLoader(mContext);
            color = iconLoader.getColor("push_small_icon_background", "#a03844");
        } catch (Exception e) {
            NvLogger.log(mContext, NvLogger.LogLevel.ERROR, "NV-NB", "Error4 = " + e, 0);
        }
        return color;
    }

    public int getSmallIcon(Context mContext) {
        // Resolves in two steps: the string resource nv_monoImageName names a drawable, and that
        // drawable's id is returned. If either is missing (getIdentifier returns 0), it falls back
        // to sm_push_logo on API 21+ or sm_push below. The result is 0 when nothing is found or a
        // lookup throws.
        int pushLogo = 0;
        try {
            Boolean isDefaultIcon = false;
            int iconId = mContext.getResources().getIdentifier("nv_monoImageName", "string", mContext.getPackageName());
            if (iconId != 0) {
                String iconName = mContext.getString(iconId);
                pushLogo = mContext.getResources().getIdentifier(iconName, "drawable", mContext.getPackageName());
                if (pushLogo == 0) {
                    isDefaultIcon = true;
                }
            } else {
                isDefaultIcon = true;
                pushLogo = 0;
            }

            if (isDefaultIcon == true) {
                if (Build.VERSION.SDK_INT >= 21) {
                    pushLogo = mContext.getResources().getIdentifier("sm_push_logo", "drawable", mContext.getPackageName());
                } else {
                    pushLogo = mContext.getResources().getIdentifier("sm_push", "drawable", mContext.getPackageName());
                }
            }
        } catch (final Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NB", "Error8 = " + e, 0);
        }
        return pushLogo;
    }
}
