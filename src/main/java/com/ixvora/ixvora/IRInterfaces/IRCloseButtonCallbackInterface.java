/*
 * Takes no arguments; the call itself is the only signal sent back.
 */
package com.ixvora.ixvora.IRInterfaces;

/** Told when the SDK screen is closed with its done/close action. */
public interface IRCloseButtonCallbackInterface {
    void HandleDoneButtonAction();
}
