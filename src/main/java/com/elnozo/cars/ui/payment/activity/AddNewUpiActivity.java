/*
 * Lets the user type a UPI id and returns it to the caller. Proceed is enabled once the trimmed
 * text is longer than three characters. On click the text must also pass
 * InputValidator.hasSingleAtSymbol. An accepted id is returned untrimmed in the "SELECTED_NEW_UPI"
 * extra with RESULT_OK. Otherwise a toast is shown.
 */
package com.elnozo.cars.ui.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnozo.cars.R;
import com.elnozo.cars.util.InputValidator;

public class AddNewUpiActivity extends AppCompatActivity {
    EditText upiEditText;
    Button proceedButton;
    ImageView backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_upi);
        setupViews();

    }

    /**
     * Views are looked up directly by id, so the layout must contain upiEt, ProceedBtn and
     * back_btn.
     */
    private void setupViews() {
        upiEditText = findViewById(R.id.upiEt);
        proceedButton = findViewById(R.id.ProceedBtn);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upiEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, "ab@" keeps the button disabled, while "ab@c" enables it. This
                // watcher is the only place the button is enabled.
                proceedButton.setEnabled(!TextUtils.isEmpty(s) && s.toString().trim().length() > 3);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check covers text that is not empty yet fails validation. Both
                // failing paths show the same "Enter UPI id" toast.
                if (upiEditText.getText().length() > 0) {
                    if (validateUpi(upiEditText.getText().toString(), upiEditText, proceedButton)) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("SELECTED_NEW_UPI", upiEditText.getText().toString());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    } else {
                        Toast.makeText(AddNewUpiActivity.this, "Enter UPI id", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddNewUpiActivity.this, "Enter UPI id", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Empty input sets an error and disables Proceed. Input that hasSingleAtSymbol rejects sets a
     * different error but leaves the button state unchanged.
     */
    private boolean validateUpi(String upi, EditText upiEditText, Button proceedButton) {
        if (TextUtils.isEmpty(upi)) {
            upiEditText.setError("Please Enter Your UPI");
            proceedButton.setEnabled(false);
            return false;
        }

        if (InputValidator.hasSingleAtSymbol(upi)) {
            return true;
        }

        upiEditText.setError("Please Enter Valid UPI");
        return false;
    }

}
