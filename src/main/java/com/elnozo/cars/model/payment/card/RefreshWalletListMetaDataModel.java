/*
 * Empty model with only a no-argument constructor and no fields.
 */
package com.elnozo.cars.model.payment.card;

public class RefreshWalletListMetaDataModel {

    public RefreshWalletListMetaDataModel() {
    }
}
