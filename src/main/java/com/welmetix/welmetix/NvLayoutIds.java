/*
 * Re-exports R.layout ids as public constants. Each value is a generated resource id that can
 * change between builds, so code should refer to the constant and not store the number.
 */
package com.welmetix.welmetix;

/** Resource ids (R.layout) of the SDK's layouts, as the code names them. */
public final class NvLayoutIds {
    public static final int bigcustompush = R.layout.bigcustompush;
    public static final int notification_row_layout = R.layout.notification_row_layout;
    public static final int nv_carousel_push_layout = R.layout.nv_carousel_push_layout;
    public static final int nv_sticky_push_layout = R.layout.nv_sticky_push_layout;
    public static final int nv_timer_push_coll = R.layout.nv_timer_push_coll;
    public static final int nv_timer_push_exp = R.layout.nv_timer_push_exp;
    public static final int rating_push = R.layout.rating_push;
}
