/*
 * Puts the bold asset font on the button however it is created, since every constructor finishes
 * by calling applyTypeface.
 */
package com.elnozo.cars.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button drawn in the assets font "fonts/myriad_pro_bold.ttf".
 */
public class MyRaidProBoldButton extends AppCompatButton {

    public MyRaidProBoldButton(Context context) {
        super(context);
        applyTypeface(context);
    }

    public MyRaidProBoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public MyRaidProBoldButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context);
    }

    /**
     * Runs after the superclass constructor, so it overrides any typeface taken from attributes or
     * style. Each button reads its own Typeface from the assets.
     */
    private void applyTypeface(Context context) {
        // Skipped in edit mode so the layout preview renders without loading the asset font.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/myriad_pro_bold.ttf"));
        }
    }
}
