/*
 * Turns the extras of one incoming push into typed fields and builds the PendingIntents that its
 * notification taps use. A caller builds the object from an Intent or a Bundle, calls parseBundle
 * once, then reads the getters and calls buildPendingIntent for the body, for each button or for
 * each image slot. parseBundle copies string extras into fields, using "" when an extra is
 * missing. Depending on the type value, it also unpacks the raw carousel JSON into per-slot key,
 * value, title and image fields. buildPendingIntent reads those same fields back, so calling it
 * before parseBundle gives empty or null targets. The stored Context serves logging, icon loading
 * and intent creation.
 */
package app.autostart;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.welmetix.welmetix.internal.NVClickHandler;
import com.welmetix.welmetix.internal.NvLogger;

import app.datetime.AppIconLoader;
import app.datetime.NvUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the parsed state of one push. Every field is null until parseBundle assigns it, and fields
 * copied straight from string extras become "" rather than null when the extra is missing.
 */
public class PushPayload {

    /**
     * The raw extras that parseBundle and getRatingSelectColor read. If this is null, parseBundle
     * logs and returns false without touching any other field.
     */
    Bundle extras;
    /**
     * Kept for the logger calls, NvUtils, the icon loader, and the click Intent and PendingIntent
     * built in buildPendingIntent.
     */
    Context context;
    private String type;
    private String nid;
    private String tag;
    private String sid;
    private String url;
    private String target;
    private String title;
    private String message;
    private String summary;
    private String icon;
    private String bigUrl;
    private String button1Target;
    private String button1Title;
    private String button1Url;
    private String button2Target;
    private String button2Title;
    private String button2Url;
    private String sound;
    private String journeyInfo;
    /**
     * Read with Bundle.getLong, so it stays 0 when the extra is absent or holds zero. getTime
     * boxes it into a Long, which is never null.
     */
    private long time;
    /**
     * Passed through unchanged to the click intent under actionParamsArray. parseBundle never
     * decodes it.
     */
    private String actionParams;
    /**
     * Raw JSON text from the "crousel" extra. Its shape depends on the type: a JSON object holding
     * sticky_push for type 11, and an array of objects with k and v fields for types 3, 6 and 13.
     */
    private String carousel;
    private String actionExtra;
    private String carouselValue0;
    private String carouselValue1;
    private String carouselValue2;
    private String carouselKey0;
    private String carouselKey1;
    private String carouselKey2;
    private String statsUrl;
    private String crossButton;
    private String imageValue0;
    private String imageValue1;
    private String imageValue2;
    private String imageValue3;

    /**
     * Array parsed from the sticky_push string inside the type 11 carousel object. parseBundle
     * reads at most its first four objects into the imageTitle, imageValue and imageKey slots.
     */
    private JSONArray stickyArray;
    private String imageKey0;
    private String imageKey1;
    private String imageKey2;
    private String imageKey3;
    /**
     * Built only for type 11. It gets one "d" string per filled slot and "noImage" per placeholder
     * slot, in slot order.
     */
    private ArrayList<String> imageUrls;
    /**
     * Whatever AppIconLoader returns for this app's own package. It stays null if loading throws.
     */
    private Bitmap largeIcon;
    private String ratingApi;
    private String askReviewValue;
    /**
     * Set only for type 8, as a plain copy of the carousel string.
     */
    private String carouselData;
    /**
     * timerThreshold and timerEnd come only from the type 13 entries keyed nv_timer_threshold and
     * nv_timer_end, and stay as strings.
     */
    private String timerThreshold;
    private String timerEnd;
    private String titleAlt;
    private String messageAlt;

    private String imageTitle0;
    private String imageTitle1;
    private String imageTitle2;
    private String imageTitle3;

    private String channelName;
    private String backgroundColor;
    private String titleColor;
    private String messageColor;
    /**
     * "clickType" for button or body taps and "actionType" for image taps. buildPendingIntent
     * writes callToActionValue under whichever key is current. Being a field, it keeps its last
     * value between calls.
     */
    String extraKey;
    private String channelId;
    /**
     * A field rather than a local. A caller string that matches no case leaves the value from the
     * previous buildPendingIntent call in place, or null on the first call.
     */
    private String callToActionValue;
    /**
     * Replaced with a new Intent on each buildPendingIntent call, then filled with extras and
     * wrapped in the returned PendingIntent.
     */
    private Intent clickIntent;

    /**
     * Gets the extras through NvUtils.getIntentExtras, which may yield null. Nothing is parsed
     * until parseBundle runs.
     */
    public PushPayload(Context context, Intent intent){
        this.context = context;
        NvUtils nvUtils = new NvUtils(this.context);
        this.extras = nvUtils.getIntentExtras(intent);
    }

    /**
     * Stores the given Bundle reference as it is, so parseBundle sees whatever the bundle holds at
     * the moment it runs.
     */
    public PushPayload(Context context, Bundle extras){
        this.context = context;
        this.extras = extras;
    }

    /**
     * Builds the PendingIntent for one tap target. With ctaClick true, caller picks "default",
     * "button1" or "button2". With ctaClick false, caller picks an image slot: image1 to image3
     * for types 3 and 6, or image1 to image4 for type 11. The method returns null when an
     * exception escapes the per-extra guards, for example when caller is null, because a switch on
     * a null String throws NullPointerException into the outer catch.
     */
    public PendingIntent buildPendingIntent(String caller, boolean ctaClick) {
        PendingIntent pendingIntent;
        // These locals start as "", so an unmatched caller, or an image tap on any other type,
        // still produces an intent whose target and url are empty strings.
        String target = "";
        String url = "";

        try {
            if (ctaClick) {
                extraKey = "clickType";
                switch (caller) {
                    case "default":
                        target = getTarget();
                        url = getUrl();
                        // Example: caller "button1" with ctaClick true reads the button1 target
                        // and URL and ends with callToAction "1" and clickType "1" on the intent.
                        callToActionValue = "0";
                        break;
                    case "button1":
                        target = getButton1Target();
                        url = getButton1Url();
                        callToActionValue = "1";
                        break;
                    case "button2":
                        target = getButton2Target();
                        url = getButton2Url();
                        callToActionValue = "2";
                        break;
                }

            } else {
                extraKey = "actionType";
                // Types 3 and 6 take target and URL from the carousel slots that parseBundle
                // filled from a JSON array. A slot the array did not contain is still null here.
                if (getType() != null && (getType().equals("3") || getType().equals("6"))) {
                    switch (caller) {
                        case "image1":
                            target = getCarouselKey0();
                            url = getCarouselValue0();
                            callToActionValue = "0";
                            break;
                        case "image2":
                            target = getCarouselKey1();
                            url = getCarouselValue1();
                            callToActionValue = "1";
                            break;
                        case "image3":
                            target = getCarouselKey2();
                            url = getCarouselValue2();
                            callToActionValue = "2";
                            break;
                    }
                } else if (getType() != null && getType().equals("11")) {
                    switch (caller) {
                        case "image1":
                            target = getImageKey0();
                            url = getImageValue0();
                            callToActionValue = "0";
                            break;
                        case "image2":
                            target = getImageKey1();
                            url = getImageValue1();
                            callToActionValue = "1";
                            break;
                        case "image3":
                            target = getImageKey2();
                            url = getImageValue2();
                            callToActionValue = "2";
                            break;
                        case "image4":
                            target = getImageKey3();
                            url = getImageValue3();
                            callToActionValue = "3";
                            break;
                    }
                }
            }

            // Each extra below has its own guard, so a failure is logged with its own number and
            // the remaining extras are still attempted. If this construction failed on a first
            // call, clickIntent is null, and every putExtra throws and logs.
            try {
                //Getting Intent for click event
                clickIntent = new Intent(context, NVClickHandler.class);
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 55 + " = " + ie.toString(), 0);
            }
            try {
                // The chosen URL goes onto the intent twice, once here as activityToLaunch and
                // again under url below.
                clickIntent.putExtra("activityToLaunch", url);
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 41 + " = " + ie.toString(), 0);
            }
            try {
                clickIntent.putExtra("actionParamsArray", getActionParams());
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 42 + " = " + ie.toString(), 0);
            }
            try {
                clickIntent.putExtra("type", getType());
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 43 + " = " + ie.toString(), 0);
            }
            try {
                // callToAction and the extraKey entry carry the same value. For example, tapping
                // image3 on a type 3 push yields callToAction "2" and actionType "2".
                clickIntent.putExtra("callToAction", callToActionValue);
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 44 + " = " + ie.toString(), 0);
            }
            try {
                clickIntent.putExtra("actionExtra", getActionExtra());
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 45 + " = " + ie.toString(), 0);
            }
            try {
                // nid, sid, tag and journeyInfo are copied from the parsed fields regardless of
                // which caller was chosen.
                clickIntent.putExtra("nid", getNid());
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 46 + " = " + ie.toString(), 0);
            }
            try {
                clickIntent.putExtra("sid", getSid());
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 47 + " = " + ie.toString(), 0);
            }
            try {
                clickIntent.putExtra("tag", getTag());
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 48 + " = " + ie.toString(), 0);
            }
            try {
                clickIntent.putExtra("journeyInfo", getJourneyInfo());
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 49 + " = " + ie.toString(), 0);
            }
            try {
                clickIntent.putExtra("target", target);
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 50 + " = " + ie.toString(), 0);
            }
            try {
                clickIntent.putExtra("url", url);
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 51 + " = " + ie.toString(), 0);
            }
            try {
                // Because the key alternates between clickType and actionType, a receiver can tell
                // a button or body tap from an image tap by which key is present.
                clickIntent.putExtra(extraKey, callToActionValue);
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 52 + " = " + ie.toString(), 0);
            }
            try {
                clickIntent.putExtra("url", url);
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 53 + " = " + ie.toString(), 0);
            }
            try {
                // Carries the parsed stats URL. That is "" when the extra was missing or held the
                // literal text "null", and null if parseBundle never ran.
                clickIntent.putExtra("stats_url", getStatsUrl());
            } catch (Exception ie) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 2 + " = " + ie.toString(), 0);
            }
            // setFlags is outside the per-extra guards, so a null clickIntent here sends control
            // to the outer catch. The request code is the current time cast to int, which keeps
            // only the low 32 bits, plus the caller, so that the body, buttons and slots built in
            // the same millisecond get their own PendingIntents. FLAG_IMMUTABLE exists from API 23
            // (M), so older releases use FLAG_UPDATE_CURRENT.
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            //Getting Pending Intent for click events
            pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.getActivity(context, (int) System.currentTimeMillis() + caller.hashCode(), clickIntent, PendingIntent.FLAG_IMMUTABLE)
                    : PendingIntent.getActivity(context, (int) System.currentTimeMillis() + caller.hashCode(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e){
            // A null result tells the caller that no click action could be built. The failure is
            // logged without a Context.
            pendingIntent = null;
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 54 + " = " + e.toString(), 0);
        }
        return pendingIntent;
    }

    /**
     * Raw actionExtra string, copied to the click intent under the same key.
     */
    public String getActionExtra() {
        return actionExtra;
    }

    /**
     * Set only for type 13, from the carousel entry keyed nv_msg_alt.
     */
    public String getMessageAlt() {
        return messageAlt;
    }

    /**
     * Raw string from the actionParams extra, forwarded as actionParamsArray.
     */
    public String getActionParams() {
        return actionParams;
    }

    /**
     * Copies the extras into fields and returns true. It returns false when extras is null or when
     * an exception escapes the inner guards. The unguarded steps are the type 8 rating lookup, the
     * type 13 colour loop and the final channel read; a throw in any of them skips everything
     * after it. Read failures inside guarded steps are only logged, so true does not mean every
     * field was filled.
     */
    public boolean parseBundle() {

        try {
            // A null bundle, which the Intent constructor can produce, ends parsing here with
            // false.
            if (extras != null) {

                try {
                    // Each string read below follows one rule: the key must exist and hold a
                    // String, or the field becomes "". Bundle.getString returns null for a value
                    // of another type, so such a value also becomes "".
                    type = (extras.containsKey("type") && extras.getString("type") != null) ? extras.getString("type") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 1 + " = " + e.toString(), 0);
                }
                try {
                    nid = (extras.containsKey("nid") && extras.getString("nid") != null) ? extras.getString("nid") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 2 + " = " + e.toString(), 0);
                }
                try {
                    tag = (extras.containsKey("tag") && extras.getString("tag") != null) ? extras.getString("tag") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 3 + " = " + e.toString(), 0);
                }
                try {
                    sid = (extras.containsKey("sid") && extras.getString("sid") != null) ? extras.getString("sid") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 4 + " = " + e.toString(), 0);
                }
                String ns = "";
                try {
                    ns = (extras.containsKey("nv_source") && extras.getString("nv_source") != null) ? extras.getString("nv_source") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 5 + " = " + e.toString(), 0);
                }
                try {
                    title = (extras.containsKey("title") && extras.getString("title") != null) ? extras.getString("title") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 6 + " = " + e.toString(), 0);
                }
                try {
                    message = (extras.containsKey("message") && extras.getString("message") != null) ? extras.getString("message") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 7 + " = " + e.toString(), 0);
                }
                try {
                    summary = (extras.containsKey("summary") && extras.getString("summary") != null) ? extras.getString("summary") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 8 + " = " + e.toString(), 0);
                }
                try {
                    icon = (extras.containsKey("icon") && extras.getString("icon") != null) ? extras.getString("icon") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 9 + " = " + e.toString(), 0);
                }
                try {
                    bigUrl = (extras.containsKey("bigUrl") && extras.getString("bigUrl") != null) ? extras.getString("bigUrl") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 10 + " = " + e.toString(), 0);
                }
                try {
                    // target and url feed the "default" tap in buildPendingIntent. The btn…One and
                    // btn…Two extras feed button1 and button2.
                    target = (extras.containsKey("target") && extras.getString("target") != null) ? extras.getString("target") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 12 + " = " + e.toString(), 0);
                }

                try {
                    url = (extras.containsKey("url") && extras.getString("url") != null) ? extras.getString("url") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 13 + " = " + e.toString(), 0);
                }
                try {
                    button1Title = (extras.containsKey("btnTitleOne") && extras.getString("btnTitleOne") != null) ? extras.getString("btnTitleOne") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 14 + " = " + e.toString(), 0);
                }
                try {
                    button1Target = (extras.containsKey("btnTargetOne") && extras.getString("btnTargetOne") != null) ? extras.getString("btnTargetOne") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 15 + " = " + e.toString(), 0);
                }
                try {
                    button1Url = (extras.containsKey("btnUrlOne") && extras.getString("btnUrlOne") != null) ? extras.getString("btnUrlOne") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 16 + " = " + e.toString(), 0);
                }
                try {
                    button2Title = (extras.containsKey("btnTitleTwo") && extras.getString("btnTitleTwo") != null) ? extras.getString("btnTitleTwo") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 17 + " = " + e.toString(), 0);
                }
                try {
                    button2Target = (extras.containsKey("btnTargetTwo") && extras.getString("btnTargetTwo") != null) ? extras.getString("btnTargetTwo") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 18 + " = " + e.toString(), 0);
                }
                try {
                    button2Url = (extras.containsKey("btnUrlTwo") && extras.getString("btnUrlTwo") != null) ? extras.getString("btnUrlTwo") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 19 + " = " + e.toString(), 0);
                }
                try {
                    journeyInfo = (extras.containsKey("journeyInfo") && extras.getString("journeyInfo") != null) ? extras.getString("journeyInfo") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 20 + " = " + e.toString(), 0);
                }
                try {
                    // Stored as text only. This class does nothing further with the sound value.
                    sound = (extras.containsKey("sound") && extras.getString("sound") != null) ? extras.getString("sound") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 21 + " = " + e.toString(), 0);
                }

                try {
                    // The same "channel" extra is read again into channelName as the last step of
                    // parsing.
                    channelId = (extras.containsKey("channel") && extras.getString("channel") != null) ? extras.getString("channel") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 22 + " = " + e.toString(), 0);
                }
                try {
                    // getLong already returns 0 for an absent key, so both branches give 0 when
                    // the time is missing.
                    time = (extras.containsKey("time") && extras.getLong("time") != 0L) ? extras.getLong("time") : 0L;
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 23 + " = " + e.toString(), 0);
                }

                try {
                    // Kept as the raw extra text. Nothing here parses it as JSON.
                    actionParams = (extras.containsKey("actionParams") && extras.getString("actionParams") != null) ? extras.getString("actionParams") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 24 + " = " + e.toString(), 0);
                }

                try {
                    actionExtra = (extras.containsKey("actionExtra") && extras.getString("actionExtra") != null) ? extras.getString("actionExtra") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 25 + " = " + e.toString(), 0);
                }

                try {
                    // The carousel text is read from the "crousel" key. Every later step that
                    // unpacks slots starts from this string.
                    carousel = (extras.containsKey("crousel") && extras.getString("crousel") != null) ? extras.getString("crousel") : "";
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 11 + " = " + e.toString(), 0);
                }

                // The type 8 lookup has no guard of its own. A throw here reaches the outer catch,
                // and parseBundle returns false with channelName, largeIcon and statsUrl unset.
                if (getType() != null && getType().equals("8")) {
                    carouselData = getCarousel();

                    //npsRatingApi
                    ratingApi = (extras.containsKey("ratingApi") && extras.getString("ratingApi") != null) ? extras.getString("ratingApi") : "";
                    // The askReview query parameter of ratingApi decides the endpoint. For
                    // example, askReview=0 swaps ratingApi for the npsRatingApi extra, or "" if
                    // that is absent. askReview=1, or no askReview at all, keeps the original
                    // ratingApi.
                    if (getRatingApi() != null && !getRatingApi().isEmpty()) {
                        NvUtils nvUtils = new NvUtils(context);
                        askReviewValue = nvUtils.getQueryParameter(getRatingApi(), "askReview");
                        if (askReviewValue != null && askReviewValue.equals("0"))
                            ratingApi = (extras.containsKey("npsRatingApi") && extras.getString("npsRatingApi") != null) ? extras.getString("npsRatingApi") : "";
                    }
                }
                //sticky push
                try {
                    // Slot unpacking needs both a non-empty type and a non-empty carousel. Types
                    // other than 11, 3 and 6 skip it entirely.
                    if (getType() != null && !getType().equals("")) {
                        if (carousel != null && !carousel.equals("")) {
                            if (getType().equals("11")) {
                                // For type 11 the carousel must be a JSON object. If it does not
                                // parse, control jumps to the catch at the end of this block,
                                // which logs and lets parsing continue rather than return false.
                                JSONObject object = new JSONObject(carousel);
                                String sticykString = "";
                                try {
                                    // sticky_push is itself a JSON string nested inside the
                                    // object. If reading or parsing it fails, stickyArray keeps
                                    // its earlier value, which is null on a fresh object. The
                                    // length call below then throws and logs, and neither the
                                    // slots nor imageUrls are set.
                                    sticykString = object.getString("sticky_push");
                                    stickyArray = new JSONArray(sticykString);
                                } catch (Exception ie) {
                                    NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 11 + " = " + ie.toString(), 0);
                                }

                                try {
                                    // A slot is filled when the array is long enough: slot 0 needs
                                    // at least 1 entry, slot 1 at least 2, slot 2 at least 3, and
                                    // slot 3 exactly 4. Example: with 2 entries, slots 0 and 1
                                    // take t, v and k, slots 2 and 3 get " ", and imageUrls
                                    // becomes [d0, d1, "noImage", "noImage"]. A filled slot that
                                    // lacks "d" adds no entry, so later URLs move down one
                                    // position.
                                    int stickyLength = stickyArray.length();
                                    imageUrls = new ArrayList<>();
                                    // An empty array still yields four slots. Here slot 0 gets
                                    // single space placeholders, which buildPendingIntent would
                                    // pass on as target and URL.
                                    if (stickyLength < 1) {
                                        imageTitle0 = " ";
                                        imageValue0 = " ";
                                        imageKey0 = " ";
                                        imageUrls.add("noImage");
                                    } else {
                                        try {
                                            imageTitle0 = stickyArray.getJSONObject(0).getString("t");
                                        } catch (Exception ie44) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 12 + " = " + ie44.toString(), 0);
                                        }
                                        try {
                                            imageValue0 = stickyArray.getJSONObject(0).getString("v");
                                        } catch (Exception ie45) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 13 + " = " + ie45.toString(), 0);
                                        }
                                        try {
                                            imageKey0 = stickyArray.getJSONObject(0).getString("k");
                                        } catch (Exception ie46) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 14 + " = " + ie46.toString(), 0);
                                        }
                                        try {
                                            String d = stickyArray.getJSONObject(0).getString("d");

                                            imageUrls.add(d);
                                        } catch (Exception ie47) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 55 + " = " + ie47.toString(), 0);
                                        }
                                    }

                                    if (stickyLength >= 2) {
                                        try {
                                            imageTitle1 = stickyArray.getJSONObject(1).getString("t");
                                        } catch (Exception ie47) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 16 + " = " + ie47.toString(), 0);
                                        }
                                        try {
                                            imageValue1 = stickyArray.getJSONObject(1).getString("v");
                                        } catch (Exception ie47) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 17 + " = " + ie47.toString(), 0);
                                        }
                                        try {
                                            imageKey1 = stickyArray.getJSONObject(1).getString("k");
                                        } catch (Exception ie47) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 18 + " = " + ie47.toString(), 0);
                                        }

                                        try {
                                            String d = stickyArray.getJSONObject(1).getString("d");

                                            imageUrls.add(d);
                                        } catch (Exception ie47) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 56 + " = " + ie47.toString(), 0);
                                        }
                                    } else {
                                        imageTitle1 = " ";
                                        imageValue1 = " ";
                                        imageKey1 = " ";
                                        imageUrls.add("noImage");
                                    }

                                    if (stickyLength >= 3) {
                                        try {
                                            imageTitle2 = stickyArray.getJSONObject(2).getString("t");
                                        } catch (Exception ie47) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 20 + " = " + ie47.toString(), 0);
                                        }
                                        try {
                                            imageValue2 = stickyArray.getJSONObject(2).getString("v");
                                        } catch (Exception ie47) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 21 + " = " + ie47.toString(), 0);
                                        }
                                        try {
                                            imageKey2 = stickyArray.getJSONObject(2).getString("k");
                                        } catch (Exception ie47) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 22 + " = " + ie47.toString(), 0);
                                        }

                                        try {
                                            String d = stickyArray.getJSONObject(2).getString("d");

                                            imageUrls.add(d);
                                        } catch (Exception ie47) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 57 + " = " + ie47.toString(), 0);
                                        }
                                    } else {
                                        imageTitle2 = " ";
                                        imageValue2 = " ";
                                        imageKey2 = " ";
                                        imageUrls.add("noImage");
                                    }

                                    // Only a length of exactly four fills slot 3. Five or more
                                    // entries leave slot 3 with placeholders and ignore the
                                    // extras.
                                    if (stickyLength == 4) {
                                        try {
                                            imageTitle3 = stickyArray.getJSONObject(3).getString("t");
                                        } catch (Exception ie47) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 24 + " = " + ie47.toString(), 0);
                                        }
                                        try {
                                            imageValue3 = stickyArray.getJSONObject(3).getString("v");
                                        } catch (Exception ie47) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 25 + " = " + ie47.toString(), 0);
                                        }
                                        try {
                                            imageKey3 = stickyArray.getJSONObject(3).getString("k");
                                        } catch (Exception ie47) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 26 + " = " + ie47.toString(), 0);
                                        }
                                        try {
                                            String d = stickyArray.getJSONObject(3).getString("d");

                                            imageUrls.add(d);
                                        } catch (Exception ie47) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 59 + " = " + ie47.toString(), 0);
                                        }
                                    } else {
                                        imageTitle3 = " ";
                                        imageValue3 = " ";
                                        imageKey3 = " ";
                                        imageUrls.add("noImage");
                                    }
                                } catch (Exception ie47) {
                                    NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 27 + " = " + ie47.toString(), 0);
                                }

                                try {
                                    // crossButton comes from the outer carousel object, so it is
                                    // read even when the sticky array failed to parse.
                                    crossButton = object.getString("crossButton");
                                } catch (Exception ie45) {
                                    NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 28 + " = " + ie45.toString(), 0);
                                }
                            }
                            // carousel push types
                            else if (getType().equals("3") || getType().equals("6")) {
                                JSONArray carouselArray;
                                try {
                                    // For types 3 and 6 the carousel is a JSON array, and up to
                                    // three slots are read. Each index is read in its own guard,
                                    // so an array of two entries logs errors for index 2 and
                                    // leaves carouselKey2 and carouselValue2 null.
                                    carouselArray = new JSONArray(carousel);
                                    if (carouselArray.length() > 0) {
                                        try {
                                            String d = carouselArray.getJSONObject(0).getString("d");
                                        } catch (Exception e) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 29 + " = " + e.toString(), 0);
                                        }
                                        try {
                                            carouselValue0 = carouselArray.getJSONObject(0).getString("v");
                                        } catch (Exception e) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 30 + " = " + e.toString(), 0);
                                        }
                                        try {
                                            carouselKey0 = carouselArray.getJSONObject(0).getString("k");
                                        } catch (Exception e) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 31 + " = " + e.toString(), 0);
                                        }
                                        try {
                                            String d = carouselArray.getJSONObject(1).getString("d");
                                        } catch (Exception e) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 32 + " = " + e.toString(), 0);
                                        }
                                        try {
                                            carouselValue1 = carouselArray.getJSONObject(1).getString("v");
                                        } catch (Exception e) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 33 + " = " + e.toString(), 0);
                                        }
                                        try {
                                            carouselKey1 = carouselArray.getJSONObject(1).getString("k");
                                        } catch (Exception e) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 34 + " = " + e.toString(), 0);
                                        }

                                        try {
                                            String d = carouselArray.getJSONObject(2).getString("d");
                                        } catch (Exception e) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 35 + " = " + e.toString(), 0);
                                        }
                                        try {
                                            carouselValue2 = carouselArray.getJSONObject(2).getString("v");
                                        } catch (Exception e) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 36 + " = " + e.toString(), 0);
                                        }
                                        try {
                                            carouselKey2 = carouselArray.getJSONObject(2).getString("k");
                                        } catch (Exception e) {
                                            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 37 + " = " + e.toString(), 0);
                                        }
                                    } else {
                                        // An empty array logs and leaves all six carousel fields
                                        // null.
                                        NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 38 + " No Crousal Value ", 0);
                                    }
                                } catch (Exception ex) {
                                    NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 39 + " = " + ex.toString(), 0);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error40.1 = " + e.toString(), 0);
                }
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-PPD", "No data found in Push Intent!!", 0);
                return false;
            }

        try {
            // Loaded for every successfully started parse, whatever the type. A failure only logs
            // and leaves largeIcon null.
            largeIcon = new AppIconLoader(context).getAppIcon(context.getPackageManager(), context.getPackageName());
        } catch (Exception e) {
            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error40 = " + e.toString(), 0);
        }

        try {
            // This read also rejects the literal text "null", so a stats_url of "null" ends up as
            // "".
            statsUrl = (extras.containsKey("stats_url") && extras.getString("stats_url") != null && !Objects.equals(extras.getString("stats_url"), "null")) ? extras.getString("stats_url") : "";
        } catch (Exception e) {
            NvLogger.log( context, NvLogger.LogLevel.ERROR, "NV-PPD", "Error" + 1 + " = " + e.toString(), 0);
        }

        // For type 13 the carousel is an array of k and v objects. Each recognised key copies its
        // v into a field; other keys are ignored, and a repeated key overwrites the earlier value.
        // This loop has no guard of its own, so an empty or malformed carousel, or an entry
        // without k or v, makes parseBundle return false.
        if (getType() != null && !getType().isEmpty() && getType().equals("13")){
            String carouselString = getCarousel() ;
            JSONArray jsonArray = new JSONArray(carouselString);
            if(jsonArray.length() > 0){
                for (int k =0 ; k< jsonArray.length(); k++){
                    JSONObject carouselObject = jsonArray.getJSONObject(k);
                    String v_key = carouselObject.getString("k");
                    // Entries with an empty key are skipped without error.
                    if(!v_key.isEmpty()){
                        if(v_key.equals("nv_bg")){
                            backgroundColor = carouselObject.getString("v");
                        }
                        if(v_key.equals("nv_title_clr")){
                            titleColor = carouselObject.getString("v");
                        }
                        if(v_key.equals("nv_msg_clr")){
                            messageColor = carouselObject.getString("v");
                        }
                        if(v_key.equals("nv_timer_threshold")){
                            timerThreshold = carouselObject.getString("v");
                        }
                        if(v_key.equals("nv_timer_end")){
                            timerEnd = carouselObject.getString("v");
                        }
                        if(v_key.equals("nv_title_alt")){
                            titleAlt = carouselObject.getString("v");
                        }
                        if(v_key.equals("nv_msg_alt")){
                            messageAlt = carouselObject.getString("v");
                        }
                    }
                }
            }
        }

        // channelName and channelId both come from the "channel" extra. As the last step, it stays
        // null whenever an earlier unguarded step threw.
        channelName = (extras.containsKey("channel") && extras.getString("channel") != null) ? extras.getString("channel") : "";
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-PPD", "Error2 = " + e.toString(), 0);
            // Every exception that escaped the inner guards lands here and makes the result false.
            // Fields assigned before the throw keep their values.
            return false;
        }

        // True once the bundle was walked, even if some guarded reads only logged errors.
        return true;
    }

    /**
     * Set only for type 13, from the entry keyed nv_msg_clr.
     */
    public String getMessageColor() {
        return messageColor;
    }

    public String getTimerThreshold() {
        return timerThreshold;
    }

    public String getTimerEnd() {
        return timerEnd;
    }

    /**
     * Set only for type 8 with a non-empty ratingApi. A value of "0" means ratingApi was replaced
     * by the npsRatingApi extra.
     */
    public String getAskReviewValue() {
        return askReviewValue;
    }

    /** The rating push's selected-star colour, extra ratingSelectColor (null when absent). */
    public String getRatingSelectColor() {
        return extras != null ? extras.getString("ratingSelectColor") : null;
    }

    /**
     * Null for every type but 8. For type 8 it may hold the npsRatingApi value, as decided by
     * askReview.
     */
    public String getRatingApi() {
        return ratingApi;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public String getButton1Title() {
        return button1Title;
    }

    public String getButton2Title() {
        return button2Title;
    }

    public String getButton1Target() {
        return button1Target;
    }

    public String getButton1Url() {
        return button1Url;
    }

    public String getButton2Target() {
        return button2Target;
    }

    public String getButton2Url() {
        return button2Url;
    }


    public String getSound() {
        return sound;
    }

    public String getJourneyInfo() {
        return journeyInfo;
    }

    /**
     * Boxes the primitive field, so the result is never null. It is 0 when the extra was absent.
     */
    public Long getTime() {
        return time;
    }

    /**
     * Null when icon loading threw, or before parseBundle.
     */
    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    /**
     * The carousel keys and values are filled only for types 3 and 6, and only for the indices the
     * array contained.
     */
    public String getCarouselKey0() {
        return carouselKey0;
    }

    public String getCarouselKey1() {
        return carouselKey1;
    }

    public String getCarouselKey2() {
        return carouselKey2;
    }

    public String getCarouselValue0() {
        return carouselValue0;
    }

    public String getCarouselValue1() {
        return carouselValue1;
    }

    public String getCarouselValue2() {
        return carouselValue2;
    }

    /**
     * Raw carousel JSON text, "" when the extra was missing.
     */
    public String getCarousel() {
        return carousel;
    }

    public String getStatsUrl() {
        return statsUrl;
    }

    /**
     * Filled only for type 11, from the carousel object's crossButton field.
     */
    public String getCrossButton() {
        return crossButton;
    }

    /**
     * The imageKey, imageValue and imageTitle getters return type 11 slot data. Slots the sticky
     * array did not fill hold " ", and all return null for other types.
     */
    public String getImageKey0() {
        return imageKey0;
    }

    public String getImageKey1() {
        return imageKey1;
    }

    public String getImageKey2() {
        return imageKey2;
    }

    public String getImageKey3() {
        return imageKey3;
    }

    public String getImageValue0() {
        return imageValue0;
    }

    public String getImageValue1() {
        return imageValue1;
    }

    public String getImageValue2() {
        return imageValue2;
    }

    public String getImageValue3() {
        return imageValue3;
    }

    public String getImageTitle0() {
        return imageTitle0;
    }

    public String getImageTitle1() {
        return imageTitle1;
    }

    public String getImageTitle2() {
        return imageTitle2;
    }

    public String getImageTitle3() {
        return imageTitle3;
    }

    /**
     * Null unless type 11 parsing reached the slot step. Otherwise it normally holds four entries,
     * fewer when a filled slot lacked "d".
     */
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public String getNid() {
        return nid;
    }

    public String getSid() {
        return sid;
    }

    public String getTag() {
        return tag;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public String getSummary() {
        return summary;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * "" when the extra was missing, null before parseBundle. Both parseBundle and
     * buildPendingIntent branch on this value.
     */
    public String getType() {
        return type;
    }

    /**
     * Holds the same "channel" extra as getChannelId. It is null if parsing stopped on an
     * exception before the last step.
     */
    public String getChannelName() {
        return channelName;
    }

    /**
     * Non-null only for type 8, where it equals getCarousel.
     */
    public String getCarouselData() {
        return carouselData;
    }

    /**
     * Set only for type 13, from the entry keyed nv_title_alt.
     */
    public String getTitleAlt() {
        return titleAlt;
    }

    /**
     * The background, title and message colours come only from type 13 entries keyed nv_bg,
     * nv_title_clr and nv_msg_clr, and are kept as the raw strings.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    /**
     * Same source as getChannelName. It becomes "" when the channel extra is missing.
     */
    public String getChannelId() {
        return channelId;
    }
}
