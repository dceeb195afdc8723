/*
 * Lists fleet items in a single-column list. onCreate inflates the layout, marks the second
 * bottom-navigation item as checked and asks a FleetsPresenter, given this activity as its
 * FleetsView, to fetch fleets. Results arrive through showFleets, and errors through showError3 as
 * a short toast.
 */
package com.elnozo.cars.ui.fleets;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BottomNavigationDrawerActivity;
import com.elnozo.cars.model.fleets.responseModel.FleetsItemModel;
import com.elnozo.cars.ui.fleets.adapter.FleetsAdapter;
import com.elnozo.cars.ui.fleets.presenter.FleetsPresenter;
import com.elnozo.cars.ui.fleets.view.FleetsView;

import java.util.ArrayList;

public class FleetActivity extends BottomNavigationDrawerActivity implements FleetsView{
    @BindView(R.id.itemList)
    RecyclerView itemList;
    FleetsPresenter fleetPresenter;

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    public void showError3(String result){
        Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFleets(ArrayList<FleetsItemModel> items) {
        // A GridLayoutManager with a span count of 1 lays items out one per row; each call
        // installs a new adapter, replacing any earlier list.
        itemList.setLayoutManager(new GridLayoutManager(this, 1));
        FleetsAdapter adapter = new FleetsAdapter(items,this);
        itemList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_fleet);

        onDataRefresh();

        // Menu indices are zero-based, so index 1 checks the second bottom-navigation item.
        bottomNavigation2.getMenu().getItem(1).setChecked(true);
        fleetPresenter = new FleetsPresenter(this,this);
        fleetPresenter.fetchFleets();
        showHomeUp();
    }
}
