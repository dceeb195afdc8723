/*
 * Lists fleets in a single-column RecyclerView and closes the app on a second back press.
 * onCreateView inflates the layout and hands this fragment, as FleetsView, to a FleetsPresenter
 * that fetches fleets and calls back showFleets with the result or showError3 with a message.
 * onResume takes focus on the root view and installs a key listener that routes back key-ups to
 * handleBackPress.
 */
package com.elnozo.cars.ui.MainDrawer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.model.fleets.responseModel.FleetsItemModel;
import com.elnozo.cars.ui.fleets.adapter.FleetsAdapter;
import com.elnozo.cars.ui.fleets.presenter.FleetsPresenter;
import com.elnozo.cars.ui.fleets.view.FleetsView;

import java.util.ArrayList;

public class FleetFragment extends BaseFragment implements FleetsView {

    FleetsPresenter presenter;
    /**
     * Set by the first back press; only a press while it is true finishes the app.
     */
    boolean exitPending = false;
    @BindView(R.id.itemList)
    RecyclerView itemList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateLayout(inflater, R.layout.fragment_fleet);
        presenter = new FleetsPresenter(getActivity(), this);
        presenter.fetchFleets();
        return mBaseFragmentContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();


    }

    @Override
    public void onResume() {
        super.onResume();

        hideProgress();

        // getView is null before the view exists or after it is gone, so the listener is only
        // installed when it is there.
        View view = getView();

        if (view != null) {

            // The root view must be focusable and focused, or it gets no key events and the
            // listener never fires.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The back key's press-down is consumed. Only the key-up of back reaches
                    // handleBackPress, and that returns false so the event is not consumed. Other
                    // keys are left to default handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    } else {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {

                            handleBackPress();
                            return false;
                        } else {
                            return false;
                        }
                    }
                }
            });
        }

    }

    // The first back press shows a hint, the next one closes the app
    public void handleBackPress() {

        if (exitPending) {
            // finishAffinity closes this activity and all below it in the same task.
            getActivity().finishAffinity();
            return;
        }

        exitPending = true;
        // Nothing in this class clears the flag, so after this toast any later back press exits.
        Toast.makeText(getActivity(), R.string.app_exit_message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showError3(String message) {
        // Uses the application context so the toast is not tied to the activity.
        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showFleets(ArrayList<FleetsItemModel> fleets) {
        // A span count of 1 makes the grid a plain vertical list; each call installs a new
        // adapter, replacing the previous data.
        itemList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        FleetsAdapter adapter = new FleetsAdapter(fleets, getActivity());
        itemList.setAdapter(adapter);

    }
}
