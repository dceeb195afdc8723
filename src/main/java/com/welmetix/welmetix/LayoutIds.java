/*
 * Re-exports one R.layout id as a public constant.
 */
package com.welmetix.welmetix;

/** Resource ids (R.layout) of the SDK's layouts, as the code names them. */
public final class LayoutIds {
    public static final int nv_custom_sp_1 = R.layout.nv_custom_sp_1;
}
