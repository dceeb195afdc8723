/*
 * Collects first name, last name, date of birth and gender as one checkout dialog step, prefilled
 * from the profile and partly locked by its read-only flags. Text watchers and a gender listener
 * keep the proceed button enabled only while first name, date of birth and gender are filled. On
 * proceed, validated input that differs from the profile is first sent as a cibil submission
 * through Retrofit. Whatever the outcome of that call, savePersonalDetails then stores the name in
 * preferences, reports a fresh EVerificationModel to the checkout listener and dismisses. Dates
 * come from a BirthDatePickerFragment whose choice returns through onResult.
 */
package com.elnozo.cars.ui.checkout.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.elnozo.cars.R;
import com.elnozo.cars.customViews.BirthDatePickerFragment;
import com.elnozo.cars.databinding.PersonalDetailsBinding;
import com.elnozo.cars.callbacks.ResultListener;
import com.elnozo.cars.interfaces.ProfileUpdateListener;
import com.elnozo.cars.model.checkout.model.EVerificationModel;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoResponse;
import com.elnozo.cars.model.cibil.CibilSubmitRequest;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.profile.responseModel.ReadOnly;
import com.elnozo.cars.model.profile.responseModel.UserProfileResponse;
import com.elnozo.cars.network.ApiRestClient;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.preference.AppPreferenceManager;
import com.elnozo.cars.ui.checkout.view.CheckoutActionListener;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.DateUtils;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalDetailFragment extends DialogFragment implements View.OnClickListener, ResultListener, TextWatcher {
    PersonalDetailsBinding binding;
    private CheckoutActionListener view;
    private UserProfileResponse profile;
    private ProfileUpdateListener listener;

    /**
     * Address, address type, state, pincode and PAN are taken from the profile, with empty strings
     * for missing values. Names, date of birth and gender are taken from the form. Names are
     * tested trimmed but sent as typed.
     */
    private void submitCibilRequest() {
        CibilSubmitRequest requestModel = new CibilSubmitRequest();
        // Falls back to customer id 1 when no local user id is stored.
        requestModel.setCustomer_id("" + AppPreferenceManager.getInt("LOCAL_SERVER_USER_ID", 1));
        String sToken = AppPreferenceManager.getString("SECURITY_TOKEN");
        if (!TextUtils.isEmpty(sToken))
            requestModel.setSecurity_token(sToken);
        // The profile is non-null here: click listeners are attached only after onCreateView has
        // checked it.
        if (!TextUtils.isEmpty(profile.getPanNo())) {
            requestModel.setCibil_pan(profile.getPanNo());
        } else {
            requestModel.setCibil_pan("");
        }
        if (!TextUtils.isEmpty(profile.getAddress())) {
            requestModel.setCibil_address(profile.getAddress());
        } else {
            requestModel.setCibil_address("");
        }
        if (!TextUtils.isEmpty(profile.getAddressType())) {
            requestModel.setCibil_addresstype(profile.getAddressType());
        } else {
            requestModel.setCibil_addresstype("");
        }
        if (!TextUtils.isEmpty(profile.getState())) {
            requestModel.setCibil_state(profile.getState());
        } else {
            requestModel.setCibil_state("");
        }
        if (!TextUtils.isEmpty(profile.getPincode())) {
            requestModel.setCibil_pincode(profile.getPincode());
        } else {
            requestModel.setCibil_pincode("");
        }

        requestModel.setDevice_type("A");
        if (!TextUtils.isEmpty(binding.tvFName.getText().toString().trim())) {
            requestModel.setFirstname(binding.tvFName.getText().toString());
        } else {
            requestModel.setFirstname("");
        }
        if (!TextUtils.isEmpty(binding.tvLastName.getText().toString().trim())) {
            requestModel.setLastname(binding.tvLastName.getText().toString());
        } else {
            requestModel.setLastname("");
        }

        if (!TextUtils.isEmpty(binding.tvdateofbirth.getText().toString())) {
            requestModel.setCibil_dob(binding.tvdateofbirth.getText().toString());
        } else {
            requestModel.setCibil_dob("");
        }
        // Gender is sent as the spinner position, e.g. "2". It is left unset for position 0, which
        // validateInputs already rejects before this runs.
        if (binding.spGender.getSelectedItemPosition() != 0)
            requestModel.setCibil_gender("" + binding.spGender.getSelectedItemPosition());
        // A new service for a fixed base URL is created on every submission.
        CarsApiService apiService = ApiRestClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<BaseResponse<String>> call = apiService.submitCibilReports(requestModel);
        // The call runs asynchronously, and Retrofit on Android delivers the callbacks on the main
        // thread. Both failure and an error response still save the step, so the submission never
        // blocks progress.
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                savePersonalDetails();
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.body() != null && response.body().getError() == 0) {
                    savePersonalDetails();
                    // Only a response with error 0 also notifies the profile listener, and it does
                    // so after the step has already reported completion and dismissed.
                    listener.onProfileUpdated();
                } else {
                    savePersonalDetails();
                }
            }
        });
    }

    /**
     * Per-field flags lock the date of birth, first name or last name; the all flag locks those
     * plus gender. Locking either name field also stops savePersonName from writing the stored
     * user name, because that method checks isEnabled.
     */
    private void applyReadOnly(ReadOnly readOnly) {
        if (readOnly != null) {
            if (readOnly.getDob() == 1) {
                binding.tvdateofbirth.setEnabled(false);
            }
            if (readOnly.getFirstName() == 1) binding.tvFName.setEnabled(false);
            if (readOnly.getLastName() == 1) binding.tvLastName.setEnabled(false);
            if (readOnly.getAll() == 1) {
                binding.spGender.setEnabled(false);
                binding.tvFName.setEnabled(false);
                binding.tvLastName.setEnabled(false);
                binding.tvdateofbirth.setEnabled(false);
            }
        }
    }

    /**
     * The values are kept as plain fields rather than in the arguments Bundle, which is why
     * onCreateView checks for a missing profile.
     */
    public static PersonalDetailFragment newInstance(CheckoutActionListener actionListener, AlreadyCheckedInfoResponse cibilData, UserProfileResponse profile, ProfileUpdateListener listener) {
        PersonalDetailFragment fragment = new PersonalDetailFragment();
        fragment.view = actionListener;
        fragment.profile = profile;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_personal_detail, container, false);
        // Recreated by the system, the step has neither its profile nor its listeners, so it is
        // closed and the user opens it again.
        if (profile == null) {
            dismissAllowingStateLoss();
            return binding.getRoot();
        }
        // populateFields runs before the watchers are attached, so the prefilled text does not
        // trigger them. setupListeners then sets the button's initial state once.
        populateFields();
        setClickListeners();
        setupListeners();
        return binding.getRoot();
    }

    /**
     * All three text fields share this fragment as their TextWatcher, so any edit re-evaluates the
     * proceed button.
     */
    private void setupListeners() {
        binding.tvFName.addTextChangedListener(this);
        binding.tvLastName.addTextChangedListener(this);
        binding.tvdateofbirth.addTextChangedListener(this);
        binding.spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                updateProceedButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        updateProceedButton();
    }

    /**
     * Returns false when everything is read-only, or on any exception, so both cases save without
     * a cibil submission. Names are compared trimmed and without regard to case; for example, a
     * profile first name "ravi" against a field "Ravi " counts as unchanged. The date of birth is
     * compared against the profile value after the same convertDateFormat used when prefilling,
     * and gender is compared as the spinner position.
     */
    private boolean hasProfileChanged() {
        try {
            if (profile != null) {
                if (profile.getReadonly() != null && profile.getReadonly().getAll() == 1) {
                    return false;
                }
                String currentFirst = binding.tvFName.getText().toString().trim();
                String currentLast = binding.tvLastName.getText().toString().trim();

                int currentGender = binding.spGender.getSelectedItemPosition();
                String currentDob = binding.tvdateofbirth.getText().toString();

                String originalFirst = TextUtils.isEmpty(profile.getFirstName()) ? "" : profile.getFirstName();
                String originalLast = TextUtils.isEmpty(profile.getLastName()) ? "" : profile.getLastName();
                int originalGender = profile.getGender() == 0 ? 0 : profile.getGender();
                String originalDob = TextUtils.isEmpty(profile.getDob()) ? "" : DateUtils.convertDateFormat(profile.getDob());

                return !currentFirst.equalsIgnoreCase(originalFirst) ||
                        !currentLast.equalsIgnoreCase(originalLast) ||
                        originalGender != currentGender ||
                        !currentDob.equalsIgnoreCase(originalDob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Last name is not required to enable the button. Any non-empty text counts as filled,
     * including spaces.
     */
    private boolean isFormFilled() {
        if (binding.tvFName.getText().length() == 0) {
            return false;
        }
        if (binding.tvdateofbirth.getText().length() == 0) {
            return false;
        }
        if (binding.spGender.getSelectedItemPosition() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Last name is enforced only when the profile carries ReadOnly with all equal to 0. A null
     * profile or null ReadOnly lets an empty last name through.
     */
    private boolean validateInputs() {
        if (binding.tvFName.getText().length() == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.first_name_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (binding.tvLastName.getText().length() == 0) {
            if (profile != null && profile.getReadonly() != null && profile.getReadonly().getAll() == 0) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.last_name_validation_error), Toast.LENGTH_SHORT).show();
                return false;
            }

        }
        if (binding.tvdateofbirth.getText().length() == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.dob_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (binding.spGender.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.gender_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A new model is built each time, so only these four fields travel with the "personalDetails"
     * step. Gender is passed as the spinner position.
     */
    private void savePersonalDetails() {
        savePersonName();
        EVerificationModel verificationModel = new EVerificationModel();
        verificationModel.setDateOfBirth(binding.tvdateofbirth.getText().toString());
        verificationModel.setFirstName(binding.tvFName.getText().toString());
        verificationModel.setLastName(binding.tvLastName.getText().toString());
        verificationModel.setGender(binding.spGender.getSelectedItemPosition());
        view.onStepCompleted("personalDetails", verificationModel);
        dismiss();
    }

    /**
     * The gender adapter is set after the name and date fields, so an exception before it leaves
     * the spinner without items. The profile's gender integer is used directly as the spinner
     * position. applyReadOnly and savePersonName run after the try whatever happens inside it, so
     * the prefilled name is stored as soon as the dialog opens.
     */
    private void populateFields() {
        try {
            String firstName = profile.getFirstName();
            if (!TextUtils.isEmpty(firstName))
                binding.tvFName.setText(firstName);
            String lastName = profile.getLastName();
            if (!TextUtils.isEmpty(lastName))
                binding.tvLastName.setText(lastName);
            String dob = profile.getDob();
            if (!TextUtils.isEmpty(dob)) {
                String originalValue = DateUtils.convertDateFormat(dob);
                binding.tvdateofbirth.setText(originalValue);
            }
            ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(getContext(), R.layout.spinnertextview, AppConstants.FormOptions.genderOptions);
            binding.spGender.setAdapter(genderAdapter);
            binding.spGender.setSelection(profile.getGender());
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyReadOnly(profile.getReadonly());
        savePersonName();
    }

    private void setClickListeners() {
        binding.ProceedBtn.setOnClickListener(this);
        binding.tvdateofbirth.setOnClickListener(this);
        binding.backBtn.setOnClickListener(this);
    }

    /**
     * The joined name always contains the separating space, so it is written whenever both fields
     * are enabled, even when both are empty; empty first and last names store a single space.
     */
    private void savePersonName() {
        try {
            if (binding.tvFName.isEnabled() && binding.tvLastName.isEnabled()) {
                String first = binding.tvFName.getText().toString();
                String last = binding.tvLastName.getText().toString();
                String fullName = first + " " + last;
                if (!TextUtils.isEmpty(fullName))
                    AppPreferenceManager.putString("USER_NAME", fullName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button's colours and background follow its enabled state. If resolving resources throws,
     * for example when requireContext finds no context, the button is simply enabled, leaving
     * validateInputs on click as the only check.
     */
    public void updateProceedButton() {
        try {
            if (isFormFilled()) {
                binding.ProceedBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                binding.ProceedBtn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_dark_button_selecor));
                binding.ProceedBtn.setEnabled(true);
            } else {
                binding.ProceedBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_text_color));
                binding.ProceedBtn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_light_button_selecor));
                binding.ProceedBtn.setEnabled(false);
            }
        } catch (Exception e) {
            binding.ProceedBtn.setEnabled(true);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Validation runs first. Changed data goes through submitCibilRequest, whose callbacks
            // end in savePersonalDetails; unchanged data saves directly.
            case R.id.ProceedBtn:
                if (validateInputs()) {
                    if (hasProfileChanged()) {
                        submitCibilRequest();
                    } else {
                        savePersonalDetails();
                    }
                }
                break;
            case R.id.backBtn:
                dismiss();
                break;
            case R.id.tvdateofbirth:
                // The picker opens on the date currently shown and returns its choice to onResult
                // through this fragment as ResultListener.
                Calendar dobCal = DateUtils.parseBirthDateCalendar(binding.tvdateofbirth.getText().toString().trim());
                BirthDatePickerFragment dialog = new BirthDatePickerFragment(dobCal, this);
                dialog.show(getActivity().getSupportFragmentManager(), "check");
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // remove title bar
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // For example, a 1080-pixel-wide display gives a 972-pixel dialog; the transparent
            // background lets the layout's own background define the visible shape.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * An empty result leaves the field unchanged. Setting the text fires afterTextChanged, which
     * refreshes the proceed button.
     */
    @Override
    public void onResult(String date) {
        if (!TextUtils.isEmpty(date)) {
            binding.tvdateofbirth.setText(date);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only this watcher callback acts; the button state is recomputed from the whole form rather
     * than from the edited text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateProceedButton();
    }
}
