/*
 * Lets the user narrow a car search by vehicle, fuel and gear type, then reports the outcome to
 * the calling screen as an activity result. On start it builds a request from the pick-up and
 * drop-off extras and asks FilterPresenter for the three option lists. It then shows a left list
 * of filter entries whose summaries come from the selections held in the FilterManager singleton.
 * Picking an entry swaps the matching option panel into the right container, and each change in a
 * panel calls back here to rebuild that entry's summary and refresh the left list. Apply, clear
 * and cancel each update FilterManager's applied flag or selections before finishing.
 */
package com.elnozo.cars.ui.searchCar;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.manager.FilterManager;
import com.elnozo.cars.util.CollectionUtils;
import com.elnozo.cars.util.NetworkUtils;
import com.elnozo.cars.model.common.request.CommonRequest;
import com.elnozo.cars.model.searchCar.model.FilterTypeModel;
import com.elnozo.cars.model.searchCar.response.FuelTypeList;
import com.elnozo.cars.model.searchCar.response.GearTypeList;
import com.elnozo.cars.model.searchCar.response.VehcileTypeList;
import com.elnozo.cars.ui.searchCar.listener.FilterChangeListener;
import com.elnozo.cars.ui.searchCar.presenter.FilterPresenter;
import com.elnozo.cars.ui.searchCar.view.FilterView;
import com.elnozo.cars.ui.searchCar.fragment.FilterCarTypeFragment;
import com.elnozo.cars.ui.searchCar.fragment.FilterFuelFragment;
import com.elnozo.cars.ui.searchCar.fragment.FilterGearTypeFragment;
import com.elnozo.cars.ui.searchCar.fragment.FilterLeftFragment;

import java.util.ArrayList;

/**
 * Acts both as the presenter's view, which receives the fetched option lists, and as the listener
 * that the left list and right panels call when an entry is picked or a selection changes.
 */
public class FilterScreen extends BaseActivity implements FilterView, FilterChangeListener {

    @BindView(R.id.clearFilter)
    AppCompatTextView clearFilter;
    @BindView(R.id.content_left)
    FrameLayout mContentLeft;
    @BindView(R.id.content_right)
    FrameLayout mContentRight;
    @BindView(R.id.cancelBtn)
    MyRaidProBoldButton mCancelBtn;
    @BindView(R.id.applyBtn)
    MyRaidProBoldButton mApplyBtn;

    /**
     * Left-list entries in the fixed order car, fuel, gear; an index into this list is also the
     * position that showRightFragment accepts.
     */
    private ArrayList<FilterTypeModel> filterModels;
    /**
     * Index of the entry whose panel is open. It starts at 0 (car), and the change callbacks use
     * it to choose which summary to rewrite.
     */
    private int selectedFilterIndex = 0;

    /**
     * Option lists shown by the right panels. They start empty and are replaced, not filled, when
     * the presenter delivers results, so a panel opened earlier keeps the list it was given.
     */
    private ArrayList<FuelTypeList> fuelTypes;
    private ArrayList<VehcileTypeList> vehicleTypes;
    private ArrayList<GearTypeList> gearTypes;

    private FilterPresenter presenter;
    private String pickUpDate;
    private String dropOffDate;

    /**
     * Stays null when either date extra is missing or empty, and is then passed to the presenter
     * as null.
     */
    private CommonRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_filter_screen);
        showHomeUp();
        clearFilter.setVisibility(View.VISIBLE);
        presenter = new FilterPresenter(this, this);
        fuelTypes = new ArrayList<>();
        vehicleTypes = new ArrayList<>();
        gearTypes = new ArrayList<>();

        Intent intent = getIntent();
        if(intent != null) {
            dropOffDate = intent.getStringExtra("DROP_OFF_DATE_STRING");
            pickUpDate = intent.getStringExtra("PICK_UP_DATE_STRING");
            // The request is built only when both dates are non-empty; a single date on its own is
            // ignored.
            if(!TextUtils.isEmpty(dropOffDate) && !TextUtils.isEmpty(pickUpDate)) {
                initRequest();
            }
        }
        // Fetching starts before filterModels exists. setVehicleTypes, the only setter that acts
        // on arrival, touches only the right container and not filterModels.
        refreshFilters();
        // Summaries are read from FilterManager, so selections left over from an earlier visit
        // show up again here.
        buildFilterModels();
        onTitleSet("Filter");
        showLeftFragment();
    }

    /**
     * Builds the three left-list entries, each with an icon, a label and a summary that joins the
     * descriptions of the currently selected items with ", ". Only the car entry is marked
     * selected, which matches the initial selectedFilterIndex of 0.
     */
    private void buildFilterModels() {
        filterModels = new ArrayList<>();

        FilterTypeModel fuelType = new FilterTypeModel();
        fuelType.setFilterDrawableIcon(R.drawable.fuel_type);
        fuelType.setFilterName("FUEL TYPE");
        ArrayList<FuelTypeList> fuelTypeLists = FilterManager.getInstance().getSelectedFuelTypes();
        StringBuilder fuelTypeBuilder = new StringBuilder();
        // Example: selected descriptions Petrol and Diesel give "Petrol, Diesel". The separator is
        // left out only after the last index, and an empty selection gives an empty summary.
        for(int i = 0; i < fuelTypeLists.size(); i++) {
            FuelTypeList fuelTypeList = fuelTypeLists.get(i);
            if(fuelTypeList != null) {
                fuelTypeBuilder.append(fuelTypeList.getDescription());
                if(i != (fuelTypeLists.size() - 1)) {
                    fuelTypeBuilder.append(", ");
                }
            }
        }
        fuelType.setSelectedFilterItem(fuelTypeBuilder.toString());

        FilterTypeModel carType = new FilterTypeModel();
        carType.setFilterDrawableIcon(R.drawable.car_type);
        carType.setFilterName("CAR TYPE");
        carType.setSelected(true);
        ArrayList<VehcileTypeList> vehcileTypeLists = FilterManager.getInstance().getSelectedVehicleTypes();
        StringBuilder vehicleTypeBuilder = new StringBuilder();
        for (int i = 0; i < vehcileTypeLists.size(); i++) {
            VehcileTypeList vehcileTypeList = vehcileTypeLists.get(i);
            if (vehcileTypeList != null) {
                vehicleTypeBuilder.append(vehcileTypeList.getDescription());
                if (i != (vehcileTypeLists.size() - 1)) {
                    vehicleTypeBuilder.append(", ");
                }
            }
        }
        carType.setSelectedFilterItem(vehicleTypeBuilder.toString());

        FilterTypeModel gearType = new FilterTypeModel();
        gearType.setFilterDrawableIcon(R.drawable.gear_type);
        gearType.setFilterName("GEAR TYPE");
        StringBuilder gearTypeBuilder = new StringBuilder();
        ArrayList<GearTypeList> gearTypeLists = FilterManager.getInstance().getSelectedGearTypes();
        for(int i = 0; i < gearTypeLists.size(); i++) {
            GearTypeList gearTypeList = gearTypeLists.get(i);
            if(gearTypeList != null) {
                gearTypeBuilder.append(gearTypeList.getDescription());
                if(i != (gearTypeLists.size() - 1)) {
                    gearTypeBuilder.append(", ");
                }
            }
        }
        gearType.setSelectedFilterItem("");
        gearType.setSelectedFilterItem(gearTypeBuilder.toString());

        // Order matches the positions used by showRightFragment: car, fuel, gear
        filterModels.add(carType);
        filterModels.add(fuelType);
        filterModels.add(gearType);
    }

    /**
     * When online, the clear action is shown and all three option lists are requested with the
     * shared request. When offline, the clear action is hidden and onSuccess2 runs instead of any
     * fetch.
     */
    private void refreshFilters() {
        if(NetworkUtils.isNetworkAvailable(this)) {
            clearFilter.setVisibility(View.VISIBLE);
            presenter.fetchFuelTypes(request);
            presenter.fetchGearTypes(request);
            presenter.fetchVehicleTypes(request);
        }
        else {
            clearFilter.setVisibility(View.INVISIBLE);
            onSuccess2();
        }
    }

    private void initRequest() {
        request = new CommonRequest();
        request.setDropoffDateTime(dropOffDate);
        request.setPickupDateTime(pickUpDate);
        // The city comes from the stored preference SELECTED_USER_CITY, or 0 when none is stored.
        request.setCityKey(PreferenceStore.getInt("SELECTED_USER_CITY", 0));
    }

    /**
     * A plain commit is enough here because this runs only from onCreate.
     */
    private void showLeftFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_left, FilterLeftFragment.newInstance(filterModels, ""))
                .commit();
    }

    /**
     * Maps a left-list position to its panel: 0 car, 1 fuel, 2 gear, each built with the option
     * list held at this moment. Any other position leaves fragment null, and the try block catches
     * and prints whatever the transaction then raises.
     */
    private void showRightFragment(int position) {
        BaseFragment fragment = null;
        try {
            switch (position) {

                case 0: {
                    fragment = FilterCarTypeFragment.newInstance(vehicleTypes, "");
                    break;
                }

                case 1: {
                    fragment = FilterFuelFragment.newInstance(fuelTypes, "");
                    break;
                }

                case 2: {
                    fragment = FilterGearTypeFragment.newInstance(gearTypes, "");
                    break;
                }

            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_right, fragment);
            // commitAllowingStateLoss does not throw once the activity has saved its state. This
            // matters because panels open from presenter results through setVehicleTypes, not only
            // from clicks.
            ft.commitAllowingStateLoss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single handler serves all four bound clicks. Retry calls onDataUnavailable and then
     * repeats refreshFilters, which again chooses between fetching and the offline path.
     */
    @OnClick({R.id.clearFilter, R.id.cancelBtn, R.id.applyBtn, R.id.retryInternetBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clearFilter:
                clearAllFilters();
                break;
            case R.id.cancelBtn:
                cancelFilter();
                break;
            case R.id.applyBtn:
                applyFilters();
                break;
            case R.id.retryInternetBtn:
                onDataUnavailable();
                refreshFilters();
                break;
        }
    }

    /**
     * Clears the selections and the applied flag, then finishes with RESULT_OK and CLEAR_FILTER
     * set to true.
     */
    private void clearAllFilters() {
        FilterManager.getInstance().setFilterApplied(false);
        resetFilterState();
        Intent intent = new Intent();
        intent.putExtra("CLEAR_FILTER", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The applied flag is raised only when at least one of the three selections is non-empty. With
     * nothing selected the flag keeps its previous value, but APPLY_FILTER is still returned.
     */
    private void applyFilters() {
        if(!CollectionUtils.isEmpty(FilterManager.getInstance().getSelectedVehicleTypes())
                || !CollectionUtils.isEmpty(FilterManager.getInstance().getSelectedFuelTypes())
                || !CollectionUtils.isEmpty(FilterManager.getInstance().getSelectedGearTypes())) {
            FilterManager.getInstance().setFilterApplied(true);
        }
        Intent intent = new Intent();
        intent.putExtra("APPLY_FILTER", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shared by the cancel button, handleBack and onCancelRequested.
     */
    private void cancelFilter() {
        // Nothing selected: report a cleared filter; otherwise drop selections that were never applied
        if(CollectionUtils.isEmpty(FilterManager.getInstance().getSelectedVehicleTypes())
              && CollectionUtils.isEmpty(FilterManager.getInstance().getSelectedFuelTypes())
              && CollectionUtils.isEmpty(FilterManager.getInstance().getSelectedGearTypes())) {
            resetFilterState();
            FilterManager.getInstance().setFilterApplied(false);
            Intent intent = new Intent();
            intent.putExtra("CLEAR_FILTER", true);
            setResult(RESULT_OK, intent);
            finish();
        }
        else {
            // If no filter is applied yet, the selections made here are discarded. If one is
            // applied, FilterManager keeps its current selections. Either way this branch finishes
            // without setting a result.
            if(!FilterManager.getInstance().isFilterApplied()) {
                resetFilterState();
            }
            finish();
        }
    }

    /**
     * Clears the FilterManager selections, blanks every summary and pushes the change to whichever
     * fragments are attached. Each lookup is null-checked, so a container without its expected
     * fragment is simply skipped.
     */
    private void resetFilterState() {
        FilterManager.getInstance().clearSelections();
        for(FilterTypeModel filterTypeModel : filterModels) {
            filterTypeModel.setSelectedFilterItem("");
        }
        Fragment leftFragment = getSupportFragmentManager().findFragmentById(R.id.content_left);
        if(leftFragment != null && leftFragment instanceof FilterLeftFragment) {
            ((FilterLeftFragment) leftFragment).refreshFilterTypes(filterModels);
        }

        Fragment rightFragment = getSupportFragmentManager().findFragmentById(R.id.content_right);
        // Only the panel currently in the right container is reset; the instanceof chain works out
        // which of the three it is.
        if(rightFragment != null) {
            if (rightFragment instanceof FilterCarTypeFragment) {
                ((FilterCarTypeFragment) rightFragment).reset();
            } else if (rightFragment instanceof FilterFuelFragment) {
                ((FilterFuelFragment) rightFragment).reset();
            } else if (rightFragment instanceof FilterGearTypeFragment) {
                ((FilterGearTypeFragment) rightFragment).reset();
            }
        }
    }

    /**
     * Stores the list for the next time the fuel panel opens; unlike setVehicleTypes, it neither
     * opens nor refreshes a panel.
     */
    @Override
    public void setFuelTypes(ArrayList<FuelTypeList> fuelTypes) {
        this.fuelTypes = fuelTypes;
    }

    /**
     * Like setFuelTypes, this only stores the list for the next time the gear panel opens.
     */
    @Override
    public void setGearTypes(ArrayList<GearTypeList> gearTypes) {
        this.gearTypes = gearTypes;
    }

    @Override
    public void onLocationChanged(String city) {
    }

    @Override
    public void onDateChanged(String date) {

    }

    /**
     * Opens the car panel without changing selectedFilterIndex, so later change callbacks still
     * write to the entry picked before.
     */
    @Override
    public void onCarTypeSelected(String carType) {
        showRightFragment(0);
    }

    @Override
    public void setVehicleTypes(ArrayList<VehcileTypeList> vehicleTypes) {
        // The car panel opens once vehicle types arrive, since car type is the entry that starts
        // highlighted, unless another entry has been selected meanwhile.
        this.vehicleTypes = vehicleTypes;
        if(selectedFilterIndex == 0) {
            showRightFragment(0);
        }
    }

    /**
     * The position is recorded before the panel is shown, so the change callbacks below rewrite
     * this entry's summary.
     */
    @Override
    public void onFilterTypeSelected(int position) {
        selectedFilterIndex = position;
        showRightFragment(position);
    }

    /**
     * Back behaves exactly like the cancel button.
     */
    @Override
    public void handleBack() {
        cancelFilter();
    }

    @Override
    public void onCancelRequested() {
        cancelFilter();
    }

    /**
     * Rebuilds the summary of the entry at selectedFilterIndex from the selected fuel types and
     * passes the list back to the left fragment. It expects selectedFilterIndex to be 1 while the
     * fuel panel is open; if the index were 0, the fuel summary would land on the car entry.
     */
    @Override
    public void onFuelTypeFilterChanged() {
        FilterTypeModel filterTypeModel = filterModels.get(selectedFilterIndex);
        ArrayList<FuelTypeList> fuelTypeLists = FilterManager.getInstance().getSelectedFuelTypes();
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < fuelTypeLists.size(); i++) {
            FuelTypeList fuelTypeList = fuelTypeLists.get(i);
            if(fuelTypeList != null) {
                stringBuilder.append(fuelTypeList.getDescription());
                if(i != (fuelTypeLists.size() - 1)) {
                    stringBuilder.append(", ");
                }
            }
        }
        filterTypeModel.setSelectedFilterItem("");
        filterTypeModel.setSelectedFilterItem(stringBuilder.toString());
        Fragment fuelFragment = getSupportFragmentManager().findFragmentById(R.id.content_left);
        if(fuelFragment != null && fuelFragment instanceof FilterLeftFragment) {
            ((FilterLeftFragment) fuelFragment).refreshFilterTypes(filterModels);
        }
    }

    /**
     * Same steps as onFuelTypeFilterChanged, but for vehicle types; it expects selectedFilterIndex
     * 0, the car entry.
     */
    @Override
    public void onVehicleTypeFilterChanged() {
        FilterTypeModel filterTypeModel = filterModels.get(selectedFilterIndex);
        ArrayList<VehcileTypeList> vehcileTypeLists = FilterManager.getInstance().getSelectedVehicleTypes();
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < vehcileTypeLists.size(); i++) {
            VehcileTypeList vehcileTypeList = vehcileTypeLists.get(i);
            if(vehcileTypeList != null) {
                stringBuilder.append(vehcileTypeList.getDescription());
                if(i != (vehcileTypeLists.size() - 1)) {
                    stringBuilder.append(", ");
                }
            }
        }
        filterTypeModel.setSelectedFilterItem("");
        filterTypeModel.setSelectedFilterItem(stringBuilder.toString());
        Fragment fuelFragment = getSupportFragmentManager().findFragmentById(R.id.content_left);
        if(fuelFragment != null && fuelFragment instanceof FilterLeftFragment) {
            ((FilterLeftFragment) fuelFragment).refreshFilterTypes(filterModels);
        }
    }

    /**
     * Same steps again, but for gear types; it expects selectedFilterIndex 2, the gear entry.
     */
    @Override
    public void onGearTypeFilterChanged() {
        FilterTypeModel filterTypeModel = filterModels.get(selectedFilterIndex);
        ArrayList<GearTypeList> gearTypeLists = FilterManager.getInstance().getSelectedGearTypes();
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < gearTypeLists.size(); i++) {
            GearTypeList gearTypeList = gearTypeLists.get(i);
            if(gearTypeList != null) {
                stringBuilder.append(gearTypeList.getDescription());
                if(i != (gearTypeLists.size() - 1)) {
                    stringBuilder.append(", ");
                }
            }
        }
        filterTypeModel.setSelectedFilterItem("");
        filterTypeModel.setSelectedFilterItem(stringBuilder.toString());
        Fragment fuelFragment = getSupportFragmentManager().findFragmentById(R.id.content_left);
        if(fuelFragment != null && fuelFragment instanceof FilterLeftFragment) {
            ((FilterLeftFragment) fuelFragment).refreshFilterTypes(filterModels);
        }
    }
}
