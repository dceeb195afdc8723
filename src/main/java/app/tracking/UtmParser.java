/*
 * Turns a decoded referrer query string into a key-value map, then picks the five UTM fields out
 * of that map into a JSON object. InstallReferrerHandler calls parseQueryString first and passes
 * its map to buildUtmJson. The most recent JSON built is kept in a static field shared by all
 * instances.
 */
package app.tracking;

import com.welmetix.welmetix.internal.NvLogger;

import app.datetime.DeviceInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class UtmParser implements DeviceInfo {
    /**
     * Overwritten by every buildUtmJson call, including calls that produce an empty object, so it
     * reflects only the most recent referrer.
     */
    public static JSONObject lastParsed = null;
    /**
     * Splits on "&" into pairs and on "=" within each pair. A key with no "=" maps to an empty
     * string, only the text between the first and second "=" is kept, and a repeated key keeps its
     * last value: "utm_source=google&a=1=2&flag&a=3" gives utm_source=google, a=3 and flag="". The
     * map exists before splitting, so a null input returns an empty map, and an empty input gives
     * one entry with an empty key.
     */
    public HashMap<String, String> parseQueryString(String stringURL) {
        HashMap<String, String> queryStringMap = null;
        try {
            queryStringMap = new HashMap<>();
            for (String value : stringURL.split("&")) {
                String[] pair = value.split("=");
                String param = "";
                if (pair.length > 1) {
                    param = pair[1];
                }
                queryStringMap.put(pair[0], param);
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-UtmD", "Error1 = " + e, 0);
        }
        return queryStringMap;
    }

    /**
     * Copies only keys that are present with a non-empty value, so {utm_source=google,
     * utm_medium=""} gives {"utm_source":"google"}. The result is never null: with no usable keys,
     * or with a null map that throws, it is an empty object, which InstallReferrerHandler treats
     * as no UTM data.
     */
    public JSONObject buildUtmJson(HashMap<String, String> utmDataMap) {
        JSONObject getBuildUtm = null;
        try {
            getBuildUtm = new JSONObject();
            if (utmDataMap.containsKey("utm_campaign")) {
                String tempUtmCampaign = utmDataMap.get("utm_campaign");
                if (tempUtmCampaign != null && !tempUtmCampaign.isEmpty()) {
                    getBuildUtm.put("utm_campaign", tempUtmCampaign);
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-UtmD", "Value of UTM_CAMPAIGN not found!!", 2);
                }
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-UtmD", "UTM_CAMPAIGN not found!!", 2);
            }
            if (utmDataMap.containsKey("utm_medium")) {
                String tempUtmMedium = utmDataMap.get("utm_medium");
                if (tempUtmMedium != null && !tempUtmMedium.isEmpty()) {
                    getBuildUtm.put("utm_medium", tempUtmMedium);
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-UtmD", "Value of UTM_MEDIUM not found!!", 2);
                }
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-UtmD", "UTM_MEDIUM not found!!", 2);
            }
            if (utmDataMap.containsKey("utm_source")) {
                String tempUtmSource = utmDataMap.get("utm_source");
                if (tempUtmSource != null && !tempUtmSource.isEmpty()) {
                    getBuildUtm.put("utm_source", tempUtmSource);
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-UtmD", "Value of UTM_SOURCE not found!!", 2);
                }
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-UtmD", "UTM_SOURCE not found!!", 2);
            }
            if (utmDataMap.containsKey("utm_content")) {
                String tempUtmContent = utmDataMap.get("utm_content");
                if (tempUtmContent != null && !tempUtmContent.isEmpty()) {
                    getBuildUtm.put("utm_content", tempUtmContent);
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-UtmD", "Value of UTM_CONTENT not found!!", 2);
                }
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-UtmD", "UTM_CONTENT not found!!", 2);
            }
            if (utmDataMap.containsKey("utm_term")) {
                String tempUtmTerm = utmDataMap.get("utm_term");
                if (tempUtmTerm != null && !tempUtmTerm.isEmpty()) {
                    getBuildUtm.put("utm_term", tempUtmTerm);
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-UtmD", "Value of UTM_TERM not found!!", 2);
                }
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-UtmD", "UTM_TERM not found!!", 2);
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-UtmD", "Error2 = " + e, 0);
        }
        // Set after the try block, so a build that fails partway still leaves lastParsed pointing
        // at the partly filled object that is returned.
        lastParsed = getBuildUtm;
        return getBuildUtm;
    }
}
