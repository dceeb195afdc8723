/*
 * Collects first name, last name, date of birth and gender in a dialog-sized fragment, then passes
 * them on as a new EVerificationModel. populateFields fills in and locks the name and DOB from
 * alreadyCheckedInfo when its PAN is active, and the gender from cibilResponse. Tapping the DOB
 * field opens a birth-date picker, whose onResult writes the chosen date back. Proceed validates
 * all four fields before calling CheckoutMainView.showEVerification for the personal details step.
 */
package com.elnozo.cars.ui.checkout.document;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.ResultListener;
import com.elnozo.cars.customViews.BirthDatePickerFragment;
import com.elnozo.cars.databinding.PersonalDetailsBinding;
import com.elnozo.cars.model.checkout.model.EVerificationModel;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoResponse;
import com.elnozo.cars.model.cibil.CibilResponse;
import com.elnozo.cars.ui.checkout.view.CheckoutMainView;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.DateUtils;
import com.elnozo.cars.util.StringUtils;

import java.util.Calendar;

public class PersonalDetailDialog extends DialogFragment implements View.OnClickListener, ResultListener {

    PersonalDetailsBinding binding;
    private CheckoutMainView callback;
    private AlreadyCheckedInfoResponse alreadyCheckedInfo;
    private CibilResponse cibilResponse;

    private void populateFields() {

        // Filling in happens only for an active PAN, flag 1. The name on the PAN is split on
        // spaces, so "A B C" gives first name A and last name B. A single word leaves the last
        // name empty and editable. The DOB is reformatted by DateUtils before display. Any
        // exception, such as a missing PAN status, stops this filling before the fields are
        // locked.
        if (alreadyCheckedInfo != null && alreadyCheckedInfo.getIs_pan_active() == 1) {
            try {
                String[] nameParts = alreadyCheckedInfo.getPan_status().getName_on_pan().split(" ");
                String firstName = nameParts[0];
                binding.tvFName.setText(StringUtils.sanitize(firstName));
                // a single-word name on the PAN has no last name part
                String lastName = nameParts.length > 1 ? nameParts[1] : "";
                String dateOfBirth = alreadyCheckedInfo.getPan_status().getDob();

                if (!lastName.isEmpty()) {
                    binding.tvLastName.setText(StringUtils.sanitize(lastName));
                    binding.tvLastName.setEnabled(false);
                }

                String birthDate = DateUtils.convertDateFormat(dateOfBirth);
                binding.tvdateofbirth.setText(birthDate);

                binding.tvFName.setEnabled(false);
                binding.tvdateofbirth.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //data from cibil
        AppConstants.FormOptions formOptions = null;
        binding.spGender.setAdapter(new ArrayAdapter<>(this.getContext(), R.layout.spinnertextview, formOptions.genderOptions));
        // A non-zero gender from cibilResponse is used directly as the spinner position and locks
        // the spinner. A gender of 0 leaves it open on the placeholder.
        if (cibilResponse != null) {
            if (cibilResponse.getGender() != 0) {
                binding.spGender.setSelection(cibilResponse.getGender());
                binding.spGender.setEnabled(false);
            }
        }
    }

    private void bindClickListeners() {
        binding.ProceedBtn.setOnClickListener(this);
        binding.tvdateofbirth.setOnClickListener(this);
        binding.backBtn.setOnClickListener(this);
    }

    /**
     * The arguments are kept in fields. Either info object may be null, which only skips the
     * filling it supplies.
     */
    public static PersonalDetailDialog newInstance(CheckoutMainView callback, AlreadyCheckedInfoResponse alreadyCheckedInfo, CibilResponse cibilResponse) {
        PersonalDetailDialog fragment = new PersonalDetailDialog();
        fragment.callback = callback;
        fragment.alreadyCheckedInfo = alreadyCheckedInfo;
        fragment.cibilResponse = cibilResponse;
        return fragment;
    }

    /**
     * Checks the fields in the order first name, last name, DOB, gender, and stops at the first
     * failure with a toast. Gender position 0 counts as not chosen.
     */
    private boolean validatePersonalDetails() {
        String firstName = binding.tvFName.getText().toString();
        String lastName = binding.tvLastName.getText().toString();
        String dob = binding.tvdateofbirth.getText().toString();
        int genderPosition = binding.spGender.getSelectedItemPosition();

        if (firstName.length() == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.first_name_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        } else if (lastName.length() == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.last_name_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        } else if (dob.length() == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.dob_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        } else if (genderPosition == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.gender_validation_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                dismiss();
                break;
            case R.id.tvdateofbirth:
                // The picker opens on the date currently shown, as parsed by DateUtils, and
                // reports back to onResult because this fragment is its ResultListener. A DOB
                // field locked by filling in takes no clicks, so the picker cannot open then.
                Calendar birthCal = DateUtils.parseBirthDateCalendar(binding.tvdateofbirth.getText().toString().trim());
                new BirthDatePickerFragment(birthCal, this).show(this.getActivity().getSupportFragmentManager(), "check");
                break;
            case R.id.ProceedBtn:
                if (validatePersonalDetails()) {
                    // A fresh model is built on each Proceed. The gender stored is the spinner
                    // position, not its text.
                    EVerificationModel model = new EVerificationModel();
                    model.setDateOfBirth(binding.tvdateofbirth.getText().toString());
                    model.setFirstName(binding.tvFName.getText().toString());
                    model.setLastName(binding.tvLastName.getText().toString());
                    model.setGender(binding.spGender.getSelectedItemPosition());
                    // This method does not dismiss the dialog; only the callback is told.
                    callback.showEVerification("personalDetails", model);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_personal_detail, viewGroup, false);
        populateFields();
        bindClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sized like the address dialog: 90% of screen width with a transparent window
            // background.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onResult(String date) {
        // An empty date from the picker is ignored, so the current text stays.
        if (!TextUtils.isEmpty(date)) {
            binding.tvdateofbirth.setText(date);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.getWindow().requestFeature(1);
        return dialog;
    }
}
