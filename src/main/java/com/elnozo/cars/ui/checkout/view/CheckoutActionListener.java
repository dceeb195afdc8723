/*
 * Both callbacks hand back the verification model, so the host keeps the entered data even when a
 * step is dismissed rather than completed.
 */
package com.elnozo.cars.ui.checkout.view;

import com.elnozo.cars.model.checkout.model.EVerificationModel;

/**
 * The host of the older e-verification fragments (PersonalDetailFragment,
 * CommunicationAddressFragment): each step reports its name ("personalDetails", "address") with
 * the data gathered so far.
 */
public interface CheckoutActionListener {

    void onStepCompleted(String step, EVerificationModel verificationModel);

    void onStepDismissed(String step, EVerificationModel verificationModel);
}
