/*
 * Collects the communication address (address text, pincode, address type, state) as one dialog
 * step of checkout, prefilled from the profile and shared with later steps through the
 * verification model. newInstance places the checkout listener, profile and verification model
 * directly on the instance. Proceeding first branches on a stored credit score: either an Experian
 * check goes out through the presenter and its result callback then saves the address, or the
 * address is saved straight away. Saving validates the form, writes it into the verification
 * model, sets the saved flag, reports completion and dismisses. onDismiss reports an abandoned
 * step only while that flag is false.
 */
package com.elnozo.cars.ui.checkout.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.databinding.CommunicationFragmentBindingBase;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.model.BaseResponseNew;
import com.elnozo.cars.model.checkout.model.EVerificationModel;
import com.elnozo.cars.model.checkout.request.ExperianRequest;
import com.elnozo.cars.model.checkout.response.ExperianResponse;
import com.elnozo.cars.model.profile.responseModel.ReadOnly;
import com.elnozo.cars.model.profile.responseModel.UserProfileResponse;
import com.elnozo.cars.preference.AppPreferenceManager;
import com.elnozo.cars.ui.checkout.dates.ExperianListener;
import com.elnozo.cars.ui.checkout.presenter.ExperianPresenter;
import com.elnozo.cars.ui.checkout.view.CheckoutActionListener;
import com.elnozo.cars.ui.profile.ProfileView;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.DialogUtils;

public class CommunicationAddressFragment extends BaseFragment implements View.OnClickListener, ProfileView, ExperianListener {

    private boolean saved = false;
    private ExperianResponse experianResponse;
    private CheckoutActionListener view;
    private ExperianPresenter presenter;
    CommunicationFragmentBindingBase binding;
    private UserProfileResponse profile;
    private EVerificationModel verificationModel;

    /**
     * The score comes from preferences and the booking type from the verification model. For
     * example, "D" with booking type 0 runs the Experian check, while "D" with booking type 1
     * saves directly; "M" reverses that. A score outside the four handled codes matches no case,
     * so nothing happens. Inputs are validated only in saveAddressStep, so on the Experian path
     * the form is sent first and checked after the result arrives.
     */
    private void proceedByCreditScore() {
        String score = AppPreferenceManager.getString("CREDIT_SCORE");
        int bookingType = verificationModel.getBookingType();
        switch (score) {
            case "B":
                submitExperianRequest();
                break;
            case "D":
                if (bookingType == 0) submitExperianRequest();
                else saveAddressStep();
                break;
            case "M":
                if (bookingType == 1) submitExperianRequest();
                else saveAddressStep();
                break;
            case "N":
                saveAddressStep();
                break;
        }
    }

    /**
     * Only the all flag is read here; when it is 1, all four address inputs are locked. A null
     * ReadOnly leaves every input editable.
     */
    private void applyReadOnly(ReadOnly readOnly) {
        if (readOnly != null) {
            if (readOnly.getAll() == 1) {

                binding.pincodeText.setEnabled(false);
                binding.addressText.setEnabled(false);
                binding.addressTypeSpinner.setEnabled(false);
                binding.stateSpinner.setEnabled(false);
            }
        }
    }

    /**
     * Builds the request from the verification model, preference values and the form, then hands
     * it to the presenter, whose reply arrives in onExperianResult. A null model or any exception
     * while building shows the generic error dialog instead, and the step stays open.
     */
    private void submitExperianRequest() {
        try {
            if (verificationModel != null) {

                // The two name parts are joined with no separator between them.
                String fullName = verificationModel.getFirstName() + verificationModel.getLastName();
                // Falls back to customer id 1 when no local user id is stored.
                String customerId = String.valueOf(AppPreferenceManager.getInt("LOCAL_SERVER_USER_ID", 1));
                String stateCode = "0";
                // Spinner position 0 is the placeholder and statesList is offset by one, so
                // position 3 reads statesList index 2. With nothing chosen, the state code stays
                // "0".
                if (binding.stateSpinner.getSelectedItemPosition() > 0)
                    stateCode = AppConstants.statesList.get(binding.stateSpinner.getSelectedItemPosition() - 1).getState_code();
                String cityName = AppPreferenceManager.getString("SELECTED_USER_CITY_NAME");
                ExperianRequest request = new ExperianRequest();
                request.setDeviceType("1");
                request.setCustomerName(fullName);
                request.setCustomerPanDob(verificationModel.getDateOfBirth());
                request.setPanNo(verificationModel.getPanNumber());
                request.setTotalAmount(verificationModel.getTotalAmount());
                request.setTenure(String.valueOf(verificationModel.getTenure()));
                request.setStateCode(stateCode);
                request.setCityName(cityName);
                // Unlike the address on the next line, the pincode is sent untrimmed.
                request.setPincode(binding.pincodeText.getText().toString());
                request.setAddress(binding.addressText.getText().toString().trim());
                request.setGender(verificationModel.getGender());
                request.setMycCustomerID(customerId);
                request.setDLNumber(verificationModel.getDlNumber());
                request.setDLDob(verificationModel.getDateOfBirth());
                request.setAadhaarNo(verificationModel.getAadharNumber());
                presenter.checkExperian(request);
            } else {
                onError(getString(R.string.genric_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(getString(R.string.genric_error));
        }
    }

    /**
     * Both callbacks are empty, so the alert only informs the user and leaves the step open.
     */
    @Override
    public void onError(String message) {
        AlertHelper.showSingleButtonDialogWithCallback(getString(R.string.alert), message, getActivity(), new ConfirmationListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The second argument is not read; only the message is shown, after the progress indicator is
     * hidden.
     */
    @Override
    public void showMessage(String errorMessage, String e) {
        hideProgress();
        DialogUtils.showMessageDialog(getString(R.string.error), errorMessage, getActivity());
    }

    /**
     * Attaching the response to the shared verification model lets later steps read it.
     * saveAddressStep then validates and completes the step. A null response shows the generic
     * error and keeps the dialog open.
     */
    @Override
    public void onExperianResult(ExperianResponse response) {
        if (response != null) {
            experianResponse = response;
            verificationModel.setExperianResponse(experianResponse);
            saveAddressStep();
        } else {
            onError(getActivity().getString(R.string.genric_error));
        }
    }

    /**
     * A successful profile response (error 0) runs the same credit-score branching as the proceed
     * button; otherwise the server message is shown.
     */
    @Override
    public void onProfileResponse(BaseResponseNew brn) {
        hideProgress();
        if (brn.error == 0) {
            proceedByCreditScore();
        } else {
            DialogUtils.showMessageDialog(getString(R.string.error), brn.message, getActivity());
        }
    }

    /**
     * The three values are set as plain fields rather than in the arguments Bundle, so they exist
     * only on this instance.
     */
    public static CommunicationAddressFragment newInstance(CheckoutActionListener actionListener, UserProfileResponse profile, EVerificationModel model) {
        CommunicationAddressFragment fragment = new CommunicationAddressFragment();
        fragment.view = actionListener;
        fragment.profile = profile;
        fragment.verificationModel = model;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports back to this fragment through ExperianListener, so it must exist
        // before any proceed click.
        presenter = new ExperianPresenter(getActivity(), this);
        getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The spinners get their adapters before populateFields runs, because populateFields sets
        // their selections.
        binding = DataBindingUtil.inflate(inflater, R.layout.communication_fragment_layout, container, false);
        setupSpinners();
        populateFields();
        setClickListeners();
        return binding.getRoot();
    }

    /**
     * The code assumes index i + 1 of the state options names statesList entry i, with a
     * placeholder at 0; both saving and prefilling depend on this offset.
     */
    private void setupSpinners() {
        //address type
        ArrayAdapter<String> addressAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertextview, AppConstants.FormOptions.addressTypeOptions);
        binding.addressTypeSpinner.setAdapter(addressAdapter);
        //state spinner
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertextview, AppConstants.FormOptions.stateNameOptions);
        binding.stateSpinner.setAdapter(stateAdapter);
    }

    /**
     * Checks run in a fixed order: address, pincode, address type, then state. The first failure
     * shows its toast and stops. A whitespace-only address passes because it is not trimmed here,
     * although it is trimmed when saved.
     */
    private boolean validateInputs() {
        if (binding.addressText.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.address_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (binding.pincodeText.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.pincode_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (binding.addressTypeSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.address_type_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (binding.stateSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.status_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * An exception while copying fields is only printed; the step is still marked saved, reported
     * as "address" and dismissed.
     */
    private void saveAddressStep() {
        if (validateInputs()) {
            try {
                verificationModel.setAddress(binding.addressText.getText().toString().trim());
                verificationModel.setPincode(binding.pincodeText.getText().toString().trim());
                // The address type is stored as "0" followed by the spinner position, so position
                // 2 becomes "02" and position 12 becomes "012".
                verificationModel.setAddressType("0" + binding.addressTypeSpinner.getSelectedItemPosition());
                String stateCode = "0";
                if (binding.stateSpinner.getSelectedItemPosition() > 0)
                    stateCode = AppConstants.statesList.get(binding.stateSpinner.getSelectedItemPosition() - 1).getState_code();
                verificationModel.setState(stateCode);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The flag is set before dismiss so that onDismiss does not also report the step as
            // dismissed.
            saved = true;
            view.onStepCompleted("address", verificationModel);
            dismiss();
        }
    }

    /**
     * The profile's address type is parsed as a spinner index and applied only when it is below
     * the item count; for example, "3" with four items selects position 3. A non-numeric value
     * throws, and the catch then skips the state, address, date of birth and PAN that follow.
     * applyReadOnly sits outside the try, so it runs either way.
     */
    private void populateFields() {
        if (profile != null) {
            try {
                String pincode = profile.getPincode();
                if (!TextUtils.isEmpty(pincode))
                    binding.pincodeText.setText(pincode);
                String addressType = profile.getAddressType();
                if (!TextUtils.isEmpty(addressType) && binding.addressTypeSpinner.getCount() > (Integer.parseInt(addressType)))
                    binding.addressTypeSpinner.setSelection(Integer.parseInt(addressType));
                String state = profile.getState();
                if (!TextUtils.isEmpty(state)) {
                    for (int i = 0; i < AppConstants.statesList.size(); i++) {
                        if (AppConstants.statesList.get(i).getState_code().equalsIgnoreCase(state)) {
                            // The + 1 skips the placeholder row, matching the offset used when
                            // saving.
                            binding.stateSpinner.setSelection(i + 1);
                            break;
                        }
                    }
                }
                String address = profile.getAddress();
                if (!TextUtils.isEmpty(address))
                    binding.addressText.setText(address);
                String dob = profile.getDob();
                if (!TextUtils.isEmpty(dob))
                    binding.dobText.setText(dob);
                String panNo = profile.getPanNo();
                if (!TextUtils.isEmpty(panNo))
                    binding.panText.setText(panNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            applyReadOnly(profile.getReadonly());

        }
    }

    private void setClickListeners() {
        binding.proceedButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back clears the saved flag so that the following dismiss is reported to the listener as
        // an abandoned step.
        switch (v.getId()) {

            case R.id.ProceedBtn:
                proceedByCreditScore();
                break;
            case R.id.backBtn:
                saved = false;
                dismiss();
                break;
        }
    }

    /**
     * Runs on every dismissal, including the one saveAddressStep triggers after reporting
     * completion.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // notify the listener when closed without saving
        if (!saved && view != null) view.onStepDismissed("address", verificationModel);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // For example, a 1080-pixel-wide display gives a 972-pixel dialog; the height wraps
            // the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9); // occupy 90% of screen
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            // A transparent window background lets the layout's own background define the dialog's
            // visible shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Android requires a window feature to be requested before content is set, which is why it
        // is done here rather than in onStart.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // remove title bar
        return dialog;
    }
}
