/*
 * Builds the push-permission popup in code. design() picks the NVPopupDesign, and createView
 * stacks a title, a description and two buttons in a vertical LinearLayout. Every colour string
 * goes through color(), which falls back to a fixed hex value when parsing fails. The first button
 * reports true and the second false to whatever PermissionCallback is in the static
 * NVPushPermissionActivity.callback at click time, and nothing is reported while that field is
 * null. Subclasses change what is shown by overriding design().
 */
package com.welmetix.welmetix.permission.designs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmetix.welmetix.permission.NVPopupDesign;
import com.welmetix.welmetix.permission.NVPushPermissionActivity;

/**
 * The push-permission popup drawn from the NVPopupDesign in extra nv_custom_push_permission_popup_data (or its
 * defaults): title, description, an allow and a later button. The buttons answer NVPushPermissionActivity.callback.
 */
public class CustomPopupView {

    protected final Activity activity;

    public CustomPopupView(Activity activity) {
        this.activity = activity;
    }

    /**
     * getParcelableExtra gives null when the extra is absent, so a missing intent or a missing
     * extra both yield a fresh NVPopupDesign, and createView never works on null.
     */
    protected NVPopupDesign design(Intent intent) {
        NVPopupDesign design = intent != null ? (NVPopupDesign) intent.getParcelableExtra("nv_custom_push_permission_popup_data") : null;
        return design != null ? design : new NVPopupDesign();
    }

    public View createView(Intent intent) {
        NVPopupDesign d = design(intent);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(48, 48, 48, 48);
        root.setBackgroundColor(color(d.backgroundColor, "#EBEDEF"));

        TextView title = new TextView(activity);
        title.setText(d.title);
        title.setTextSize(20);
        title.setTextColor(color(d.titleTextColor, "#000000"));
        root.addView(title);

        TextView description = new TextView(activity);
        description.setText(d.description);
        description.setTextColor(color(d.descriptionTextColor, "#000000"));
        root.addView(description);

        // The boolean passed here is the answer the callback receives: the first button grants,
        // the second declines.
        root.addView(button(d.buttonOneText, d.buttonOneTextColor, d.buttonOneBackgroundColor, d.buttonOneBorderColor, d.buttonOneBorderRadius, true));
        root.addView(button(d.buttonTwoText, d.buttonTwoTextColor, d.buttonTwoBackgroundColor, d.buttonTwoBorderColor, d.buttonTwoBorderRadius, false));
        return root;
    }

    /**
     * Text colour falls back to white, and the fill and 2-pixel border to #2254F5. The radius goes
     * straight to setCornerRadius, in pixels.
     */
    protected Button button(String text, String textColor, String background, String border, int radius, final boolean allow) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextColor(color(textColor, "#FFFFFF"));
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color(background, "#2254F5"));
        shape.setStroke(2, color(border, "#2254F5"));
        shape.setCornerRadius(radius);
        button.setBackground(shape);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read when the button is clicked, not when it is built, so a
                // callback assigned after createView still gets the answer.
                if (NVPushPermissionActivity.callback != null) {
                    NVPushPermissionActivity.callback.onResult(allow);
                }
            }
        });
        return button;
    }

    /**
     * parseColor throws for null or malformed strings, so both get the default. def is parsed
     * outside the try, so it must always be a valid colour.
     */
    protected static int color(String code, String def) {
        try {
            return Color.parseColor(code);
        } catch (Exception e) {
            return Color.parseColor(def);
        }
    }
}
