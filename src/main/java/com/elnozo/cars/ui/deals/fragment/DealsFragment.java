/*
 * Shows one deal as a pager page. The deal and a type string go into the argument bundle in
 * newInstance and are read back in onCreate. onCreateView sizes and loads the banner after the
 * first layout pass, fills in the validity date and adjusts the buttons for expired or partner
 * deals. A long press on the image copies the coupon code. Book Now either opens the deal link or
 * hands the deal to the host through DealItemListener.
 */
package com.elnozo.cars.ui.deals.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.ui.deals.DealItemListener;
import com.elnozo.cars.util.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DealsFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreate. Both sides must use the same key, or deal
     * and dealType stay null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.imageProgressBar)
    ProgressBar mProgresBar;
    @BindView(R.id.copyCouponCodeText)
    AppCompatTextView mCopyCouponCodeBtn;
    @BindView(R.id.termbtn)
    TextView termbtn;
    private int containerWidth;
    /**
     * Host activity, cast in onAttach. It receives the deal when Book Now is pressed and the
     * button is not labelled get_info.
     */
    private DealItemListener listener;
    @BindView(R.id.dealsImage)
    ImageView mDealsImage;
    @BindView(R.id.mainLayout)
    LinearLayout mMainLayout;
    @BindView(R.id.validityText)
    AppRobotoRegularTextView mValidityText;
    @BindView(R.id.bookNowBtn)
    Button mBookNowBtn;
    private Unbinder unbinder;

    private DealModel deal;
    private String dealType;

    /**
     * Formats epoch milliseconds as day, English month abbreviation and year in the device time
     * zone. For example, 0 in UTC gives "01 Jan, 1970". If formatting throws, the method returns
     * "xx".
     */
    private String formatDate(long millis) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
            return format.format(new Date(millis));
        } catch (Exception e) {
        }
        return "xx";
    }

    /**
     * Long-click handler for the banner. It puts the deal's coupon code on the clipboard under the
     * label "Coupon Code" and shows a toast, and it does nothing when there is no activity or
     * clipboard service. Returning false reports the long click as not consumed.
     */
    private boolean copyCouponCode(View view) {

        // Gets a handle to the clipboard service.
        if (getActivity() != null && getActivity().getSystemService(Context.CLIPBOARD_SERVICE) != null) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

// Creates a new text clip to put on the clipboard
            ClipData clip = ClipData.newPlainText("Coupon Code", deal.getCouponCode());

// Set the clipboard's primary clip.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "Coupon Copied", Toast.LENGTH_SHORT).show();
            }

        }
        return false;
    }


    public DealsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the deal as a Parcelable and the type string in the fragment arguments, so both are
     * available again in onCreate when the fragment is recreated.
     */
    public static DealsFragment newInstance(DealModel dealModel, String from) {
        DealsFragment fragment = new DealsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, dealModel);
        args.putString(ARG_PARAM2, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement DealItemListener, or this cast throws
        // ClassCastException.
        listener = (DealItemListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deal = getArguments().getParcelable(ARG_PARAM1);
            dealType = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateLayout(inflater, R.layout.fragment_deals);

        // The container width is only known after layout, so image sizing waits for the first
        // global layout pass. The listener removes itself at once, so its body runs a single time.
        mMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mMainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                try {
                    // Any exception in this block, including one from a detached activity, is only
                    // printed.
                    mProgresBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.red_primary_color), PorterDuff.Mode.MULTIPLY);
                    containerWidth = mMainLayout.getWidth();
                    if (!TextUtils.isEmpty(deal.getImage())) {
                        // Banner height is 41/75 of the width plus 50 pixels, using integer
                        // division. For example, a width of 1080 gives 44280 / 75 = 590, and then
                        // 640.
                        int height = (41 * containerWidth) / 75;
                        height = height + 50;
                        RelativeLayout.LayoutParams params = new
                                RelativeLayout.LayoutParams(containerWidth, height);
                        mDealsImage.setLayoutParams(params);
                        // Glide caches the image on disk. Each listener callback hides the spinner
                        // and returns false, so Glide still applies the result or the error to
                        // mDealsImage.
                        Glide.with(getActivity())
                                .load(deal.getImage())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target,
                                                                boolean isFirstResource) {
                                        // The null check covers a load that finishes after
                                        // onDestroyView has cleared the bound views.
                                        if (mProgresBar != null)
                                            mProgresBar.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model,
                                                                   Target<Drawable> target, DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        if (mProgresBar != null)
                                            mProgresBar.setVisibility(View.GONE);
                                        return false;
                                    }
                                }).into(mDealsImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // toDate is parsed as epoch milliseconds. A non-numeric value throws
        // NumberFormatException, which is printed and leaves the validity text as it was.
        String date = deal.getToDate();
        if (!TextUtils.isEmpty(date)) {
            try {
                mValidityText.setText(String.format("Valid till - %s", formatDate(Long.parseLong(date))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // dealType must be non-null here. It is lower-cased and searched for the expired string; a
        // match disables and relabels Book Now, hides the coupon text and disables the image.
        if (dealType.toLowerCase().contains(getString(R.string.expired))) {
            mBookNowBtn.setEnabled(false);
            mBookNowBtn.setText(R.string.expired);
            mCopyCouponCodeBtn.setVisibility(View.GONE);
            mDealsImage.setEnabled(false);

        }

        // Partner deals always hide the coupon text. Book Now reads get_info only when a link
        // exists, and onViewClicked uses that label to decide between opening the link and
        // notifying the listener.
        if (dealType.toLowerCase().contains("partners")) {
            mCopyCouponCodeBtn.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(deal.getLink()))
                mBookNowBtn.setText(R.string.get_info);

        }
        mDealsImage.setOnLongClickListener((view -> copyCouponCode((view))));
        // Binds the annotated fields and click handlers to mBaseFragmentContainer. The Unbinder
        // kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mBaseFragmentContainer);
        return mBaseFragmentContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Book Now acts only while the fragment is attached to an activity. The terms button shows the
     * deal's terms HTML in a dialog.
     */
    @OnClick({R.id.dealsImage, R.id.bookNowBtn, R.id.termbtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bookNowBtn:
                if (getActivity() != null) {
                    if (mBookNowBtn.getText().equals(getString(R.string.get_info))) {
                        String link = deal.getLink();
                        if (!TextUtils.isEmpty(link)) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            startActivity(i);
                        }

                    } else {

                        if (listener != null) {
                            listener.onDealSelected(deal);
                        }
                    }
                }
                break;
            case R.id.termbtn:
                DialogUtils.showHtmlDialog(getString(R.string.terms_conditions), deal.getTnc_content(), getContext());
                break;
        }
    }
}
