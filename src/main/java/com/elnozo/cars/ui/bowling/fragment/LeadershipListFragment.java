/*
 * Shows the bowling leaderboard for one category in a list with pull-to-refresh. newInstance
 * stores the category code in the arguments. onCreate turns that code into a numeric id and
 * creates the presenter, and onCreateView issues the first request, builds the adapter and binds
 * the views. The presenter answers through the BowlingView callbacks: showLoading and hideLoading
 * drive a progress overlay, while showBowlings, showNoBowlings and showError2 switch between the
 * list and the empty layout and end any refresh spinner. A swipe sends the same request again.
 */
package com.elnozo.cars.ui.bowling.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnozo.cars.R;
import com.elnozo.cars.bowling.presenter.BowlingPresenter;
import com.elnozo.cars.bowling.view.BowlingView;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.model.bowling.MyBowlingDetailResponse;
import com.elnozo.cars.ui.bowling.adapter.LeadershipListAdapter;
import com.elnozo.cars.util.DialogHelper;

import java.util.ArrayList;

public class LeadershipListFragment extends BaseFragment implements BowlingView, SwipeRefreshLayout.OnRefreshListener{
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set back to null by unbind
     * in onDestroyView, so any presenter callback that arrives after the view is gone has to check
     * them for null.
     */
    @BindView(R.id.leadership_recycler_view)
    RecyclerView     mLeadershipRecyclerView;
    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout mPullToRefresh;
    @BindView(R.id.no_result_found_layout)
    RelativeLayout mNoResultFoundLayout;
    @BindView(R.id.high_score_label)
    AppCompatTextView mHighScoreLabel;
    @BindView(R.id.name_label)
    AppCompatTextView mNameLabelTextView;

    /**
     * Holds the value returned by ButterKnife.bind in onCreateView. onDestroyView unbinds through
     * it, and a second unbind on the same binding throws IllegalStateException.
     */
    private Unbinder unbinder;
    /**
     * Created in onCreate only when arguments are present. While it is null, requestLeaderboard
     * skips the load.
     */
    private BowlingPresenter     presenter;
    /**
     * The numeric leaderboard id that is sent to the presenter. onCreate sets it from the category
     * code, and it stays null for an empty, missing or unknown code.
     */
    private String category;
    /**
     * An empty list is handed to the adapter when the adapter is created. Later results reach the
     * adapter through replaceItems in showBowlings.
     */
    private ArrayList<MyBowlingDetailResponse> leaderboardList;
    private LeadershipListAdapter adapter;
    /**
     * Holds the overlay from the latest successful showLoading so hideLoading can dismiss it. If
     * showLoading is skipped or throws, this keeps its previous value.
     */
    private ProgressBarHud progressHud;

    /** The category code (A, B, C, NCM or NCW) goes in as "param1", read back in onCreate. */
    public static LeadershipListFragment newInstance(String param1, String param2) {
        LeadershipListFragment fragment = new LeadershipListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serves both the first load and pull-to-refresh. It does nothing when onCreate had no
     * arguments and so created no presenter.
     */
    private void requestLeaderboard() {
        if (presenter != null) {
            presenter.loadBowlingDetails(category);
        }
    }
    /**
     * Each result callback calls this, so the spinner stops whether the load succeeds, comes back
     * empty or fails. The null check covers calls made after the view was unbound.
     */
    private void stopRefreshing() {
        if (mPullToRefresh != null) {
            mPullToRefresh.setRefreshing(false);
        }
    }

    /**
     * Builds a new adapter over leaderboardList each time the view is created, and lays the rows
     * out in a vertical list.
     */
    private void setupRecyclerView() {
        adapter = new LeadershipListAdapter(getActivity(), leaderboardList);
        mLeadershipRecyclerView.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLeadershipRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void showNoBowlings() {
        stopRefreshing();
        // Only the recycler view is checked. It and the empty layout are bound and cleared
        // together, so one check covers both.
        if (mLeadershipRecyclerView != null) {
            mLeadershipRecyclerView.setVisibility(View.GONE);
            mNoResultFoundLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // Skips the overlay when the activity is gone or destroyed. Any other failure is printed
        // and swallowed, so loading carries on without an overlay.
        try {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                progressHud = ProgressBarHud.create(getActivity()).setStyle(ProgressBarHud.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.6f).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBowlings(ArrayList<MyBowlingDetailResponse> bowlings, int pageNo) {
        stopRefreshing();
        // The adapter is used without a null check, so this callback relies on setupRecyclerView
        // having run in onCreateView. The page number is passed through to the adapter together
        // with the rows.
        adapter.replaceItems(bowlings, pageNo);
        if (mLeadershipRecyclerView != null) {
            mLeadershipRecyclerView.setVisibility(View.VISIBLE);
            mNoResultFoundLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError2(String message) {
        stopRefreshing();
        // The dialog needs an attached activity. When the fragment is detached, the error is
        // dropped and the layout is left as it was.
        if (getActivity() != null) {
            DialogHelper.showMessageDialog("Error", message, getActivity());
            if (mLeadershipRecyclerView != null) {
                mLeadershipRecyclerView.setVisibility(View.GONE);
                mNoResultFoundLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only param1 is read here, and it holds the category code.
            String userCategory = getArguments().getString("param1");
            leaderboardList = new ArrayList<>();
            presenter = new BowlingPresenter(getActivity(), this);
            // Map the category argument to the leaderboard id requested from the presenter
            if (!TextUtils.isEmpty(userCategory)) {
                // For example, "B" gives category "2", NCM gives "4" and NCW gives "5". Any code
                // outside the five cases matches nothing and leaves category null, and that null
                // is what requestLeaderboard then passes on.
                switch (userCategory) {
                    case "A":
                        category = "1";
                        getString(R.string.total);
                        break;
                    case "B":
                        category = "2";
                        getString(R.string.total);
                        break;
                    case "C":
                        category = "3";
                        getString(R.string.total);
                        break;
                    case "NCW":
                        category = "5";
                        getString(R.string.total);
                        break;
                    case "NCM":
                        category = "4";
                        getString(R.string.total);
                        break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout into mBaseFragmentContainer, which this method later
        // binds and returns.
        super.onCreateView(inflater, container, savedInstanceState);
        super.inflateLayout(inflater, R.layout.fragment_leadership_list);
        requestLeaderboard();
        setupRecyclerView();
        mPullToRefresh.setOnRefreshListener(this);
        mPullToRefresh.setColorSchemeResources(R.color.red_primary_color,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark, android.R.color.holo_purple);
        // Binds the annotated fields against the inflated container. The returned Unbinder is kept
        // so onDestroyView can release the fields.
        unbinder = ButterKnife.bind(this, mBaseFragmentContainer);
        return mBaseFragmentContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so the callbacks that check for null then skip their view
        // updates.
        unbinder.unbind();
    }
    @Override
    public void onRefresh() {
        // Requests the same category again. Whichever result callback the presenter calls is what
        // stops the spinner.
        requestLeaderboard();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading never created an overlay or the overlay is already
        // dismissed.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }
}
