/*
 * Runs MyPointsScreen against the Backend for the stored mobile number, then opens the leaderboard
 * from it and checks the row order. All checks match on the text AppRun.text collects.
 */
package com.elnozo.cars.ui.bowling;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.splash.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The points board: the player's own points, then the board of a category, highest score first. */
@RunWith(RobolectricTestRunner.class)
public class PointsBoardTest {

    @Test
    public void myPointsThenTheBoardByScore() throws Exception {
        AppRun.server();
        PreferenceStore.setString("USER_MOBILE_NO", "9000000002");
        // The splash is only started, not followed; its routed intent is never used.
        AppRun.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        MyPointsScreen mine = AppRun.start(MyPointsScreen.class, new Intent());
        AppRun.waitFor(() -> AppRun.text(mine.getWindow().getDecorView()).contains("Kabir Rao"));
        assertTrue(AppRun.text(mine.getWindow().getDecorView()).contains("198"));

        // The simulated clock has not moved since the screen opened, so it is advanced two seconds
        // before the button is clicked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        mine.findViewById(R.id.get_leadership_board_btn).performClick();
        Activity board = AppRun.next(mine);
        // Waits for exactly two rows, so the order check runs on the whole board.
        AppRun.waitFor(() -> board.findViewById(R.id.leadership_recycler_view) != null
                && ((RecyclerView) board.findViewById(R.id.leadership_recycler_view)).getChildCount() == 2);
        String shown = AppRun.text(board.findViewById(R.id.leadership_recycler_view));
        // The top scorer's name must be found and come before the player's, showing highest score
        // first. The message prints the board text on failure.
        assertTrue(shown, shown.indexOf("Arjun Mehta") >= 0 && shown.indexOf("Arjun Mehta") < shown.indexOf("Kabir Rao"));
    }
}
