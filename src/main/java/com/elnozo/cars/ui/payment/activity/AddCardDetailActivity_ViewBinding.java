/*
 * Binds the card-entry activity's views from a root view into its fields, and releases them again.
 * Each required lookup is by id and type. The pay button's click goes through a debouncing
 * listener to onViewClicked. unbind nulls every field, detaches that listener and then lets the
 * base binding clean up its own views.
 */
package com.elnozo.cars.ui.payment.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.google.android.material.textfield.TextInputEditText;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.payment.CardEditText;
import com.elnozo.cars.customViews.payment.CardholderNameEditText;
import com.elnozo.cars.customViews.payment.CvvEditText;

public class AddCardDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held so unbind can clear the activity's fields. It is null after the first unbind.
     */
    private AddCardDetailActivity target;

    /**
     * Kept apart from the typed field so its click listener can be removed in unbind after the
     * field is nulled.
     */
    private View payButtonView;

    /**
     * Binds against the window's decor view, so the activity's content must already be set.
     */
    public AddCardDetailActivity_ViewBinding(AddCardDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddCardDetailActivity_ViewBinding(AddCardDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each findRequiredViewAsType call fails if the id is missing or the view has a different
        // type. The quoted text names the field in that failure message.
        target.mCardExpEditText = Utils.findRequiredViewAsType(source, R.id.cardExpEditText, "field 'mCardExpEditText'", TextInputEditText.class);
        target.mCardExpInputLayout = Utils.findRequiredViewAsType(source, R.id.cardExpInputLayout, "field 'mCardExpInputLayout'", LinearLayout.class);
        target.mCardNoEt = Utils.findRequiredViewAsType(source, R.id.cardNoEt, "field 'mCardNoEt'", CardEditText.class);
        target.mCardNoInputLayout = Utils.findRequiredViewAsType(source, R.id.cardNoInputLayout, "field 'mCardNoInputLayout'", LinearLayout.class);
        target.mCvvEt = Utils.findRequiredViewAsType(source, R.id.cvvEt, "field 'mCvvEt'", CvvEditText.class);
        target.mCvvInputLayout = Utils.findRequiredViewAsType(source, R.id.cvvInputLayout, "field 'mCvvInputLayout'", LinearLayout.class);
        target.mCardHolderNameEt = Utils.findRequiredViewAsType(source, R.id.cardHolderNameEt, "field 'mCardHolderNameEt'", CardholderNameEditText.class);
        target.mCardHolderNameInutLayout = Utils.findRequiredViewAsType(source, R.id.cardHolderNameInutLayout, "field 'mCardHolderNameInutLayout'", LinearLayout.class);
        target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
        target.mSaveCardCheckbox = Utils.findRequiredViewAsType(source, R.id.saveCardCheckbox, "field 'mSaveCardCheckbox'", AppCompatCheckBox.class);
        target.mSaveCardText = Utils.findRequiredViewAsType(source, R.id.saveCardText, "field 'mSaveCardText'", AppRobotoLightTextView.class);
        target.mSaveCardLayout = Utils.findRequiredViewAsType(source, R.id.saveCardLayout, "field 'mSaveCardLayout'", LinearLayout.class);
        View view;
        // Looked up once as a plain View, so the same view can be cast into mPayBtn and also have
        // its click listener set.
        view = Utils.findRequiredView(source, R.id.payBtn, "field 'mPayBtn' and method 'onViewClicked'");
        target.mPayBtn = Utils.castView(view, R.id.payBtn, "field 'mPayBtn'", Button.class);
        payButtonView = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // one tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", TextRoundCornerProgressBar.class);
        target.progresstxt = Utils.findRequiredViewAsType(source, R.id.progresstxt, "field 'progresstxt'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException, because the target is already null.
     */
    @Override
    public void unbind() {
        AddCardDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardExpEditText = null;
        target.mCardExpInputLayout = null;
        target.mCardNoEt = null;
        target.mCardNoInputLayout = null;
        target.mCvvEt = null;
        target.mCvvInputLayout = null;
        target.mCardHolderNameEt = null;
        target.mCardHolderNameInutLayout = null;
        target.back_btn = null;
        target.mSaveCardCheckbox = null;
        target.mSaveCardText = null;
        target.mSaveCardLayout = null;
        target.mPayBtn = null;
        target.progressBar = null;
        target.progresstxt = null;

        payButtonView.setOnClickListener(null);
        payButtonView = null;

        // Called last, after this class's own references are gone, so the base binding releases
        // the rest.
        super.unbind();
    }
}
