package com.elnozo.cars.util;

import timber.log.Timber;

public class LogUtil {


    private static boolean debugEnabled;

    public static void debug(String message) {
        if (debugEnabled) {
            Timber.a(message == null ? "debug" : message);
        }
    }

    public static void info(String tag, String message) {
        if (debugEnabled) {
            Timber.a(message == null ? "info" : message);
        }
    }

    public static void error(String message) {
        if (debugEnabled) {
            Timber.b(message == null ? "error" : message);
        }
    }

    public static void logError(String message, Throwable throwable) {
        Timber.d(throwable, message == null ? "error" : message);
    }
}
