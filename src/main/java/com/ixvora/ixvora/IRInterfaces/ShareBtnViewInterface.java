/*
 * Single-method callback; the built share-icon view is passed as its argument.
 */
package com.ixvora.ixvora.IRInterfaces;

import android.view.View;

/** Receives the share-icon view built by IxvoRaApi.ShareBtnView. */
public interface ShareBtnViewInterface {
    void getShareBtnView(View shareBtnView);
}
