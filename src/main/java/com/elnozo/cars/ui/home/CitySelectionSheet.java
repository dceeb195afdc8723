/*
 * Shows a bottom sheet that lists cities in two lists, popular and other, read from JSON cached in
 * preferences. A search box narrows both lists as the user types. The host context must implement
 * CityPickListener, and it comes either from the constructor or, when none was given, from
 * onAttach. onCreateView finds the views, then setupViews builds the adapters, loads the cities
 * and wires up the search box. A tap in either list clears the selection flags in the other list
 * and passes the city on to the host.
 */
package com.elnozo.cars.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnozo.cars.R;
import com.elnozo.cars.model.CityList;
import com.elnozo.cars.model.localApiResponse.CityData;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.checkout.dates.CityPickListener;
import com.elnozo.cars.ui.loginAndSignUp.CitySelectionListener;
import com.elnozo.cars.ui.loginAndSignUp.adapter.SelectOtherCitiesAdapter;
import com.elnozo.cars.ui.loginAndSignUp.adapter.SelectPopularCitiesAdapter;
import com.elnozo.cars.util.AppState;
import com.elnozo.cars.util.ListUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CitySelectionSheet extends BottomSheetDialogFragment implements CitySelectionListener {

    RecyclerView popularCityRecycler;
    RecyclerView otherCityRecycler;
    AppCompatEditText searchEdit;
    /**
     * These backing lists are shared by the adapters, the filter and the selection handler;
     * filtering hands the adapters new lists and leaves these lists intact.
     */
    private List<CityList> popularCities = new ArrayList<>();
    private List<CityList> otherCities = new ArrayList<>();
    private ArrayList<CityList> userCities;
    private SelectPopularCitiesAdapter popularAdapter;
    private SelectOtherCitiesAdapter otherAdapter;
    Context context;
    CityPickListener listener;

    /**
     * The cast throws ClassCastException if the context does not implement CityPickListener.
     */
    public CitySelectionSheet(Context context) {
        this.context = context;
        listener = (CityPickListener) context;
    }

    /**
     * The framework uses this constructor when it recreates the sheet; the context and listener
     * then come from onAttach.
     */
    public CitySelectionSheet() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps a context passed to the constructor instead of replacing it with the attached one.
        if (this.context == null) {
            this.context = context;
            listener = (CityPickListener) context;
        }
    }


    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Resizes the dialog window when the soft keyboard opens, so the search box and lists
            // stay in view.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        View view = inflater.inflate(R.layout.fragment_city_selection_bottom, container, false);
        popularCityRecycler = view.findViewById(R.id.popularCityRv);
        otherCityRecycler = view.findViewById(R.id.anotherCityRv);
        searchEdit = view.findViewById(R.id.searchEt);
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        // The adapters created here are replaced inside loadCities when the app-wide city list is
        // non-empty.
        listener = (CityPickListener) context;
        popularAdapter = new SelectPopularCitiesAdapter(getActivity(), popularCities, this);
        otherAdapter = new SelectOtherCitiesAdapter(getActivity(), otherCities, this);
        loadCities();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit refilters on the trimmed text, so leading or trailing spaces do not
                // affect matching.
                if(editable!=null) {
                    String query=editable.toString().trim();
                    filterCities(query);
                }
            }
        });
    }

    /**
     * Matches by case-insensitive substring of the description, and skips cities that have no
     * description. An empty query matches every described city, because every string contains the
     * empty string. For example, the query RIV matches the description Riverton. The contains
     * check stops a city equal to one already added from appearing twice.
     */
    private void filterCities(String query) {
        List<CityList> filteredPopular = new ArrayList<>();
        List<CityList> filteredOther = new ArrayList<>();

        if (popularCities != null && popularAdapter != null) {
            for (CityList city : popularCities) {
                if (city.getCityDescription() != null && city.cityDescription.toLowerCase().contains(query.toLowerCase()) && !filteredPopular.contains(city)) {
                    filteredPopular.add(city);
                }
            }
            if (popularAdapter != null) {
                popularAdapter.setCities(filteredPopular);
            }
        }

        if (otherCities != null && otherAdapter != null) {
            for (CityList city1 : otherCities) {
                if (city1.cityDescription != null && city1.cityDescription.toLowerCase().contains(query.toLowerCase()) && !filteredOther.contains(city1)) {
                    filteredOther.add(city1);
                }
            }
            if (otherAdapter != null) {
                otherAdapter.setCities(filteredOther);
            }
        }
    }

    /**
     * Parses the cached JSON into CityData entries and appends each one to the popular list when
     * its group flag is true, or to the other list otherwise. An empty preference string leaves
     * both lists empty.
     */
    private void loadCities() {
        userCities = (ArrayList<CityList>) AppState.getInstance().getCities();
        PreferenceStore.getInt("SELECTED_USER_CITY", 1);
        ArrayList<CityData> arrayList = new ArrayList<>();

        if (!PreferenceStore.getString("META_CITY_DATA").isEmpty()) {
            // The TypeToken keeps the generic element type, so Gson builds CityData objects rather
            // than generic maps.
            Type type = new TypeToken<ArrayList<CityData>>() {
            }.getType();
            arrayList = new Gson().fromJson(PreferenceStore.getString("META_CITY_DATA"), type);
        }

        ArrayList<Object> popularCityCodes = new ArrayList<>();
        ArrayList<Object> otherCityCodes = new ArrayList<>();

        for (CityData cityData : arrayList) {
            if (cityData.getGroup_sort_name()) {
                popularCityCodes.add(cityData.getCityCode());

                CityList cityList = toCityList(cityData);
                popularCities.add(cityList);
            } else {
                otherCityCodes.add(cityData.getCityCode());

                CityList cityList = toCityList(cityData);
                otherCities.add(cityList);
            }
        }
        // The recyclers get adapters only when the app-wide city list has entries; otherwise no
        // adapter is attached here.
        if (!ListUtils.isEmpty(userCities)) {
            popularAdapter = new SelectPopularCitiesAdapter(getActivity(), popularCities, this);
            otherAdapter = new SelectOtherCitiesAdapter(getActivity(), otherCities, this);
            popularCityRecycler.setAdapter(popularAdapter);
            otherCityRecycler.setAdapter(otherAdapter);
        }
    }

    /**
     * Copies CityData into a CityList. If a step throws, such as Integer.valueOf on a key that is
     * not a number, the fields set before it stay, the rest keep their defaults, and the partly
     * filled object is still returned.
     */
    private CityList toCityList(CityData data) {
        CityList cityList = new CityList();
        try {
            cityList.setCityCode(data.getCityCode());
            cityList.setCityDescription(data.getCityDescription());
            cityList.setCityKey(Integer.valueOf(data.getCityKey()));
            cityList.setCityName(data.getCityName());
            cityList.setEndTimeExcluding(data.getEndTimeExcluding());
            cityList.setStartTimeExcluding(data.getStartTimeExcluding());
            cityList.setDropDayDisable(data.getDropDayDisable());
            cityList.setPickDayDisable(data.getPickDayDisable());
            cityList.setNoOfDays(data.getNoOfDays());
            cityList.setCityImage(data.getCityImage());
            cityList.setCityImageSelected(data.getCityImageHover());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the keyboard resize mode each time the sheet resumes.
        if (getDialog() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * A type of other, in any case, clears the popular list's selection flags, and any other type
     * clears the other list's flags. Refreshing the cleared adapter means only the list just
     * tapped shows a selection before the city goes to the host.
     */
    @Override
    public void onCitySelected(CityList city, String type) {
        if (type.equalsIgnoreCase("other")) {
            for (int i = 0; i < popularCities.size(); i++) {
                popularCities.get(i).setSelected(false);
            }
            popularAdapter.setCities(popularCities);
        } else {
            for (int i = 0; i < otherCities.size(); i++) {
                otherCities.get(i).setSelected(false);
            }
            otherAdapter.setCities(otherCities);
        }
        listener.onCityPicked(city);
    }
}
