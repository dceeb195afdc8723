package com.elnozo.cars.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view drawn in the assets font "fonts/roboto_bold.ttf".
 */
public class AppRobotoBoldTextView extends AppCompatTextView {

    public AppRobotoBoldTextView(Context context) {
        super(context);
        applyTypeface(context);
    }

    public AppRobotoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public AppRobotoBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        // Skipped in edit mode so the layout preview renders without loading the asset font.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf"));
        }
    }
}
