/*
 * Static helpers compute millisecond gaps, guess which of a fixed list of English-locale patterns
 * a date string parses under, turn epoch seconds into a "yyyy-MM-dd HH:mm:ss" string and format
 * the current time, optionally shifted by some hours. Two instance methods read stored
 * install-referrer times. Each builds an InstallReferrerHandler from the WelmeTixSdk context,
 * fetches the stored referrer data and passes it back as the key for a time lookup.
 * epochToDateString, formatCurrentTime and both instance methods catch failures, log them through
 * NvLogger and return a default ("", null or 0); diffMillis and formatNowPlusHours let exceptions
 * reach the caller.
 */
package app.datetime;

import android.annotation.SuppressLint;

import app.tracking.InstallReferrerHandler;

import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.WelmeTixSdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The type Date utils.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * Diff millis long.
     *
     * @param toDate the to date
     * @param fromDate the from date
     * @return the long
     */
    public static long diffMillis(Date toDate, Date fromDate) {
        // The result is positive when toDate is later, e.g. 5000 ms minus 2000 ms gives 3000. It
        // is negative when the order is reversed.
        return toDate.getTime() - fromDate.getTime();
    }

    /**
     * Detect date format string.
     *
     * @param dateString the date string
     * @return the string
     */
    public static String detectDateFormat(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-hh:mm aaa", Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat sdf4 = new SimpleDateFormat("MM-dd-yyyy h:mm a", Locale.ENGLISH);
        SimpleDateFormat sdf5 = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat sdf6 = new SimpleDateFormat("MMM d, h:mm a", Locale.ENGLISH);
        SimpleDateFormat sdf7 = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
        SimpleDateFormat sdf8 = new SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.ENGLISH);
        SimpleDateFormat sdf9 = new SimpleDateFormat("dd-MMM-yyyy hh:mm aaa", Locale.ENGLISH);

        // Patterns are tried in a fixed order and the first one that parses wins, so reordering
        // changes results. SimpleDateFormat.parse(String) is lenient by default and only needs a
        // leading part of the text to match, so a string can match an earlier pattern that is
        // looser than its real layout.
        try {
            sdf.parse(dateString);
            return "dd-MMM-hh:mm aaa";
        } catch (ParseException e) {
            try {
                sdf2.parse(dateString);
                return "MM-dd HH:mm";
            } catch (ParseException e2) {
                try {
                    sdf3.parse(dateString);
                    return "yyyy-MM-dd HH:mm:ss";
                } catch (ParseException e3) {
                    try {
                        sdf4.parse(dateString);
                        return "MM-dd-yyyy h:mm a";
                    } catch (ParseException e4) {
                        try {
                            sdf5.parse(dateString);
                            return "E, d MMM yyyy HH:mm:ss";
                        } catch (ParseException e5) {
                            try {
                                sdf6.parse(dateString);
                                return "MMM d, h:mm a";
                            } catch (ParseException e6) {
                                try {
                                    sdf7.parse(dateString);
                                    return "dd/MM/yyyy h:mm a";
                                } catch (ParseException e7) {
                                    try {
                                        sdf8.parse(dateString);
                                        return "MM-dd-yyyy HH:mm";
                                    } catch (ParseException e8) {
                                        try {
                                            sdf9.parse(dateString);
                                            return "dd-MMM-yyyy hh:mm aaa";
                                        } catch (ParseException e9) {
                                            // This is reached only when all nine parses fail.
                                            // Callers still get a pattern string rather than null,
                                            // but this one has not been checked against the input.
                                            return "dd-MMM-HH:mm aaa";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Epoch to date string string.
     *
     * @param unixTime the unix time
     * @return the string
     */
    public static String epochToDateString(String unixTime) {
        String dateTime = "";
        try {
            Calendar cal = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();

            // The input is in seconds, so it is scaled to milliseconds, e.g. "1" becomes 1000.
            // Non-numeric text throws NumberFormatException, which the catch below turns into an
            // empty result.
            cal.setTimeInMillis(Long.parseLong(unixTime) * 1000L);
            // Adding the default zone's offset and then formatting in UTC prints local wall-clock
            // time. For example, in a UTC+2 zone, epoch "0" is shifted by 7,200,000 ms and prints
            // "1970-01-01 02:00:00".
            cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateTime = sdf.format(cal.getTime());
        } catch (Exception e) {
            // On any failure the initial empty string is returned.
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DU", "Error3 = " + e, 0);
        }
        return dateTime;
    }

    /**
     * Formats the current time plus a number of hours.
     *
     * @param dateToFormat the number of hours to add, as a string
     * @return the string
     */
    public static String formatNowPlusHours(String dateToFormat) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        // A null or empty argument adds nothing, so the current local time is formatted. For
        // example, "3" at 10:00 gives 13:00, and "-2" moves the time back two hours. Non-integer
        // text throws NumberFormatException straight to the caller, because nothing here catches
        // it.
        if (dateToFormat != null && !dateToFormat.isEmpty()) {
            cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(dateToFormat));
        }
        return format.format(cal.getTime());
    }

    /**
     * Format current time string.
     *
     * @param dateFormat the date format
     * @return the string
     */
    public static String formatCurrentTime(String dateFormat) {
        String formattedDate = null;
        try {
            // The caller supplies the pattern. An invalid pattern throws IllegalArgumentException,
            // which is caught, so the method returns null.
            SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            Calendar cal = Calendar.getInstance();
            formattedDate = format.format(cal.getTime());
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DU", "Error6 = " + e, 1);
        }
        return formattedDate;
    }

    /**
     * Gets stored timestamp.
     *
     * @return the stored timestamp
     */
    public long getStoredTimestamp() {
        long ts = 0;
        try {
            // A new handler is built on every call. The stored referrer data serves as the lookup
            // key for the click time. An exception in any of these steps is logged and 0 is
            // returned.
            InstallReferrerHandler installReferrerHandler = new InstallReferrerHandler(WelmeTixSdk.getContext());
            String sessionId = installReferrerHandler.getStoredReferrerData();
            ts = installReferrerHandler.getReferrerClickTime(sessionId);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DU", "Error5 = " + e, 0);
        }
        return ts;
    }

    /**
     * Gets stored epoch.
     *
     * @return the stored epoch
     */
    public long getStoredEpoch() {
        long ts = 0;
        try {
            InstallReferrerHandler installReferrerHandler = new InstallReferrerHandler(WelmeTixSdk.getContext());
            String sessionId = installReferrerHandler.getStoredReferrerData();
            // This follows the same steps as getStoredTimestamp but asks for the app install time
            // instead of the click time. It also returns 0 on failure.
            ts = installReferrerHandler.getAppInstallTime(sessionId);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DU", "Error4 = " + e, 0);
        }
        return ts;
    }
}
