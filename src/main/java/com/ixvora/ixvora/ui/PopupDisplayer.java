/*
 * Fetches one campaign by ID and, in the fetch callback, shows it in an AlertDialog whose body is
 * a WebView holding the campaign's box HTML and whose single positive button launches that
 * campaign through IxvoRaImpl. All the work happens inside that callback. Nothing is shown if the
 * fetch does not report success, if the campaign is inactive or null, or if the host activity is
 * finishing.
 */
package com.ixvora.ixvora.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ixvora.ixvora.IxvoRaImpl;
import com.ixvora.ixvora.utils.CampaignManager;
import com.ixvora.ixvora.utils.ResourceReader;

import org.json.JSONObject;

/**
 * Shows a campaign's invite popup on demand (IxvoRaApi.showPopup): the campaign's boxDesc HTML
 * with its widget button, which opens the campaign. The popup name is only logged; there are no
 * display rules here, unlike invite(ruleName).
 */
public class PopupDisplayer {

    /**
     * Serves the fetch, the dialog's views and the later launch; the finishing check below applies
     * only when it is an Activity.
     */
    Context context;

    public PopupDisplayer(Context context) {
        this.context = context;
    }

    public void show(final String popupName, final int campaignID) {
        CampaignManager.create(context).fetchCampaign(campaignID, new CampaignManager.CampaignCallback() {
            @Override
            public void onCampaignResult(JSONObject campaign, String status, String message) {
                if (!"success".equals(status) || "Campaign is Inactive.".equals(message) || campaign == null) {
                    IxvoRaImpl.logDebug("IR-PD", "Popup " + popupName + " not shown: " + message);
                    return;
                }
                // A finishing Activity can no longer take a new dialog window, so the popup is
                // dropped rather than shown.
                if (context instanceof Activity && ((Activity) context).isFinishing())
                    return;
                JSONObject box = campaign.optJSONObject("boxDesc");
                // boxDesc may be an object, joined as head_text, a <br/> and desc_text, or a plain
                // HTML string; a missing key gives an empty body.
                String boxDesc = box != null ? box.optString("head_text", "") + "<br/>" + box.optString("desc_text", "") : campaign.optString("boxDesc", "");
                String btnText = campaign.optString("btnWidgetText", "Invite");
                // Prefers the ID in the payload and falls back to the requested one; it is final
                // so the button's listener can capture it.
                final int campaignId = campaign.optInt("campaignID", campaignID);
                ResourceReader resources = new ResourceReader(context);

                RelativeLayout layout = new RelativeLayout(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                WebView webView = new WebView(context);
                webView.loadDataWithBaseURL(null, boxDesc, "text/html", "utf-8", null);
                layout.addView(webView, layoutParams);

                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setView(layout)
                        .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                IxvoRaImpl.obtainInstance(context).launchCampaign(campaignId);
                            }
                        })
                        .create();
                dialog.show();
                // getButton returns null until the dialog has been shown, so the button can only
                // be styled after show().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(resources.getColor(campaign.optString("btnWidgetBgColor", ""), null, false));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(resources.getTypeface());
            }
        });
    }
}
