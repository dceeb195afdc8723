/*
 * Shows the user's bookings under two tabs, upcoming and all. On view creation it builds a
 * BookingHistoryViewModel, subscribes to its bookings LiveData and then starts a fetch when the
 * network is up. When results arrive it indexes them by booking number into one map, opens the
 * upcoming tab and wires both tab labels. Every tab switch creates a fresh BookingHistoryFragment
 * given that same map and swaps it into the container through the child fragment manager.
 */
package com.elnozo.cars.ui.MainDrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment;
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

public class BookingFragment extends BaseFragment {


    @BindView(R.id.txt_Upcoming)
    TextView txt_Upcoming;
    @BindView(R.id.txt_completed)
    TextView txt_completed;
    @BindView(R.id.tablayout)
    LinearLayout tablayout;
    /**
     * Most recent child fragment per tab; each tab click replaces the reference with a new
     * instance.
     */
    private BookingHistoryFragment upcomingFragment;
    private BookingHistoryFragment allBookingsFragment;
    private BookingHistoryViewModel viewModel;
    /**
     * Booking number to booking; recreated empty on each load and filled when the LiveData emits.
     */
    private HashMap<Integer, SubsBookingItem> bookingsById;
    /**
     * Child fragment manager, set in observeBookings and used by every tab transaction.
     */
    private FragmentManager fragmentManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateLayout(inflater, R.layout.fragment_booking);
        // The factory supplies the application and activity to the view model; ViewModelProvider
        // keyed on this fragment hands back the same instance while the fragment's view model
        // store lives.
        viewModel = new ViewModelProvider(this,
                new BookingHistoryViewModelFactory(ElnoZoApplication.getInstance(),
                        getActivity())).get(BookingHistoryViewModel.class);
        // Observing first sets fragmentManager, which showUpcomingTab needs once the fetch result
        // arrives.
        observeBookings();
        loadBookings();
        return mBaseFragmentContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hiding here and on resume keeps a spinner started by loadBookings from outliving or
        // reappearing on the screen.
        hideProgress();

    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgress();

    }

    private void loadBookings() {
        // A new map is made before fetching so this load's results are not mixed with an earlier
        // one.
        bookingsById = new HashMap<>();
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            hideNoNetworkView();
            showProgress();
            // The user id comes from preferences; with none stored, 0 is sent.
            viewModel.fetchBookings(new GetReferralRequest(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 0)));
        } else {
            // Offline, no fetch starts and the tabs are not built, since initTabs only runs from
            // the LiveData callback.
            showNoNetworkView();
        }
    }

    private void observeBookings() {
        fragmentManager = getChildFragmentManager();
        viewModel.getBookings().observe(this, this::onBookingsLoaded);
    }

    private void onBookingsLoaded(ArrayList<SubsBookingItem> bookingItems) {
        hideProgress();
        // A null or empty list adds nothing, but the tabs are still built, so the child fragments
        // get an empty map. For items with booking numbers 101, 102 and 101 again, the map ends
        // with two entries and the later 101 wins.
        if (!ListUtils.isEmpty(bookingItems)) {
            for (SubsBookingItem bookingItem : bookingItems) {
                bookingsById.put(bookingItem.getBookingno(), bookingItem);
            }
        }
        // Runs on every emission, so each refresh puts the upcoming tab back into the container
        // and re-sets the click listeners.
        initTabs();
    }

    private void initTabs() {
        showUpcomingTab();
        setTabClickListeners();
    }

    private void setTabClickListeners() {
        txt_Upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new child is built on every click rather than reused, so it is handed the map
                // as filled by the latest emission.
                upcomingFragment = BookingHistoryFragment.newInstance(AppConstants.ScreenId.UPCOMING_BOOKING.name(), "", bookingsById);
                FragmentManager fragmentManager = BookingFragment.this.fragmentManager;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, upcomingFragment);
                fragmentTransaction.commit();
                // Both labels' styling is flipped together so only the tapped one looks selected.
                setUpcomingTabSelected(true);
                setAllTabSelected(false);

            }
        });

        txt_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                allBookingsFragment = BookingHistoryFragment.newInstance(AppConstants.ScreenId.ALL_BOOKING.name(), "", bookingsById);
                FragmentManager fragmentManager = BookingFragment.this.fragmentManager;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, allBookingsFragment);
                fragmentTransaction.commit();
                setUpcomingTabSelected(false);
                setAllTabSelected(true);
            }
        });


    }

    private void showUpcomingTab() {
        // Exceptions from building or committing the transaction are only printed, leaving the
        // container as it was.
        try {
            upcomingFragment = BookingHistoryFragment.newInstance(AppConstants.ScreenId.UPCOMING_BOOKING.name(), "", bookingsById);
            FragmentManager fragmentManager = this.fragmentManager;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, upcomingFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAllTabSelected(boolean enable) {
        if (enable) {
            // Selected: white text on the rounded gradient; unselected: purple text on a white
            // background.
            txt_completed.setTextColor(getResources().getColor(R.color.white));
            txt_completed.setBackground(getResources().getDrawable(R.drawable.rounded_blue_gradient));
        } else {
            txt_completed.setTextColor(getResources().getColor(R.color.purple_color));
            txt_completed.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    private void setUpcomingTabSelected(boolean enable) {
        if (enable) {
            txt_Upcoming.setTextColor(getResources().getColor(R.color.white));
            txt_Upcoming.setBackground(getResources().getDrawable(R.drawable.rounded_blue_gradient));
        } else {
            txt_Upcoming.setTextColor(getResources().getColor(R.color.purple_color));
            txt_Upcoming.setBackground(null);
        }
    }


}
