/*
 * Connects DealsFragment's view fields and its onViewClicked handler to the views inside a given
 * root. Each field is looked up by id and cast to its declared type, and the image, Book Now and
 * terms views get debounced click listeners. unbind reverses this once: it nulls the fields and
 * detaches the listeners before delegating to the base binding.
 */
package com.elnozo.cars.ui.deals.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;

public class DealsFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * The fragment being bound. unbind sets it to null and checks it, so a second unbind throws
     * instead of running twice.
     */
    private DealsFragment target14;

    /**
     * Views that hold click listeners, kept so that unbind can detach them.
     */
    private View dealsImageView;
    private View bookNowView;
    private View termView;

    public DealsFragment_ViewBinding(DealsFragment target, View source) {
        super(target, source);
        this.target14 = target;

        View view;
        // findRequiredView throws IllegalStateException with this description when the id is
        // missing from the layout, so the layout must keep all seven ids looked up here.
        view = Utils.findRequiredView(source, R.id.dealsImage, "field 'mDealsImage' and method 'onViewClicked'");
        target.mDealsImage = Utils.castView(view, R.id.dealsImage, "field 'mDealsImage'", ImageView.class);
        dealsImageView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mMainLayout'", LinearLayout.class);
        target.mProgresBar = Utils.findRequiredViewAsType(source, R.id.imageProgressBar, "field 'mProgresBar'", ProgressBar.class);
        target.mValidityText = Utils.findRequiredViewAsType(source, R.id.validityText, "field 'mValidityText'", AppRobotoRegularTextView.class);
        view = Utils.findRequiredView(source, R.id.bookNowBtn, "field 'mBookNowBtn' and method 'onViewClicked'");
        target.mBookNowBtn = Utils.castView(view, R.id.bookNowBtn, "field 'mBookNowBtn'", Button.class);
        bookNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCopyCouponCodeBtn = Utils.findRequiredViewAsType(source, R.id.copyCouponCodeText, "field 'mCopyCouponCodeBtn'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.termbtn, "field 'termbtn' and method 'onViewClicked'");
        target.termbtn = Utils.castView(view, R.id.termbtn, "field 'termbtn'", TextView.class);
        termView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onViewClicked(arg0);
            }
        });
    }

    @Override
    public void unbind() {
        DealsFragment target = this.target14;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target14 = null;
            target.mDealsImage = null;
            target.mMainLayout = null;
            target.mProgresBar = null;
            target.mValidityText = null;
            target.mBookNowBtn = null;
            target.mCopyCouponCodeBtn = null;
            target.termbtn = null;
            // Detaching the listeners drops their references to the fragment.
            dealsImageView.setOnClickListener(null);
            dealsImageView = null;
            bookNowView.setOnClickListener(null);
            bookNowView = null;
            termView.setOnClickListener(null);
            termView = null;
            // The base binding clears its own fields last.
            super.unbind();
        }
    }
}
