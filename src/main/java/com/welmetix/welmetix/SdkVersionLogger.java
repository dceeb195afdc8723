/*
 * Writes a single INFO log line with the fixed SDK version string, and needs no context to do it.
 */
package com.welmetix.welmetix;

import com.welmetix.welmetix.internal.NvLogger;

public class SdkVersionLogger {
    static void logSdkVersion() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-VD", "!SDK-VERSION! :: welmetix: v5.3.4", 1);
    }
}
