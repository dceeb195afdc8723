/*
 * Re-exports R.drawable ids as public constants, each equal to its R field, so callers can name
 * them through this class. The values come from the generated R class, so renaming a drawable
 * means renaming its constant here as well.
 */
package com.welmetix.welmetix;

/** Resource ids (R.drawable) of the SDK's drawables, as the code names them. */
public final class DrawableIds {
    public static final int cross_nv_new = R.drawable.cross_nv_new;
    public static final int empty = R.drawable.empty;
    public static final int nv_delbtn = R.drawable.nv_delbtn;
    public static final int nv_next_btn = R.drawable.nv_next_btn;
    public static final int nv_previous_btn = R.drawable.nv_previous_btn;
    public static final int nvdefaulticon = R.drawable.nvdefaulticon;
    public static final int playgificon = R.drawable.playgificon;
    public static final int sm_push = R.drawable.sm_push;
    public static final int sm_push_logo = R.drawable.sm_push_logo;
    public static final int small = R.drawable.small;
}
