package com.elnozo.cars.customViews.payment;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Arrays;

public class CardNumberTransformation implements TransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (source.length() >= 9) {
            StringBuilder builder = new StringBuilder();

            builder.append("\u2022\u2022\u2022\u2022");
            builder.append(" ");
            builder.append(source.subSequence(source.length() - 4, source.length()));

            char[] padding = new char[source.length() - builder.length()];
            Arrays.fill(padding, '\u0000');

            builder.insert(0, padding);

            source = builder.toString();
        }

        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
    }

}
