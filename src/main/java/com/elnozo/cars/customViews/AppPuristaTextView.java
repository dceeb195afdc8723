package com.elnozo.cars.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view drawn in the assets font "fonts/purista.ttf".
 */
public class AppPuristaTextView extends AppCompatTextView {

    public AppPuristaTextView(Context context) {
        super(context);
        applyTypeface(context);
    }

    public AppPuristaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public AppPuristaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        // Skipped in edit mode so the layout preview renders without loading the asset font.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/purista.ttf"));
        }
    }
}
