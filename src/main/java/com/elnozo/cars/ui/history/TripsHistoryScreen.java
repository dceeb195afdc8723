/*
 * Shows the user's booking history, split into an upcoming tab and an all-bookings tab. On
 * creation the activity obtains the view model and subscribes to its booking list, then starts a
 * load. A load either requests the bookings for the stored user or, when offline, falls back to
 * the retry state. Each time bookings arrive, they are indexed by booking number into a shared
 * map. Then the upcoming fragment is shown and the tab click handlers are wired. Every fragment
 * the tabs create is handed that map.
 */
package com.elnozo.cars.ui.history;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BottomNavigationDrawerActivity;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.model.history.SubsBookingItem;
import com.elnozo.cars.model.referral.GetReferralRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.history.fragments.BookingHistoryFragment;
import com.elnozo.cars.ui.history.viewmodel.BookingHistoryViewModel;
import com.elnozo.cars.ui.history.viewmodel.BookingHistoryViewModelFactory;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.ListUtils;
import com.elnozo.cars.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TripsHistoryScreen extends BottomNavigationDrawerActivity {
    @BindView(R.id.txt_Upcoming)
    TextView txt_Upcoming;
    @BindView(R.id.txt_completed)
    TextView txt_completed;

    @BindView(R.id.tablayout)
    LinearLayout tablayout;
    private BookingHistoryFragment upcomingFragment, allBookingsFragment;
    private FragmentManager fragmentManager2;

    /**
     * Subscription bookings keyed by booking number, rebuilt empty on each load so a retry does
     * not carry over earlier results; a repeated booking number keeps the last item seen.
     */
    private HashMap<Integer, SubsBookingItem> subsBookingsByNo;

    private BookingHistoryViewModel viewModel;

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_history_screen);
        viewModel = new ViewModelProvider(this, new BookingHistoryViewModelFactory(ElnoZoApplication.getInstance(), this))
                .get(BookingHistoryViewModel.class);
        // Observing must come before loading because observeBookings also assigns
        // fragmentManager2, which onBookingsLoaded relies on when it swaps fragments.
        observeBookings();
        loadBookings();
        // Marks the bottom navigation item at index 2 as the current screen.
        bottomNavigation2.getMenu().getItem(2).setChecked(true);

        final AppCompatTextView retryInternetBtn = findViewById(R.id.retryInternetBtn);
        // Retry repeats the whole load, including resetting the map, so it works whether the first
        // attempt was offline or not.
        retryInternetBtn.setOnClickListener(view -> loadBookings());
    }

    private void loadBookings() {
        subsBookingsByNo = new HashMap<>();
        if (NetworkUtils.isConnected(this)) {
            onDataUnavailable();
            showLoading();
            // The user id comes from preferences, falling back to 0 when none is stored, and is
            // wrapped in the request object the view model expects.
            viewModel.fetchBookings(new GetReferralRequest(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 0)));
        } else {
            // Offline: nothing is fetched and no loading state is shown; the user has to tap
            // retry.
            onRetry();
        }
    }

    private void observeBookings() {
        fragmentManager2 = getSupportFragmentManager();
        viewModel.getBookings().observe(this, this::onBookingsLoaded);
    }

    /**
     * Each tab tap builds a fresh fragment holding the current map and replaces whatever is in the
     * container. It then restyles both tabs so that exactly one looks selected.
     */
    private void setTabClickListeners() {
        txt_Upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upcomingFragment = BookingHistoryFragment.newInstance(AppConstants.ScreenId.UPCOMING_BOOKING.name(),
                        "", subsBookingsByNo);
                FragmentTransaction n = fragmentManager2.beginTransaction();
                n.replace(R.id.container, upcomingFragment);
                n.commit();
                setUpcomingSelected(true);
                setCompletedSelected(false);
            }
        });

        txt_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allBookingsFragment = BookingHistoryFragment.newInstance(AppConstants.ScreenId.ALL_BOOKING.name(),
                        "", subsBookingsByNo);
                FragmentTransaction v1 = fragmentManager2.beginTransaction();
                v1.replace(R.id.container, allBookingsFragment);
                v1.commit();
                setUpcomingSelected(false);
                setCompletedSelected(true);
            }
        });
    }

    /**
     * Runs on every emission of the booking list, so each refresh jumps back to the upcoming tab
     * and reassigns both click listeners.
     */
    private void setupTabs() {
        showUpcomingFragment();
        setTabClickListeners();
    }

    /**
     * A null or empty list leaves the map empty, but the tabs are still set up, so the fragments
     * show with no subscription data.
     */
    private void onBookingsLoaded(ArrayList<SubsBookingItem> bookings) {
        hideLoading();
        if (!ListUtils.isEmpty(bookings)) {
            for (SubsBookingItem bookingItem : bookings) {
                subsBookingsByNo.put(bookingItem.getBookingno(), bookingItem);
            }
        }
        setupTabs();
    }

    private void showUpcomingFragment() {
        // The commit can throw, for example once the activity's state has been saved; the
        // exception is printed and the screen keeps its previous fragment.
        try {
            upcomingFragment = BookingHistoryFragment.newInstance(AppConstants.ScreenId.UPCOMING_BOOKING.name(),
                    "", subsBookingsByNo);
            FragmentTransaction v = fragmentManager2.beginTransaction();
            v.replace(R.id.container, upcomingFragment);
            v.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Selected shows white text on the gradient background; unselected shows purple text with the
     * background removed.
     */
    private void setUpcomingSelected(boolean selected) {
        if (selected) {
            txt_Upcoming.setTextColor(getResources().getColor(R.color.white));
            txt_Upcoming.setBackground(getResources().getDrawable(R.drawable.rounded_blue_gradient));
        } else {
            txt_Upcoming.setTextColor(getResources().getColor(R.color.purple_color));
            txt_Upcoming.setBackground(null);
        }
    }

    private void setCompletedSelected(boolean selected) {
        if (selected) {
            txt_completed.setTextColor(getResources().getColor(R.color.white));
            txt_completed.setBackground(getResources().getDrawable(R.drawable.rounded_blue_gradient));
        } else {
            txt_completed.setTextColor(getResources().getColor(R.color.purple_color));
            // Unlike the upcoming tab, the unselected completed tab gets a solid white background
            // instead of none.
            txt_completed.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }
}
