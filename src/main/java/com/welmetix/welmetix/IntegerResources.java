/*
 * Re-exports one R.integer id as a constant; it holds the resource id, not the integer's value.
 */
package com.welmetix.welmetix;

/** Resource ids (R.integer) of the SDK's integers, as the code names them. */
public final class IntegerResources {
    public static final int nv_NC_stopSliderImagesClick = R.integer.nv_NC_stopSliderImagesClick;
}
