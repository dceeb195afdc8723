/*
 * Shows deals in up to three swipeable carousels: main deals, partner deals and expired deals.
 * onCreate inflates the layout, creates the presenter and asks it to load. Results come back
 * through the DealsView callbacks showDeals, showEmptyState and showError5. processDeals drops
 * undated and expired deals, splits the rest by type into the main and partner lists, and hides
 * any section that ends up empty. Each non-empty section gets its own pager adapter with one
 * DealsFragment per deal. Each pager sets its height once, on first layout, from its width.
 */
package com.elnozo.cars.ui.deals;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.ui.deals.b.DealsPagerAdapter;
import com.elnozo.cars.ui.deals.c.DealsPresenter;
import com.elnozo.cars.ui.deals.d.DealsView;
import com.elnozo.cars.ui.deals.fragment.DealsFragment;
import com.elnozo.cars.util.AppUtils;

import java.util.ArrayList;

public class DealsScreen extends BaseActivity implements DealsView, DealItemListener {


    @BindView(R.id.content)
    LinearLayout mContent;


    @BindView(R.id.dealsViewPager)
    ViewPager mDealsViewPager;


    @BindView(R.id.partnerDealsViewPager)
    ViewPager mPartnerDealsViewPager;

    @BindView(R.id.expiryDealsViewPager)
    ViewPager mExpiryDealsViewPager;


    @BindView(R.id.dealsDots)
    TabLayout mTDealsDots;


    @BindView(R.id.dealsHeading)
    AppCompatTextView mDealsHeading;

    @BindView(R.id.dealsLayout)
    CardView mDealsLayout;


    @BindView(R.id.partnerDealsHeading)
    AppCompatTextView mPartnerDealsHeading;

    @BindView(R.id.partnerDealsDots)
    TabLayout mPartnerDealsDots;

    @BindView(R.id.partnerDealsLayout)
    CardView mPartnerDealsLayout;

    @BindView(R.id.expiryDealsHeading)
    AppCompatTextView mExpiryDealsHeading;

    @BindView(R.id.expiryDealsDots)
    TabLayout mExpiryDealsDots;

    @BindView(R.id.expiryDealsLayout)
    CardView mExpiryDealsLayout;


    /**
     * Created in onCreate with this activity passed as both arguments; it is null until then,
     * which loadDeals guards against.
     */
    private DealsPresenter presenter;

    @BindView(R.id.errorText)
    AppCompatTextView errorText;

    @BindView(R.id.errorLayout)
    RelativeLayout mErrorLayout;

    @BindView(R.id.noResultFoundLayout)
    RelativeLayout mNoResultFoundLayout;


    /**
     * Both retry buttons route here. retryBtn first restores the content and hides the error
     * layout that showError5 showed. retryInternetBtn only reloads and leaves visibility as it is.
     */
    @OnClick({R.id.retryInternetBtn, R.id.retryBtn})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.retryBtn:
                mContent.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.GONE);
                loadDeals();
                break;
            case R.id.retryInternetBtn:
                loadDeals();
                break;
        }
    }

    /**
     * Starts a load through the presenter and does nothing while presenter is still null.
     */
    private void loadDeals() {
        if (presenter != null) {
            presenter.start();
        }
    }

    /**
     * processDeals rebuilds these lists from scratch on every showDeals call, so a reload replaces
     * the earlier lists rather than adding to them.
     */
    private ArrayList<DealModel> dealsList;
    private ArrayList<DealModel> partnerDeals;
    // Expired deals are never collected, so this list stays empty
    private ArrayList<DealModel> expiryDeals;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The bound views are used below, so the layout is inflated first.
        inflateContent(R.layout.activity_deals_screen);
        onDataRefresh();
        showHomeUp();
        // Must be assigned before the loadDeals call at the end of onCreate, or that call would do
        // nothing.
        presenter = new DealsPresenter(this, this);
        // The pager's width is known only after layout, so its height is set from a one-shot
        // global layout listener.
        mDealsViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before resizing, because setLayoutParams asks for another layout pass,
                // which would otherwise run this listener again.
                mDealsViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ViewGroup.LayoutParams params = mDealsViewPager.getLayoutParams();
                final float density = getResources().getDisplayMetrics().density;
                // Height scales with the pager's width (41:75) plus a fixed 78dp
                params.height = (int) (78 * density + mDealsViewPager.getWidth() * 41 / 75);
                // Example at density 3 with a width of 1080px: 1080 * 41 = 44280, and integer
                // division by 75 gives 590; adding 78 * 3 = 234 gives 824px. The width term uses
                // int division, so its fraction is dropped before the float sum.
                mDealsViewPager.setLayoutParams(params);
            }
        });

        // Same one-shot sizing as the main pager.
        mPartnerDealsViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPartnerDealsViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ViewGroup.LayoutParams params = mPartnerDealsViewPager.getLayoutParams();
                final float density = getResources().getDisplayMetrics().density;
                params.height = (int) (78 * density + mPartnerDealsViewPager.getWidth() * 41 / 75);
                mPartnerDealsViewPager.setLayoutParams(params);
            }
        });

        // Same sizing again for the expired-deals pager.
        mExpiryDealsViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mExpiryDealsViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ViewGroup.LayoutParams params = mExpiryDealsViewPager.getLayoutParams();
                final float density = getResources().getDisplayMetrics().density;
                params.height = (int) (78 * density + mExpiryDealsViewPager.getWidth() * 41 / 75);
                mExpiryDealsViewPager.setLayoutParams(params);
            }
        });


        // Deals are requested once per activity creation; after that, only the retry buttons
        // request them again.
        loadDeals();
    }

    @Override
    public void showDeals(ArrayList<DealModel> dealsList) {
        // Handles a successful load; all filtering and display happens in processDeals.
        processDeals(dealsList);
    }


    /**
     * A deal is kept only if its toDate is non-empty and not before now. Type 1 goes to dealsList
     * and any other type goes to partnerDeals. Example: with now = 1000, a type 2 deal ending at
     * 1000 is kept as a partner deal, while one ending at 999 is dropped.
     */
    private void processDeals(ArrayList<DealModel> deals) {
        dealsList = new ArrayList<>();
        partnerDeals = new ArrayList<>();
        expiryDeals = new ArrayList<>();
        for (DealModel dealModel : deals) {
            // Deals without an end date are skipped before parsing.
            if (TextUtils.isEmpty(dealModel.getToDate())) {
                continue;
            }
            // toDate is parsed as a millisecond count to compare with AppUtils.getIstTimeMillis().
            // A non-numeric value throws NumberFormatException out of this method, which ends the
            // loop.
            long toDeals = Long.parseLong(dealModel.getToDate());
            if (toDeals >= AppUtils.getIstTimeMillis()) {
                if (dealModel.getType() == 1) {
                    if (!TextUtils.isEmpty(dealModel.getToDate())) {
                        try {
                            dealsList.add(dealModel);
                        } catch (Exception ex) {

                        }
                    }
                } else {
                    partnerDeals.add(dealModel);
                }
            }
        }

        // A section with no deals hides its whole card; a non-empty section gets a new adapter.
        if (!AppUtils.isEmpty(dealsList)) {
            setupDeals();
        } else {
            mDealsLayout.setVisibility(View.GONE);
        }
        if (!AppUtils.isEmpty(partnerDeals)) {
            setupPartnerDeals();
        } else {
            mPartnerDealsLayout.setVisibility(View.GONE);
        }
        if (!AppUtils.isEmpty(expiryDeals)) {
            setupExpiryDeals();
        } else {
            mExpiryDealsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same page and dot setup as setupDeals, with each page labelled by the expired-deals string.
     */
    private void setupExpiryDeals() {
        DealsPagerAdapter dealsPagerAdapter = new DealsPagerAdapter(getSupportFragmentManager());
        for (DealModel dealModel : expiryDeals) {
            dealsPagerAdapter.addFragment(DealsFragment.newInstance(dealModel, getString(R.string.expired_deals)), "");
        }

        mExpiryDealsViewPager.setAdapter(dealsPagerAdapter);
        mExpiryDealsViewPager.setOffscreenPageLimit(expiryDeals.size());
        if (expiryDeals.size() > 1) {
            mExpiryDealsDots.setupWithViewPager(mExpiryDealsViewPager);
        } else {
            mExpiryDealsDots.setVisibility(View.GONE);
        }
    }

    /**
     * Same as setupDeals, but built from partnerDeals and labelled with the partner string.
     */
    private void setupPartnerDeals() {
        DealsPagerAdapter dealsPagerAdapter = new DealsPagerAdapter(getSupportFragmentManager());
        for (DealModel dealModel : partnerDeals) {
            dealsPagerAdapter.addFragment(DealsFragment.newInstance(dealModel, getString(R.string.partners_deals)), "");
        }

        mPartnerDealsViewPager.setAdapter(dealsPagerAdapter);
        mPartnerDealsViewPager.setOffscreenPageLimit(partnerDeals.size());
        if (partnerDeals.size() > 1) {
            mPartnerDealsDots.setupWithViewPager(mPartnerDealsViewPager);
        } else {
            mPartnerDealsDots.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh adapter with one DealsFragment per deal, each given the section label. The
     * offscreen limit equals the deal count, so no page is destroyed while swiping. Dots are
     * linked only when there are two or more pages and are hidden for a single page.
     */
    private void setupDeals() {
        DealsPagerAdapter dealsPagerAdapter = new DealsPagerAdapter(getSupportFragmentManager());
        for (DealModel dealModel : dealsList) {
            dealsPagerAdapter.addFragment(DealsFragment.newInstance(dealModel, getString(R.string.deals)), "");
        }

        mDealsViewPager.setAdapter(dealsPagerAdapter);
        mDealsViewPager.setOffscreenPageLimit(dealsList.size());
        if (dealsList.size() > 1) {
            mTDealsDots.setupWithViewPager(mDealsViewPager);
        } else {
            mTDealsDots.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    public void onDealSelected(DealModel dealModel) {
        restartToMain(false);
    }

    @Override
    public void showEmptyState() {
        mContent.setVisibility(View.GONE);
        mNoResultFoundLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError5(String errorStr) {
        mContent.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }
}
