/*
 * Keeps the process start time in a static field and logs once; startedAt stays 0 until start has
 * run.
 */
package com.ixvora.ixvora;

import com.ixvora.ixvora.utils.Logger;

/**
 * Marks the start of the SDK in this process (first call of checkFirstCall).
 */
class SdkStarter {

    static long startedAt;

    static void start() {
        startedAt = System.currentTimeMillis();
        Logger.log(Logger.LogLevel.INFO, "IR-SS", "IxvoRa SDK started.", 1);
    }
}
