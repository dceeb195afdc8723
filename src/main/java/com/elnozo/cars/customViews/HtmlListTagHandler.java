/*
 * Renders li tags from Android's Html parser as tab-indented bullet lines, starting a new line
 * first when the text so far does not end with one.
 */
package com.elnozo.cars.customViews;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class HtmlListTagHandler implements Html.TagHandler {
    boolean bulletPending = true;

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        if (tag.equals("li")) {
            char lastChar = 0;
            if (output.length() > 0)
                lastChar = output.charAt(output.length() - 1);
            // The flag flips on every li callback, so the opening tag adds the bullet and the
            // following closing tag only rearms it; the opening argument is never read.
            if (bulletPending) {
                if (lastChar == '\n')
                    output.append("\t\u2022  ");
                else
                    output.append("\n\t\u2022  ");

                bulletPending = false;
            } else {
                bulletPending = true;
            }
        }
    }
}
