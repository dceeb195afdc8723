/*
 * Looks up each view of CouponCodeScreen in the given root view, assigns it to the matching field,
 * and routes clicks on the apply and close views to onViewClicked. The parent binding is set up
 * first. unbind clears every field and listener and then releases the parent, and a second unbind
 * throws.
 */
package com.elnozo.cars.ui.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;

public class CouponCodeScreen_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private CouponCodeScreen target8;

    private View applyView;
    private View closeView;
    /**
     * Uses the activity's decor view as the root, so the layout must already be inflated.
     */
    public CouponCodeScreen_ViewBinding(CouponCodeScreen target) {
        this(target, target.getWindow().getDecorView());
    }

    public CouponCodeScreen_ViewBinding(CouponCodeScreen target, View source) {
        super(target, source);
        this.target8 = target;
        target.mCouponCodeEt = Utils.findRequiredViewAsType(source, R.id.couponCodeEt, "field 'mCouponCodeEt'", AppCompatEditText.class);
        // A required view that is missing throws, and the message names the field and method.
        View view = Utils.findRequiredView(source, R.id.applyBtn, "field 'mApplyBtn' and method 'onViewClicked'");
        target.mApplyBtn = Utils.castView(view, R.id.applyBtn, "field 'mApplyBtn'", TextView.class);
        applyView = view;
        // The debouncing listener drops repeated taps in quick succession before calling
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCouponCodeEtLayout = Utils.findRequiredViewAsType(source, R.id.couponCodeEtLayout, "field 'mCouponCodeEtLayout'", RelativeLayout.class);
        target.mCouponCodeList = Utils.findRequiredViewAsType(source, R.id.couponCodeList, "field 'mCouponCodeList'", RecyclerView.class);
        target.mCouponAlertText = Utils.findRequiredViewAsType(source, R.id.couponAlertText, "field 'mCouponAlertText'", AppRobotoLightTextView.class);
        target.mDealRvList = Utils.findRequiredViewAsType(source, R.id.DealList, "field 'mDealRvList'", RecyclerView.class);
        target.dealslabel = Utils.findRequiredViewAsType(source, R.id.dealslabel, "field 'dealslabel'", AppRobotoRegularTextView.class);
        View view1 = Utils.findRequiredView(source, R.id.close_coupon_screen, "field 'closeScreen' and method 'onViewClicked'");
        target.closeScreen = Utils.castView(view1, R.id.close_coupon_screen, "field 'closeScreen'", ImageView.class);
        closeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CouponCodeScreen target = this.target8;
        // A second unbind fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target8 = null;
        target.mCouponCodeEt = null;
        target.mApplyBtn = null;
        target.mCouponCodeEtLayout = null;
        target.mCouponCodeList = null;
        target.mCouponAlertText = null;
        target.mDealRvList = null;
        target.dealslabel = null;
        target.closeScreen = null;

        // Listeners are removed so the views no longer refer back to the activity.
        applyView.setOnClickListener((View.OnClickListener) null);
        applyView = null;
        closeView.setOnClickListener((View.OnClickListener) null);
        closeView = null;
        // The parent's bindings are released last, the reverse of the constructor order.
        super.unbind();
    }
}
