/*
 * The code reaches the implementer as an argument, not as a return value.
 */
package com.ixvora.ixvora.IRInterfaces;

/** Receives the stored referrer code. */
public interface IRTrackReferrerCode {
    void getReferrerCode(String referrerCode);
}
