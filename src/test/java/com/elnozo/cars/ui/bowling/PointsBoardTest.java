package com.elnozo.cars.ui.bowling;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.ui.bowling.fragment.LeadershipListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The points board: one category's players, highest score first. */
@RunWith(RobolectricTestRunner.class)
public class PointsBoardTest {

    @Test
    public void aCategoryShowsItsPlayersByScore() throws Exception {
        AppRun.server();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LeadershipListFragment.newInstance("A", "")).commitNow();
        RecyclerView board = host.findViewById(R.id.leadership_recycler_view);
        AppRun.waitFor(() -> board.getChildCount() == 2);
        String shown = AppRun.text(board);
        assertTrue(shown, shown.indexOf("Arjun Mehta") >= 0 && shown.indexOf("Arjun Mehta") < shown.indexOf("Kabir Rao"));
    }
}
