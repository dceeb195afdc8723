/*
 * Builds the body of a wallet refresh call: callers set the operation name, the SDK wallet
 * identifier and the wallet name, and Jackson writes each one under the camelCase key given in its
 * annotation.
 */
package com.elnozo.cars.model.payment.card;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RefreshWalletRequest {

    @JsonProperty("opName")
    private String opName;


    /**
     * The annotation fixes the key spelling, so renaming the field leaves the JSON unchanged.
     */
    @JsonProperty("sdkWalletIdentifier")
    private String sdkWalletIdentifier;

    @JsonProperty("walletName")
    private String walletName;

    public RefreshWalletRequest() {
    }

    public String getOpName() {
        return opName;
    }

    public String getSdkWalletIdentifier() {
        return sdkWalletIdentifier;
    }

    public String getWalletName() {
        return walletName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

    public void setSdkWalletIdentifier(String sdkWalletIdentifier) {
        this.sdkWalletIdentifier = sdkWalletIdentifier;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }
}
