/*
 * Declares the callbacks a verification screen implements for PAN, driving licence and Aadhaar
 * checks, Aadhaar OTP sending, Cibil submission and results, an already-checked lookup and AML
 * generation. The started and error callbacks come in three groups: general verification, Cibil
 * and Aadhaar.
 */
package com.elnozo.cars.ui.checkout.view;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoResponse;
import com.elnozo.cars.model.cibil.CibilResponse;
import com.elnozo.cars.model.cibil.CibilSubmitResponse;
import com.elnozo.cars.model.cibil.SendAdharOTPResponse;
import com.elnozo.cars.model.cibil.ValidAdharResponse;
import com.elnozo.cars.model.cibil.ValidDLResponse;
import com.elnozo.cars.model.cibil.ValidPanResponse;
import com.elnozo.cars.model.profile.responseModel.GenerateAmlResponse;

public interface CibilVerificationView extends LoginView {

    void showVerificationStarted();

    void showVerificationError(String message);

    /**
     * The PAN, driving licence and both Aadhaar validation callbacks pass the current order id
     * alongside the response.
     */
    void showPanValidated(ValidPanResponse validPanResponse, String currentOrderId);

    void showCibilStarted();

    void showCibilError(String message);

    void showDrivingLicenseValidated(ValidDLResponse validDLResponse, String currentOrderId);

    void showCibilSubmitted(CibilSubmitResponse cibilSubmitResponse);

    void showAlreadyChecked(AlreadyCheckedInfoResponse alreadyCheckedInfoResponse);

    void showAmlGenerated(GenerateAmlResponse generateAmlResponse);

    void showCibilResult(CibilResponse cibilResponse);

    void showCibilCompleted();

    /**
     * showAadharVerified and showAadharValidated take the same argument types.
     */
    void showAadharVerified(ValidAdharResponse validAdharResponse, String currentOrderId);

    void showAadharStarted();

    void showAadharError(String message);

    void showAadharValidated(ValidAdharResponse validAdharResponse, String currentOrderId);

    /**
     * Receives the OTP response together with a separate string.
     */
    void showAadharOtpSent(SendAdharOTPResponse sendAdharOTPResponse, String aadharOtpStr);

}
