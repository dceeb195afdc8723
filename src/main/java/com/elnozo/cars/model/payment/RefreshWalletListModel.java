/*
 * Read-only mapping of one wallet entry: Jackson fills eight private fields from camelCase JSON
 * keys through @JsonProperty, including a nested metadata object deserialized as
 * RefreshWalletListMetaDataModel. Only getters are provided, so values come solely from
 * deserialization. linked is a Boolean that stays null when absent, and the six fields other than
 * linked and metadata are Strings.
 */
package com.elnozo.cars.model.payment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elnozo.cars.model.payment.card.RefreshWalletListMetaDataModel;

public class RefreshWalletListModel {
    @JsonProperty("currentBalance")
    private String currentBalance;

    @JsonProperty("gatewayReferenceId")
    private String gatewayReferenceId;

    @JsonProperty("id")
    private String id;

    @JsonProperty("lastRefreshed")
    private String lastRefreshed;

    @JsonProperty("linked")
    private Boolean linked;

    /**
     * Nested JSON object; a null or missing metadata key leaves this field null.
     */
    @JsonProperty("metadata")
    private RefreshWalletListMetaDataModel metadata;

    @JsonProperty("token")
    private String token;

    @JsonProperty("wallet")
    private String wallet;

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getGatewayReferenceId() {
        return gatewayReferenceId;
    }

    public String getId() {
        return id;
    }

    public String getLastRefreshed() {
        return lastRefreshed;
    }

    public Boolean getLinked() {
        return linked;
    }

    public RefreshWalletListMetaDataModel getMetadata() {
        return metadata;
    }

    public String getToken() {
        return token;
    }

    public String getWallet() {
        return wallet;
    }
}
