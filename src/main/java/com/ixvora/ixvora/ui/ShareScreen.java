/*
 * Activity that reads a params Bundle from its Intent, lays out heading, description, link and
 * stats text views plus a disabled Share button in a vertical scrolling column, and then asks
 * IxvoRaApi.getSharingDetails for the user's share data. The callback hands that data to show(),
 * which fills the views, enables the button and inserts the share-icon view built by
 * InviteShareActivity just above the button. The button sends shareText through the system chooser
 * and records an invite. When the activity really finishes, onDestroy allows the share screen
 * again and raises the close flag.
 */
package com.ixvora.ixvora.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvora.ixvora.IRInterfaces.IxvoRaSharingInterface;
import com.ixvora.ixvora.IxvoRaApi;
import com.ixvora.ixvora.IxvoRaImpl;
import com.ixvora.ixvora.utils.AppMetaData;
import com.ixvora.ixvora.utils.AuthSession;
import com.ixvora.ixvora.utils.JsonFileReader;
import com.ixvora.ixvora.utils.ResourceReader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The campaign screen of a logged-in user (extra "com.ixvora.sdk.sharescreen.params":
 * Bundle{campaignID, campaignInfo, email, fname, mobile}). It loads the share data for the user
 * (getSharingDetails), then shows the campaign text, the user's referral link and code, the
 * invite stats, one icon per enabled share channel (InviteShareActivity's view) and a share button.
 */
public class ShareScreen extends Activity {

    /**
     * Read from params, so it is 0 when the Bundle lacks it; it goes both to getSharingDetails and
     * into the icon bundle.
     */
    private int campaignID;
    private LinearLayout layout;
    private TextView headingView, descriptionView, linkView, statsView;
    private Button shareButton;
    /**
     * Stays null until show() succeeds, and the button is enabled only after it is set, so a click
     * never sends it unset.
     */
    private String shareText;
    private ResourceReader resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getBundleExtra("com.ixvora.sdk.sharescreen.params");
        // A missing extra becomes an empty Bundle, so the reads below fall back to 0 and empty
        // strings.
        if (params == null)
            params = new Bundle();
        campaignID = params.getInt("campaignID");
        resources = new ResourceReader(this);
        // 16 dp converted to pixels, e.g. 32 px at a density of 2.0.
        int padding = resources.dpToPx(16);

        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        // text() appends each view to layout as it creates it, so this call order is the on-screen
        // order: heading, description, link, stats, then the button added after them.
        headingView = text(20);
        descriptionView = text(15);
        linkView = text(15);
        statsView = text(14);
        // Placeholder until show() replaces it with the campaign text or an error message.
        descriptionView.setText("Loading...");

        shareButton = new Button(this);
        shareButton.setText("Share");
        shareButton.setEnabled(false);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                // The invite is counted as soon as the chooser is started, before any target is
                // picked.
                IxvoRaApi.getInstance(ShareScreen.this).trackInvite("share");
            }
        });
        // Added last here; show() later inserts the icons at the button's index, which places them
        // between the stats and the button.
        layout.addView(shareButton);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);

        // The user's name, email and mobile go along with the campaign id; this callback is the
        // only route into show().
        IxvoRaApi.getInstance(this).getSharingDetails(new IxvoRaSharingInterface() {
            @Override
            public void getShareData(JSONObject shareData) {
                show(shareData);
            }
        }, params.getString("fname", ""), params.getString("email", ""), params.getString("mobile", ""), campaignID);
    }

    /**
     * Creates a text view at the given size with the app font and appends it to layout, so layout
     * must already exist before the first call.
     */
    private TextView text(int size) {
        TextView textView = new TextView(this);
        textView.setTextSize(size);
        textView.setTypeface(resources.getTypeface());
        layout.addView(textView);
        return textView;
    }

    private void show(JSONObject shareData) {
        // Anything other than Authentication "success" puts the server's Error text, or a default,
        // into the description and leaves the button disabled.
        if (!"success".equals(shareData.optString("Authentication"))) {
            descriptionView.setText(shareData.optString("Error", "Campaign data not found"));
            return;
        }
        // shareScreenData may be an object holding heading and description, or a plain HTML
        // string; in the string case the heading is cleared and the whole string becomes the
        // description.
        JSONObject screen = shareData.optJSONObject("shareScreenData");
        if (screen != null) {
            headingView.setText(Html.fromHtml(screen.optString("heading", "")));
            descriptionView.setText(Html.fromHtml(screen.optString("description", "")));
        } else {
            headingView.setText("");
            descriptionView.setText(Html.fromHtml(shareData.optString("shareScreenData", "")));
        }
        String link = shareData.optString("referral_link", "");
        String code = shareData.optString("referral_code", "");
        // The code line is added only when a code exists, e.g. link "L" and code "C" give "L", a
        // line break, then "Code: C".
        linkView.setText(link + (code.isEmpty() ? "" : "\nCode: " + code));
        JSONObject stats = shareData.optJSONObject("stats");
        // Without a stats object the stats view stays blank; a missing counter inside it shows as
        // 0.
        if (stats != null)
            statsView.setText("Invites: " + stats.optString("totalInvites", "0") + "   Clicks: " + stats.optString("totalClicks", "0")
                    + "   Joined: " + stats.optString("totalConverts", "0"));
        shareText = shareData.optString("shareText", "");
        shareButton.setEnabled(true);

        // The share icons: InviteShareActivity's direct mode, fed with this share data.
        AppMetaData metaData = new AppMetaData(this);
        Bundle bundle = new Bundle();
        bundle.putInt("bid", metaData.getBusinessId());
        bundle.putString("bid_e", metaData.getBusinessIdEncrypted());
        // The user id comes from the cached user file for this business id; a missing or
        // unreadable file gives 0.
        JSONObject user = new JsonFileReader(this).read("ir_user_" + metaData.getBusinessId() + ".txt");
        bundle.putInt("userID", user != null ? user.optInt("userID") : 0);
        bundle.putInt("campaignID", campaignID);
        bundle.putString("referral_link", link);
        bundle.putString("popup_shareText", shareData.optString("popup_shareText", ""));
        bundle.putString("inviteMail", shareData.optString("inviteMail", ""));
        bundle.putString("whatsp_txt", shareData.optString("whatsp_txt", ""));
        bundle.putString("shareSubject", shareData.optString("shareSubject", ""));
        ArrayList<String> channels = new ArrayList<>();
        // The enabled channels are those of the campaign AuthSession last parsed; a null array
        // leaves the list empty.
        JSONArray ids = AuthSession.getInstance().getChannelIds();
        for (int i = 0; ids != null && i < ids.length(); i++)
            channels.add(ids.optString(i));
        View icons = new InviteShareActivity(this, channels, bundle).buildShareView();
        // Inserting at the button's current index puts the icons directly above the Share button.
        layout.addView(icons, layout.indexOfChild(shareButton));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a real finish resets state, so a destroy caused by a configuration change leaves it
        // alone; shareScreenAllowed lets the screen open again, and setCloseFlag records the close
        // and notifies the host listener.
        if (isFinishing()) {
            IxvoRaImpl.shareScreenAllowed = true;
            resources.setCloseFlag(true);
        }
    }
}
