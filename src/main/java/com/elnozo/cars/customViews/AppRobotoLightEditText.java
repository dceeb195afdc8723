package com.elnozo.cars.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text drawn in Roboto Light from the assets folder, with autofill turned off through
 * getAutofillType.
 */
@SuppressLint("AppCompatCustomView")
public class AppRobotoLightEditText extends AppCompatEditText {
    /**
     * Instantiates a new edit text with the Roboto Light typeface.
     *
     * @param context    the context
     */
    public AppRobotoLightEditText(Context context) {
        super(context);
        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        // Skipped in edit mode so the layout preview renders without loading the asset font.
        if (!this.isInEditMode()) {
            this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf"));
        }
    }

    /**
     * Instantiates a new edit text with the Roboto Light typeface.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public AppRobotoLightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }


    @Override
    public int getAutofillType() {
        // 0 is View.AUTOFILL_TYPE_NONE, so autofill services do not offer to fill this field.
        return 0;
    }

    /**
     * Instantiates a new edit text with the Roboto Light typeface.
     *
     * @param context the context
     * @param attrs   the attrs
     * @param defStyle the def style
     */
    public AppRobotoLightEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context);
    }
}
