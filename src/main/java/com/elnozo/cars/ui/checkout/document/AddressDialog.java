/*
 * Collects the address step of checkout in a dialog-sized fragment, then decides whether a credit
 * request must run before the EVerificationModel moves on. populateFields fills in fields from
 * cibilResponse and locks some of them. Proceed either starts a PAN check, whose success in
 * onProfileResponse continues at routeByCreditScore, or copies edited fields into the model and
 * calls routeByCreditScore directly. routeByCreditScore chooses between submitExperianRequest and
 * submitAddress. A credit result arriving in onExperianResult also ends in submitAddress, which
 * validates the form and only then hands the model to CheckoutMainView as the address step.
 */
package com.elnozo.cars.ui.checkout.document;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;

import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.customViews.countryCodePicker.DobFormatter;
import com.elnozo.cars.databinding.CommunicationFragmentBindingBase;
import com.elnozo.cars.model.BaseResponseNew;
import com.elnozo.cars.model.KarzaPanVerificationRequest;
import com.elnozo.cars.model.checkout.model.EVerificationModel;
import com.elnozo.cars.model.checkout.request.ExperianRequest;
import com.elnozo.cars.model.checkout.response.ExperianResponse;
import com.elnozo.cars.model.cibil.CibilResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.checkout.dates.ExperianListener;
import com.elnozo.cars.ui.checkout.presenter.ExperianPresenter;
import com.elnozo.cars.ui.checkout.view.CheckoutMainView;
import com.elnozo.cars.ui.profile.ProfileView;
import com.elnozo.cars.ui.profile.presenter.PanVerificationPresenter;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.DialogUtils;
import com.elnozo.cars.util.NetworkUtils;
import com.elnozo.cars.util.StringUtils;

import java.util.regex.Pattern;

public class AddressDialog extends BaseFragment implements View.OnClickListener, ProfileView, ExperianListener {

    CommunicationFragmentBindingBase binding;
    private CheckoutMainView callback;
    private CibilResponse cibilResponse;
    private ExperianPresenter presenter;
    private ExperianResponse experianResponse;
    private EVerificationModel verificationModel;
    private PanVerificationPresenter profilePresenter;
    /**
     * DOB that was filled in from cibilResponse. onClick compares against it to tell whether the
     * DOB text changed. It stays empty when nothing was filled in.
     */
    private String originalDob = "";
    /**
     * True while the PAN field is editable, that is with no cibilResponse or an empty PAN in it.
     * False once a PAN was filled in and locked. onClick uses it to decide which change triggers a
     * PAN check.
     */
    private boolean panUnchanged = true;

    /**
     * Uses the stored CREDIT_SCORE category and the model's booking type. B always runs the credit
     * request, M runs it only for booking type 1, and D only for booking type 0. Otherwise M and D
     * go to submitAddress, N always does, and any other category does nothing. Example: category M
     * with booking type 0 goes straight to submitAddress. verificationModel must be set, because
     * its booking type is read first.
     */
    private void routeByCreditScore() {
        final String creditCategory = PreferenceStore.getString("CREDIT_SCORE");
        final int creditTypePreference = verificationModel.getBookingType();
        switch (creditCategory) {
            case "B":
                submitExperianRequest();
                break;
            case "M":
                if (creditTypePreference == 1) {
                    submitExperianRequest();
                } else {
                    submitAddress();
                }
                break;
            case "D":
                if (creditTypePreference == 0) {
                    submitExperianRequest();
                } else {
                    submitAddress();
                }
                break;
            case "N":
                submitAddress();
                break;
        }
    }

    /**
     * The arguments are stored directly in fields of the new fragment. Later steps read callback,
     * cibilResponse and verificationModel from these fields.
     */
    public static AddressDialog newInstance(CheckoutMainView callback, CibilResponse cibilResponse, EVerificationModel model) {
        AddressDialog fragment = new AddressDialog();
        fragment.callback = callback;
        fragment.cibilResponse = cibilResponse;
        fragment.verificationModel = model;
        return fragment;
    }

    /**
     * Checks the fields in the order address, pincode, address type, state, and stops at the first
     * failure with a toast. Position 0 of either spinner counts as nothing chosen. Only emptiness
     * is checked, so a pincode of any length passes.
     */
    private boolean validateAddress() {
        String address = binding.addressText.getText().toString();
        String pincode = binding.pincodeText.getText().toString();
        int typePosition = binding.addressTypeSpinner.getSelectedItemPosition();
        int statePosition = binding.stateSpinner.getSelectedItemPosition();

        if (address.isEmpty()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.address_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        } else if (pincode.isEmpty()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.pincode_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        } else if (typePosition == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.address_type_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        } else if (statePosition == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.status_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * The model reaches the callback only when validation passes. Otherwise the toast is the only
     * result and the dialog stays open.
     */
    private void submitAddress(){
        if(validateAddress()){
            callback.showEVerification("address", verificationModel);
        }
    }

    private void populateFields() {

        // Keeps the address to letters, digits, whitespace and the characters @ . _ , -. A failing
        // text loses its last character. That deletion calls afterTextChanged again, so trimming
        // repeats from the end until the text matches or is empty: pasting "ab#c" leaves "ab".
        binding.addressText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputString = editable.toString();
                Pattern pattern = Pattern.compile("^[\\sA-Za-z0-9@._,-]+$");
                int editableLength = inputString.length();
                if (editableLength > 0) {
                    if (!pattern.matcher(inputString).matches()) {
                        editable.delete(editableLength - 1, editableLength);
                    }
                }
            }
        });

        AppConstants.FormOptions formOptions = null;
        binding.addressTypeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinnertextview, formOptions.addressTypeOptions));
        binding.stateSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinnertextview, formOptions.stateNameOptions));


        // Values are filled in only when a cibilResponse exists. Address and pincode are filled in
        // but stay editable; address type, state, PAN and DOB are locked once filled in. An
        // exception anywhere in this block stops every field after it from being filled.
        if (cibilResponse != null) {
            try {
                if (!cibilResponse.getAddress().isEmpty()) {
                    binding.addressText.setText(StringUtils.sanitize(cibilResponse.getAddress()));
                } else {
                    binding.addressText.setEnabled(true);
                }

                // The type code is parsed as a spinner position and applied only when the spinner
                // has more entries than that number. For example, "2" with 5 entries selects
                // position 2 and locks it, while "7" leaves the spinner editable. A non-numeric
                // code throws and ends the filling.
                if (cibilResponse.getAddress_type() != null && !cibilResponse.getAddress_type().isEmpty() && binding.addressTypeSpinner.getCount() > Integer.parseInt(cibilResponse.getAddress_type())) {
                    binding.addressTypeSpinner.setSelection(Integer.parseInt(cibilResponse.getAddress_type()));
                    binding.addressTypeSpinner.setEnabled(false);
                } else {
                    //case of address type not there
                    binding.addressTypeSpinner.setEnabled(true);
                }

                // A pincode of 0 counts as absent.
                if (cibilResponse.getPincode() != 0) {
                    binding.pincodeText.setText(String.valueOf(cibilResponse.getPincode()));
                } else {
                    binding.pincodeText.setEnabled(true);
                }

                if (!cibilResponse.getState().isEmpty()) {
                    // The spinner position is the statesList index plus one, because position 0 is
                    // the placeholder. The submit code subtracts the one again.
                    for (int i = 0; i < AppConstants.statesList.size(); i++) {
                        if (AppConstants.statesList.get(i).getState_code().equalsIgnoreCase(cibilResponse.getState())) {
                            binding.stateSpinner.setSelection(i + 1);
                            break;
                        }
                    }
                    binding.stateSpinner.setEnabled(false);
                } else {
                    binding.stateSpinner.setEnabled(true);
                }


                // A filled-in PAN is locked and sets panUnchanged to false. An empty one leaves
                // the field open for typing.
                if (!cibilResponse.getPan_no().isEmpty()) {
                    panUnchanged = false;
                    binding.panText.setText(cibilResponse.getPan_no());
                    binding.panText.setEnabled(false);
                } else {
                    panUnchanged = true;
                    binding.panText.setEnabled(true);
                }

                if (!cibilResponse.getDob().isEmpty()) {
                    binding.dobText.setText(cibilResponse.getDob());
                    originalDob = cibilResponse.getDob();
                    binding.dobText.setEnabled(false);
                } else {
                    binding.dobText.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void bindClickListeners() {
        binding.proceedButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
    }

    /**
     * Builds the credit request mostly from verificationModel; only the address and state come
     * from the screen. The name is first name and last name joined with no space ("First" + "Last"
     * gives "FirstLast"). The customer id falls back to 1 when unset, and the state code is "0"
     * when no state is chosen. A missing model or any exception shows the generic error instead of
     * sending.
     */
    private void submitExperianRequest() {
        try {
            if (this.verificationModel != null) {
                String fullName = this.verificationModel.getFirstName() + this.verificationModel.getLastName();
                String customerId = String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
                String stateCode = "0";
                if (binding.stateSpinner.getSelectedItemPosition() > 0) {
                    stateCode = AppConstants.statesList.get(binding.stateSpinner.getSelectedItemPosition() - 1).getState_code();
                }
                String cityName = PreferenceStore.getString("SELECTED_USER_CITY_NAME");
                ExperianRequest request = new ExperianRequest();
                request.setDeviceType("1");
                request.setCustomerName(fullName);
                request.setCustomerPanDob(this.verificationModel.getDateOfBirth());
                request.setPanNo(this.verificationModel.getPanNumber());
                request.setTotalAmount(this.verificationModel.getTotalAmount());
                request.setTenure(String.valueOf(this.verificationModel.getTenure()));
                request.setStateCode(stateCode);
                request.setCityName(cityName);
                request.setPincode(this.verificationModel.getPincode());
                request.setAddress(binding.addressText.getText().toString().trim());
                request.setGender(this.verificationModel.getGender());
                request.setMycCustomerID(customerId);
                request.setDLNumber(this.verificationModel.getDlNumber());
                // The model's single DOB fills both the PAN DOB and the DL DOB.
                request.setDLDob(this.verificationModel.getDateOfBirth());
                request.setAadhaarNo(this.verificationModel.getAadharNumber());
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
     * Handles the result of the PAN check started in onClick. Error 0 continues to
     * routeByCreditScore; any other value shows the server message and leaves the dialog where it
     * is.
     */
    @Override
    public void onProfileResponse(BaseResponseNew baseResponseNew) {
        hideLoading();
        if (baseResponseNew.error == 0) {
            routeByCreditScore();
        } else {
            DialogUtils.showSingleButtonDialog(getString(R.string.error), baseResponseNew.message, getActivity());
        }
    }

    /**
     * Counts only enabled fields, so values in locked fields never count as changes. A non-empty
     * address or pincode counts, and so does a type or state chosen past the placeholder.
     */
    boolean hasChanges() {
        return isEditTextFilled(binding.addressText) ||
                isSpinnerSelected(binding.addressTypeSpinner) ||
                isSpinnerSelected(binding.stateSpinner) ||
                isEditTextFilled(binding.pincodeText);
    }

    boolean isEditTextFilled(AppCompatEditText editText) {
        return editText.isEnabled() && !editText.getText().toString().isEmpty();
    }

    boolean isSpinnerSelected(AppCompatSpinner spinner) {
        return spinner.isEnabled() && spinner.getSelectedItemPosition() != 0;
    }

    /**
     * Both dialog callbacks are empty, so the alert only informs and the flow stays where it
     * stopped.
     */
    @Override
    public void onError(String message) {
        DialogUtils.showSingleButtonDialogWithCallback(getString(R.string.alert), message, getActivity(), new ConfirmationListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onExperianResult(ExperianResponse response) {
        if (response != null) {
            experianResponse = response;
            verificationModel.setExperianResponse(response);
            submitAddress();
        } else {
            onError(getActivity().getString(R.string.genric_error));
        }
    }

    /**
     * The title argument is not used; the dialog always shows the error title. It also ends any
     * loading indicator.
     */
    @Override
    public void showMessage(String message, String title) {
        hideLoading();
        DialogUtils.showSingleButtonDialog(getString(R.string.error), message, getActivity());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Dismisses first, then tells the callback that the address step was left.
            case R.id.backBtn:
                this.dismiss();
                callback.showCheckoutMessage("address");
                break;
            case R.id.ProceedBtn:
                // A PAN check is needed in two cases. One is when the user typed a PAN into the
                // editable field. The other is when the PAN was filled in and the DOB text differs
                // from originalDob, ignoring case and surrounding spaces. Example: a filled-in PAN
                // with the DOB unchanged skips the check and goes to the local save below.
                if ((panUnchanged &&
                        !binding.panText.getText().toString().isEmpty())
                        || (!panUnchanged &&
                        !binding.dobText.getText().toString().trim().equalsIgnoreCase(originalDob))) {
                    //call pan verification service
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // onProfileResponse and showMessage both hide this loading indicator
                        // again.
                        this.showLoading();
                        String fullName = PreferenceStore.getString("USER_NAME");
                        String phoneNumber = PreferenceStore.getString("USER_MOBILE_NO");
                        KarzaPanVerificationRequest panVerificationRequest = new KarzaPanVerificationRequest();
                        panVerificationRequest.setName(fullName);
                        // PAN comes from the field on screen; DOB comes from verificationModel.
                        panVerificationRequest.setCibilPan(binding.panText.getText().toString().trim());
                        panVerificationRequest.setCibilDob(DobFormatter.formatDob(this.verificationModel.getDateOfBirth()));
                        panVerificationRequest.setMobileno(phoneNumber);
                        profilePresenter.verifyPan(panVerificationRequest, getContext());
                    } else {
                        DialogUtils.showSingleButtonDialog(getString(R.string.error), getString(R.string.no_connection), getActivity());
                    }
                } else {
                    //save data locally
                    try {
                        // Copies screen values into the model only when an editable field holds
                        // something. Otherwise the model keeps its earlier values.
                        if (this.hasChanges()) {
                            verificationModel.setAddress(binding.addressText.getText().toString().trim());
                            verificationModel.setPincode(binding.pincodeText.getText().toString().trim());
                            // The type is stored as "0" followed by the spinner position: position
                            // 2 becomes "02", and position 12 would become "012".
                            verificationModel.setAddressType("0" + binding.addressTypeSpinner.getSelectedItemPosition());

                            String stateCode = "0";
                            if (binding.stateSpinner.getSelectedItemPosition() > 0) {
                                // Position minus one maps back to the statesList index used when
                                // the fields were filled in. With no state chosen, "0" is stored.
                                stateCode = AppConstants.statesList.get(binding.stateSpinner.getSelectedItemPosition() - 1).getState_code();

                            }
                            verificationModel.setState(stateCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Routing runs even when saving threw, because the exception is only printed.
                    this.routeByCreditScore();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // This fragment is passed as the view to both presenters. Both presenters exist before
        // onCreateView builds the clickable layout.
        presenter = new ExperianPresenter(getActivity(), this);
        profilePresenter = new PanVerificationPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.communication_fragment_layout, viewGroup, false);
        // The binding must exist before fields are filled in and the click listeners are set.
        populateFields();
        bindClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog takes 90% of the screen width, for example 972 px on a 1080 px screen.
            // The transparent window background lets only the layout's own background show.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // The window feature is requested here because requestFeature must run before the dialog
        // gets its content.
        dialog.getWindow().requestFeature(1);
        return dialog;
    }
}
