/*
 * Binds the six view fields of a coupon row holder and clears them again. The constructor finds
 * each view by id in the row, and a missing view makes the lookup fail. Five views are cast to
 * their field types, while bottomBorderLine is kept as a plain View. unbind nulls all six fields
 * and drops the target, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class CouponCodeListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CouponCodeListAdapter.ViewHolder target;

    public CouponCodeListAdapter$ViewHolder_ViewBinding(CouponCodeListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.couponCodeText = Utils.findRequiredViewAsType(source, R.id.couponCodeText, "field 'couponCodeText'", AppCompatTextView.class);
        target.couponCodeValidity = Utils.findRequiredViewAsType(source, R.id.couponCodeValidity, "field 'couponCodeValidity'", AppCompatTextView.class);
        target.applyBtn = Utils.findRequiredViewAsType(source, R.id.applyBtn, "field 'applyBtn'", TextView.class);
        target.removeBtn = Utils.findRequiredViewAsType(source, R.id.removeBtn, "field 'removeBtn'", TextView.class);
        target.couponDescription = Utils.findRequiredViewAsType(source, R.id.couponDescription, "field 'couponDescription'", AppCompatTextView.class);
        // Uses the untyped lookup because the field is declared as a plain View.
        target.bottomBorderLine = Utils.findRequiredView(source, R.id.bottomBorderLine, "field 'bottomBorderLine'");
    }

    @Override
    public void unbind() {
        CouponCodeListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.couponCodeText = null;
        target.couponCodeValidity = null;
        target.applyBtn = null;
        target.removeBtn = null;
        target.couponDescription = null;
        target.bottomBorderLine = null;
    }
}
