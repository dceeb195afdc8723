package com.elnozo.cars.ui.checkout.view;

import com.elnozo.cars.model.checkout.model.EVerificationModel;

/**
 * The host of the older e-verification fragments (PersonalDetailFragment,
 * ValidateDocBeforeCheckoutFragment, CommunicationAddressFragment): each step reports its name
 * ("personalDetails", "Document", "address") with the data gathered so far.
 */
public interface CheckoutActionListener {

    void onStepCompleted(String step, EVerificationModel verificationModel);

    void onStepDismissed(String step, EVerificationModel verificationModel);

    void onDocumentsConfirmed(String step, EVerificationModel verificationModel);

    void onDocumentsCancelled(String step, EVerificationModel verificationModel);
}
