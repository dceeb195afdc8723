/*
 * Exposes three R.color ids as public constants so other code can refer to them through this
 * class; each value is a resource id.
 */
package com.welmetix.welmetix;

/** Resource ids (R.color) of the SDK's colours, as the code names them. */
public final class ColorResourceIds {
    public static final int nvRatingSelectColor = R.color.nvRatingSelectColor;
    public static final int nvRatingUnSelectColor = R.color.nvRatingUnSelectColor;
    public static final int push_small_icon_background = R.color.push_small_icon_background;
}
