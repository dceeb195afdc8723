package com.elnozo.cars.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * AppCompat edit text with autofill off. applyTypeface sets no font, so the theme or XML typeface
 * applies.
 */
@SuppressLint("AppCompatCustomView")
public class AppRobotoRegularEditText extends AppCompatEditText {

    /**
     * Instantiates a new edit text.
     *
     * @param context    the context
     */
    public AppRobotoRegularEditText(Context context)  {

        super(context);
        applyTypeface(context);
    }


    /**
     * Instantiates a new edit text.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public AppRobotoRegularEditText(Context context, AttributeSet attrs)  {

        super(context, attrs);
        applyTypeface(context);
    }


    /**
     * Instantiates a new edit text.
     *
     * @param context the context
     * @param attrs   the attrs
     * @param defStyle the def style
     */
    public AppRobotoRegularEditText(Context context, AttributeSet attrs, int defStyle)  {
        super(context, attrs, defStyle);
        applyTypeface(context);
    }

    private void applyTypeface(Context context)  {
    }


    @Override
    public int getAutofillType() {
        // 0 is View.AUTOFILL_TYPE_NONE, so autofill services do not offer to fill this field.
        return 0;
    }
}
