/*
 * Shared mutable session timing values; the timeout is 600,000 ms, ten minutes.
 */
package com.elnozo.cars.analytics;

public class SessionConstants {
  public static long lastActiveTime = 0;
  public static long sessionTimeout = 1000 * 60 * 10;
}
