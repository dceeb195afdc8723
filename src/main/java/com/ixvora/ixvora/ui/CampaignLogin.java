/*
 * Builds its whole layout in code: a scroll view around a vertical list of a heading, three fields
 * and a button. It loads the campaign with CampaignManager to fill the heading and the button
 * text. login checks that an email or mobile was given, registers a UserDetailsCallback, then
 * calls userDetails. The callback then either launches the campaign and finishes, or shows the
 * server's Error text. The button is disabled while a request is out, and for good when the
 * campaign fetch fails.
 */
package com.ixvora.ixvora.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvora.ixvora.IRInterfaces.UserDetailsCallback;
import com.ixvora.ixvora.IxvoRaApi;
import com.ixvora.ixvora.IxvoRaImpl;
import com.ixvora.ixvora.utils.CampaignManager;
import com.ixvora.ixvora.utils.ResourceReader;

import org.json.JSONObject;

/**
 * The campaign's login screen, opened when the user is not logged in to the campaign yet (extra
 * "com.ixvora.sdk.campaignlogin.params": Bundle{campaignID}). It shows the campaign's login text
 * and asks for name, email and mobile; these go to userDetails, and on success the campaign opens
 * (the share screen).
 */
public class CampaignLogin extends Activity {

    /**
     * Starts from the launch extras, and may be replaced by the campaignID in the fetched
     * campaign.
     */
    private int campaignID;
    private TextView headingView;
    private EditText nameView, emailView, mobileView;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getBundleExtra("com.ixvora.sdk.campaignlogin.params");
        // Missing extras leave campaignID at 0, and that 0 is still passed to fetchCampaign.
        campaignID = params != null ? params.getInt("campaignID") : 0;
        ResourceReader resources = new ResourceReader(this);
        int padding = resources.dpToPx(16);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        headingView = new TextView(this);
        headingView.setTextSize(16);
        headingView.setTypeface(resources.getTypeface());
        layout.addView(headingView);

        nameView = field("Name", InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        emailView = field("Email", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mobileView = field("Mobile", InputType.TYPE_CLASS_PHONE);
        layout.addView(nameView);
        layout.addView(emailView);
        layout.addView(mobileView);

        loginButton = new Button(this);
        loginButton.setText("Continue");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        layout.addView(loginButton);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);

        // Registered after setContentView, so the callback can write to headingView and
        // loginButton.
        CampaignManager.create(this).fetchCampaign(campaignID, new CampaignManager.CampaignCallback() {
            @Override
            public void onCampaignResult(JSONObject campaign, String status, String message) {
                // A null campaign, a non-success status or the inactive message shows the message
                // as the heading and disables the button; nothing re-enables it afterwards.
                if (campaign == null || !"success".equals(status) || "Campaign is Inactive.".equals(message)) {
                    headingView.setText(message);
                    loginButton.setEnabled(false);
                    return;
                }
                // Keeps the current id when the reply has no campaignID.
                campaignID = campaign.optInt("campaignID", campaignID);
                JSONObject box = campaign.optJSONObject("boxDesc");
                // boxDesc may be an object or a plain string. {head_text: "Hi", desc_text: "Join"}
                // gives "Hi<br/>Join", a string is used as it is, and a missing one gives "".
                String text = box != null ? box.optString("head_text", "") + "<br/>" + box.optString("desc_text", "") : campaign.optString("boxDesc", "");
                // Html.fromHtml turns the <br/> into a line break and applies any other markup the
                // campaign text holds.
                headingView.setText(Html.fromHtml(text));
                if (campaign.has("btnWidgetText"))
                    loginButton.setText(campaign.optString("btnWidgetText"));
            }
        });
    }

    private EditText field(String hint, int inputType) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        // TYPE_CLASS_PHONE stands on its own, while the person-name and email variations only work
        // combined with TYPE_CLASS_TEXT, so email becomes text plus email address.
        editText.setInputType(inputType == InputType.TYPE_CLASS_PHONE ? inputType : InputType.TYPE_CLASS_TEXT | inputType);
        editText.setSingleLine(true);
        return editText;
    }

    private void login() {
        // The fields are trimmed, so input of only spaces counts as empty.
        String name = nameView.getText().toString().trim();
        String email = emailView.getText().toString().trim();
        String mobile = mobileView.getText().toString().trim();
        // The name is optional; either an email or a mobile is enough to go on.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "Please enter your email or mobile number.", Toast.LENGTH_LONG).show();
            return;
        }
        // Disabled until the callback arrives, so extra taps cannot start a second request.
        loginButton.setEnabled(false);
        IxvoRaApi sdk = IxvoRaApi.getInstance(this);
        // The callback is set on the instance before userDetails runs, and it re-enables the
        // button whatever the outcome.
        sdk.userDetailListener(new UserDetailsCallback() {
            @Override
            public void userDetails(JSONObject response) {
                loginButton.setEnabled(true);
                if (response != null && "success".equals(response.optString("Authentication"))) {
                    // launchCampaign gets the campaignID, which may have been updated from the
                    // fetched campaign; finish then closes this login screen.
                    IxvoRaImpl.obtainInstance(CampaignLogin.this).launchCampaign(campaignID);
                    finish();
                } else {
                    // A null response and one without an Error field both show the generic "Login
                    // failed.".
                    Toast.makeText(CampaignLogin.this, response != null ? response.optString("Error", "Login failed.") : "Login failed.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The subscription id and custom value are not collected on this screen, so both are sent
        // as null.
        sdk.userDetails(name, email, mobile, campaignID, null, null);
    }
}
