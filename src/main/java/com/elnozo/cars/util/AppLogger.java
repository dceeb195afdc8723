/*
 * Thin wrappers over Timber. logDebug, logInfo and logError write only when debugEnabled is true,
 * and it starts false; logInfo also writes at debug level. logException always writes. A null
 * message is replaced by a fixed word.
 */
package com.elnozo.cars.util;

import timber.log.Timber;

public class AppLogger {


    private static boolean debugEnabled;

    public static void logDebug(String message) {
        if (debugEnabled) {
            Timber.d(message == null ? "debug" : message);
        }
    }

    /**
     * The tag argument is ignored.
     */
    public static void logDebug(String tag, String message) {
        logDebug(message);
    }

    public static void logInfo(String tag, String message) {
        if (debugEnabled) {
            Timber.d(message == null ? "info" : message);
        }
    }

    public static void logError(String message) {
        if (debugEnabled) {
            Timber.e(message == null ? "error" : message);
        }
    }

    public static void logException(String message, Throwable throwable) {
        Timber.e(throwable, message == null ? "error" : message);
    }
}
