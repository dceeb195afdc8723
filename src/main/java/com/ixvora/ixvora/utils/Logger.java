package com.ixvora.ixvora.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.ixvora.ixvora.IxvoRaImpl;

/**
 * Centralized logging utility for the IxvoRa SDK.
 */
public class Logger {
    /**
     * Logs a message
     *
     * @param logLevel The type of log (ERROR, INFO, VERBOSE, etc.)
     * @param tag      The class/module tag
     * @param message  The log message
     * @param check    logTypeCode like 0,1
     */
    public static void log(LogLevel logLevel, String tag, String message, int check) {
        switch (check) {
            case 0:
                try {
                    AppMetaData din;
                    din = new AppMetaData(IxvoRaImpl.currentContext());
                    // A missing meta-data key gives null here, which suppresses logging just like
                    // "yes".
                    if (din.getDisableLog() != null) {
                        if (din.getDisableLog().equals("no")) {
                            try {
                                if ((0 != (IxvoRaImpl.currentContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                                    logLevel.write(tag, message);
                                }
                            } catch (Exception ex1) {
                                Log.e("IR-L", "Error1 = " + ex1);
                            }
                        }
                    }
                } catch (Exception ex1) {
                    try {
                        Log.e("IR-L", "Error2 = " + ex1);
                    } catch (Exception ex2) {
                        // Reached only if Log.e itself throws.
                        logLevel.write(tag, message);
                    }
                }
                break;
            case 1:
                try {
                    logLevel.write(tag, message);
                } catch (Exception ex) {
                    // Retry once when writing the log failed
                    logLevel.write(tag, message);
                }
                break;
        }
    }

    /**
     * Log levels enum for type-safe logging
     */
    public enum LogLevel {
        ERROR, INFO, VERBOSE, DEBUG, WARN, WTF;

        /**
         * Delegates to the appropriate Android Log method based on log level
         */
        private void write(String tag, String message) {
            // Every line shares one tag with the module tag in braces. For example, tag "IR-CF",
            // message "x" prints "{IR-CF} x" under "IxvoRa".
            String fullTag = "IxvoRa";
            String logMessage = "{" + tag + "} " + message;
            switch (this) {
                case DEBUG:
                    Log.d(fullTag, logMessage);
                    break;
                case ERROR:
                    Log.e(fullTag, logMessage);
                    break;
                case INFO:
                    Log.i(fullTag, logMessage);
                    break;
                case VERBOSE:
                    Log.v(fullTag, logMessage);
                    break;
                case WARN:
                    Log.w(fullTag, logMessage);
                    break;
                case WTF:
                    Log.wtf(fullTag, logMessage);
                    break;
            }
        }
    }
}
