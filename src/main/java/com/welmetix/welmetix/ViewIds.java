/*
 * Re-exports seven R.id view ids as public constants; mainPushLayout and nv_recycler_view here are
 * the same R fields that NvIds holds.
 */
package com.welmetix.welmetix;

/** Resource ids (R.id) of the SDK's views, as the code names them. */
public final class ViewIds {
    public static final int appIcon = R.id.appIcon;
    public static final int mainPushLayout = R.id.mainPushLayout;
    public static final int mainRL2 = R.id.mainRL2;
    public static final int nv_msg = R.id.nv_msg;
    public static final int nv_pushImage = R.id.nv_pushImage;
    public static final int nv_recycler_view = R.id.nv_recycler_view;
    public static final int nv_title = R.id.nv_title;
}
