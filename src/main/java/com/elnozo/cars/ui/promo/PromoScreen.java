/*
 * Shows an intro carousel of four pages, then sends the user to the sign-up screen. onCreate
 * inflates the content and fills pageLayouts before setupPager builds the adapter from it, so the
 * array must exist first. While the pager scrolls, a wide background image inside a horizontal
 * scroll view moves in proportion to the swipe. On the last page, Next and Skip give way to a
 * single Go button. Skip and Go both open the login and sign-up activity and finish this one.
 */
package com.elnozo.cars.ui.promo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.ui.loginAndSignUp.LoginAndSignupScreen;
import com.elnozo.cars.ui.promo.adapter.PromoPagerAdapter;
import com.elnozo.cars.util.AppConstants;

public class PromoScreen extends BaseActivity {


    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tabDots)
    TabLayout mTabDots;
    @BindView(R.id.background)
    ImageView mPagerBackGroundImage;
    @BindView(R.id.scrollView)
    HorizontalScrollView mScrollView;
    @BindView(R.id.skipBtn)
    TextView mSkipBtn;
    @BindView(R.id.nextBtn)
    TextView mNextBtn;
    @BindView(R.id.goBtn)
    TextView mGoBtn;
    private PromoPagerAdapter pagerAdapter;

    /**
     * Holds the layout of each page in display order; its length also decides which index counts
     * as the last page.
     */
    private int[] pageLayouts;

    /**
     * Back simply closes the carousel.
     */
    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_promo_screen);
        setupBottomNavigation(false);
        pageLayouts = new int[]{R.layout.welcome_screen1, R.layout.welcome_screen3, R.layout.welcome_screen2, R.layout.welcome_screen4};
        setupPager();
    }

    private void setupPager() {
        pagerAdapter = new PromoPagerAdapter(this, pageLayouts);
        mPager.setAdapter(pagerAdapter);
        mTabDots.setupWithViewPager(mPager, true);
        // Keeps one page on each side of the current one inflated; the adapter's destroyItem
        // removes the rest.
        mPager.setOffscreenPageLimit(1);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Background scroll distance per pixel of pager scroll
            private float scrollRatio() {
                // Spreads the background's extra width over the pager's whole scroll range.
                // Example: a 2000 px background, a 500 px pager and 4 pages give (2000 - 500) /
                // (500 * 3) = 1.0 px of background per pager pixel, so reaching the last page
                // brings the background's right edge into view.
                return (float) (mPagerBackGroundImage.getWidth() - mPager.getWidth()) / (mPager.getWidth() * (mPager.getAdapter().getCount() - 1));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Total pager scroll is the page index times the page width plus the offset within
                // the swipe. Example: page 1, 250 px into the swipe, a 500 px pager and a ratio of
                // 1.0 give scrollX 750, and the background is scrolled to 710 after subtracting
                // 40.
                int scrollX = (int) ((position * mPager.getWidth() + positionOffsetPixels) * scrollRatio());
                mScrollView.scrollTo(scrollX - 40, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the pager's current item rather than the position argument; only Go is
                // visible on the last index, and Next and Skip on every other page.
                if (mPager.getCurrentItem() == pageLayouts.length - 1) {
                    mGoBtn.setVisibility(View.VISIBLE);
                    mNextBtn.setVisibility(View.GONE);
                    mSkipBtn.setVisibility(View.GONE);
                } else {
                    mGoBtn.setVisibility(View.GONE);
                    mNextBtn.setVisibility(View.VISIBLE);
                    mSkipBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.skipBtn, R.id.nextBtn, R.id.goBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.skipBtn:
            // Skip and Go share the same exit path.
            case R.id.goBtn:
                openLoginScreen();
                break;
            case R.id.nextBtn:
                int current = mPager.getCurrentItem();
                // Next does nothing on the last page, which keeps the index within the adapter's
                // count.
                if (current < pageLayouts.length - 1) {
                    // move to next screen
                    mPager.setCurrentItem(++current);
                }
                break;

        }
    }

    private void openLoginScreen() {
        Intent pushIntent = new Intent(PromoScreen.this, LoginAndSignupScreen.class);
        // The FRAGMENT_TYPE extra tells the login activity, by the enum constant's name, to open
        // on its sign-up screen.
        pushIntent.putExtra("FRAGMENT_TYPE", AppConstants.ScreenId.SIGNUP.name());
        startActivity(pushIntent);
        // Finishing takes the carousel off the back stack, so Back from the login screen does not
        // return here.
        finish();
    }

}
