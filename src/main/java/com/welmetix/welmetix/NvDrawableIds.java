/*
 * Re-exports three R.drawable ids, the same R fields that DrawableIds also holds, as public
 * constants.
 */
package com.welmetix.welmetix;

/** Resource ids (R.drawable) of the SDK's drawables, as the code names them. */
public final class NvDrawableIds {
    public static final int cross_nv_new = R.drawable.cross_nv_new;
    public static final int empty = R.drawable.empty;
    public static final int small = R.drawable.small;
}
