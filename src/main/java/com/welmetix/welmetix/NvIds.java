/*
 * Re-exports R.id view ids as public constants, each equal to its R field, so code can name them
 * through this class. Only ids are held here; finding the views still needs a layout that contains
 * them. Two of them, mainPushLayout and nv_recycler_view, are also re-exported by ViewIds and
 * point to the same R fields.
 */
package com.welmetix.welmetix;

/** Resource ids (R.id) of the SDK's views, as the code names them. */
public final class NvIds {
    public static final int closeBtn = R.id.closeBtn;
    public static final int iconFourI = R.id.iconFourI;
    public static final int iconOneI = R.id.iconOneI;
    public static final int iconThreeI = R.id.iconThreeI;
    public static final int iconTwoI = R.id.iconTwoI;
    public static final int layoutFive = R.id.layoutFive;
    public static final int layoutFour = R.id.layoutFour;
    public static final int layoutOne = R.id.layoutOne;
    public static final int layoutThree = R.id.layoutThree;
    public static final int layoutTwo = R.id.layoutTwo;
    public static final int logoIcon = R.id.logoIcon;
    public static final int mainPushLayout = R.id.mainPushLayout;
    public static final int nv_recycler_view = R.id.nv_recycler_view;
    public static final int tv1 = R.id.tv1;
    public static final int tv2 = R.id.tv2;
    public static final int tv3 = R.id.tv3;
    public static final int tv4 = R.id.tv4;
}
