/*
 * Activity that shows the current user's bowling profile: a rank plus rows of details, with
 * buttons to open the leaderboard and to reload. onCreate reads the stored mobile number and quits
 * with a toast if it is empty. Otherwise it creates a BowlingProfilePresenter, passing this
 * activity twice, and calls reloadProfile. The BowlingPointsView methods implemented here receive
 * the outcome. showPlayerProfile turns the response into key/value items and inflates one row
 * each. showError and showNotRegistered set the rank to N/A and open dialogs whose buttons close
 * the screen. Both click cases share one lastClickTime.
 */
package com.elnozo.cars.ui.bowling;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.model.bowling.MyBowlingDetailResponse;
import com.elnozo.cars.model.bowling.PlayerDetailItem;
import com.elnozo.cars.ui.bowling.presenter.BowlingProfilePresenter;
import com.elnozo.cars.ui.bowling.view.BowlingPointsView;
import com.elnozo.cars.util.CollectionUtils;
import com.elnozo.cars.util.AlertHelper;

import java.util.ArrayList;

public class MyPointsScreen extends BaseActivity implements BowlingPointsView {
    @BindView(R.id.rank)
    AppRobotoBoldTextView mRankTv;
    @BindView(R.id.rank_layout)
    RelativeLayout mRankLayout;
    @BindView(R.id.player_detail_layout)
    LinearLayout mPlayerDetailLayout;
    @BindView(R.id.get_leadership_board_btn)
    MyRaidProBoldButton mGetLeadershipBoardBtn;
    @BindView(R.id.refreshIcon)
    ImageView refreshIcon;
    private BowlingProfilePresenter presenter;
    private String userMobileNo;
    /**
     * Shared by both buttons, so a leaderboard tap also delays a refresh. For example, a refresh
     * 1200 ms after a leaderboard tap at 0 is dropped, since 1200 < 1500.
     */
    private long lastClickTime = 0;

    /**
     * Clears old rows and resets the rank before requesting again, so a refresh does not stack new
     * rows under stale ones. The request is skipped when no presenter exists.
     */
    private void reloadProfile() {
        mPlayerDetailLayout.removeAllViews();
        mRankTv.setText("N/A");
        if (presenter != null) {
            presenter.getBowlingDetails(userMobileNo);
        }
    }

    private void openLeaderboard() {
        Intent intent = new Intent(this, BowlingLeadershipScreen.class);
        startActivity(intent);
    }

    /**
     * Adds an item only for fields that are neither null nor empty, in this fixed order: name,
     * email, phone, high score, player id, category. All labels except the category label come
     * from string resources. The list is empty when every field is blank.
     */
    private ArrayList<PlayerDetailItem> buildPlayerDetails(MyBowlingDetailResponse profile) {
        ArrayList<PlayerDetailItem> list = new ArrayList<>();
        String playerName = profile.getName();
        String playerEmail = profile.getEmailId();
        String playerPhoneNo = profile.getPhoneNo();
        String score = profile.getScore();
        String playerId = profile.getUid();
        String bowlingPlayer = profile.getCategory();

        if (!TextUtils.isEmpty(playerName)) {
            list.add(new PlayerDetailItem(getString(R.string.player_name), playerName));
        }
        if (!TextUtils.isEmpty(playerEmail)) {
            list.add(new PlayerDetailItem(getString(R.string.player_email), playerEmail));
        }
        if (!TextUtils.isEmpty(playerPhoneNo)) {
            list.add(new PlayerDetailItem(getString(R.string.player_phone_no), playerPhoneNo));
        }
        if (!TextUtils.isEmpty(score)) {
            list.add(new PlayerDetailItem(getString(R.string.player_high_score), score));
        }
        if (!TextUtils.isEmpty(playerId)) {
            list.add(new PlayerDetailItem(getString(R.string.your_player_id), playerId));
        }
        if (!TextUtils.isEmpty(bowlingPlayer)) {
            // Map the numeric category code to its team label
            String category;
            // Codes "1" to "5" map to A, B, C, NCM and NCW. Any other non-empty code, for example
            // "7", gives an empty label, yet the item is still added.
            switch (bowlingPlayer) {
                case "1":
                    category = "A";
                    break;
                case "2":
                    category = "B";
                    break;
                case "3":
                    category = "C";
                    break;
                case "4":
                    category = "NCM";
                    break;
                case "5":
                    category = "NCW";
                    break;
                default:
                    category = "";
                    break;
            }
            list.add(new PlayerDetailItem("Team Category", category));
        }

        return list;
    }

    private void showPlayerDetails(ArrayList<PlayerDetailItem> playerDetailItemArrayList) {
        for (PlayerDetailItem detailItem : playerDetailItemArrayList) {
            // Inflating with a null parent ignores the row root's XML layout params, so addView
            // gives the row the container's default params.
            View playerDetailView = getLayoutInflater().inflate(R.layout.player_detail_row, null);
            AppCompatTextView keyTv = playerDetailView.findViewById(R.id.player_detail_row_key);
            AppCompatTextView valueTv = playerDetailView.findViewById(R.id.player_detail_row_value);
            String key = detailItem.getKey();
            String value = detailItem.getValue();
            // A row whose key or value is empty is still added, but its text views keep their
            // inflated contents. The unknown-category item above is one such case.
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                keyTv.setText(key);
                valueTv.setText(value);
            }
            mPlayerDetailLayout.addView(playerDetailView);
        }
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    public void showError(String error) {
        mRankTv.setText("N/A");
        // Both dialog buttons finish the activity, so an error ends this screen once the user
        // answers.
        AlertHelper.showDialogWithCallback("Error", error, this, false, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    public void showNotRegistered() {
        mRankTv.setText("N/A");
        try {
            // Confirm opens the leaderboard and then finishes this screen, while cancel only
            // finishes. If showing the dialog throws, the error is printed and the screen stays
            // open with N/A.
            AlertHelper.showDoubleButtonDialog(
                    "Hey",
                    "You are not registered for the Wheelora bowling event through this phone no.",
                    "View Leaderboard",
                    "Book a Wheelora Car",
                    this,
                    false,
                    new ConfirmationListener() {
                        @Override
                        public void onConfirm() {
                            openLeaderboard();
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPlayerProfile(MyBowlingDetailResponse myBowlingDetailResponse) {
        ArrayList<PlayerDetailItem> playerDetailItemArrayList = buildPlayerDetails(myBowlingDetailResponse);
        // Only a non-empty item list enables the leaderboard button and fills the rows. With an
        // empty list, the screen keeps the state reloadProfile left.
        if (!CollectionUtils.isEmpty(playerDetailItemArrayList)) {
            mGetLeadershipBoardBtn.setEnabled(true);
            showPlayerDetails(playerDetailItemArrayList);
            String rank = myBowlingDetailResponse.getRank();
            String score = myBowlingDetailResponse.getScore();
            // A score of exactly "0" shows N/A even when a rank is present. A score like "00" does
            // not match. Otherwise a non-empty rank replaces the text, and an empty rank leaves
            // the N/A set by reloadProfile.
            if ("0".equalsIgnoreCase(score)) {
                mRankTv.setText(getString(R.string.n_a));
            } else {
                if (!TextUtils.isEmpty(rank)) {
                    mRankTv.setText(rank);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_my_points_screen);
        initToolbar();
        setTitle("My Bowling Profile");
        showHomeUp();
        // An empty or missing number finishes the screen before any presenter exists. The return
        // skips the rest of onCreate, including showing the refresh icon.
        userMobileNo = PreferenceStore.getString("USER_MOBILE_NO");
        if (TextUtils.isEmpty(userMobileNo)) {
            Toast.makeText(this, getString(R.string.genric_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        presenter = new BowlingProfilePresenter(this, this);
        reloadProfile();
        refreshIcon.setVisibility(View.VISIBLE);
    }

    @OnClick({
            R.id.get_leadership_board_btn,
            R.id.refreshIcon
    })
    public void onViewClicked(View view) {
        // The two cases use different windows: 1000 ms for the leaderboard and 1500 ms for
        // refresh. Both are measured from the last accepted tap of either button.
        switch (view.getId()) {
            case R.id.get_leadership_board_btn:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openLeaderboard();
                break;
            case R.id.refreshIcon:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                reloadProfile();
                break;
        }
    }
}
