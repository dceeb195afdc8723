/*
 * Shows a city picker that splits cached city metadata into a popular group and an other group,
 * each in its own RecyclerView, and narrows both groups as the user types in the search field.
 * onAttach takes the host as the LoginNavigator. onCreate asks for the city list to be loaded when
 * AppState has none. onCreateView inflates the layout, fills both groups and wires up the search
 * field. Adapters report taps through onCitySelected, which records the city in preferences and
 * enables the next button. Pressing next moves the push-topic subscription from the previous city
 * key to the new one and tells the host to open the next step.
 */
package com.elnozo.cars.ui.loginAndSignUp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.model.CityList;
import com.elnozo.cars.model.localApiResponse.CityData;
import com.elnozo.cars.ui.loginAndSignUp.adapter.SelectOtherCitiesAdapter;
import com.elnozo.cars.ui.loginAndSignUp.adapter.SelectPopularCitiesAdapter;
import com.elnozo.cars.ui.loginAndSignUp.adapter.CityGridAdapter;
import com.elnozo.cars.ui.loginAndSignUp.CitySelectionListener;
import com.elnozo.cars.ui.loginAndSignUp.LoginNavigator;
import com.elnozo.cars.util.AppState;
import com.elnozo.cars.util.AppStateHelper;
import com.elnozo.cars.util.ListUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectCityFragment extends BaseFragment implements CitySelectionListener {
    @BindView(R.id.gridview)
    RecyclerView mGridview;

    @BindView(R.id.anotherCitygridview)
    RecyclerView anotherCitygridview;


    @BindView(R.id.nextBtn)
    MyRaidProBoldButton mNextBtn;


    /**
     * Taken from AppState. Both group adapters are built only when this list is non-empty.
     */
    private ArrayList<CityList> cities;
    private CityGridAdapter cityAdapter;
    /**
     * Stays null until a city is tapped; the next button does nothing while it is null.
     */
    private CityList selectedCity;
    private LoginNavigator confirmListener;
    /**
     * Null until the first selection. It then holds the key that was stored before this screen
     * overwrote it, and after each next press it holds the key just subscribed.
     */
    private Integer previousCityKey;
    @BindView(R.id.cardviewid)
    LinearLayout cardviewid;
    /**
     * The full, unfiltered groups. filterCities builds new lists from them and leaves these
     * intact, so clearing the search shows every city again.
     */
    List<CityList> popularCities = new ArrayList<>();
    SelectPopularCitiesAdapter popularCitiesAdapter;
    List<CityList> otherCities = new ArrayList<>();
    SelectOtherCitiesAdapter otherCitiesAdapter;

    @BindView(R.id.searchEt)
    AppCompatEditText searchEt;

    /**
     * Matching is a case-insensitive substring test on cityDescription. For example, "park"
     * matches "North Park". Empty text matches every city that has a description. Cities with a
     * null description are always left out. The contains check skips an entry that is already in
     * the result list.
     */
    private void filterCities(String text) {
        List<CityList> modifiedMoviesList = new ArrayList<>();
        List<CityList> otherModifiedMoviesList = new ArrayList<>();
        // The adapters are null when loadCities did not build them, and then that group is not
        // filtered.
        if (popularCities != null && popularCitiesAdapter != null) {
            for (CityList entry : popularCities) {
                if (entry.getCityDescription() != null &&
                        entry.cityDescription.toLowerCase().contains(text.toLowerCase())) {
                    if (!modifiedMoviesList.contains(entry))
                        modifiedMoviesList.add(entry);

                }
            }
            if (popularCitiesAdapter != null)
                popularCitiesAdapter.setCities(modifiedMoviesList);
        }

        if (otherCities != null && otherCitiesAdapter != null) {
            for (CityList entry : otherCities) {
                if (entry.cityDescription != null &&
                        entry.cityDescription.toLowerCase().contains(text.toLowerCase()))

                    if (!otherModifiedMoviesList.contains(entry))
                        otherModifiedMoviesList.add(entry);
            }
            if (otherCitiesAdapter != null)
                otherCitiesAdapter.setCities(otherModifiedMoviesList);
        }
    }

    /**
     * Copies one metadata record into a CityList. If any getter or setter throws, the error is
     * printed and the partly filled object is still returned; fields after the failing step keep
     * their defaults.
     */
    private CityList toCityList(CityData data) {
        CityList cl = new CityList();
        try {
            cl.setCityCode(data.getCityCode());
            cl.setCityDescription(data.getCityDescription());
            cl.setCityKey(Integer.valueOf(data.getCityKey()));
            cl.setCityName(data.getCityName());
            cl.setEndTimeExcluding(data.getEndTimeExcluding());
            cl.setStartTimeExcluding(data.getStartTimeExcluding());
            cl.setDropDayDisable(data.getDropDayDisable());
            cl.setPickDayDisable(data.getPickDayDisable());
            cl.setNoOfDays(data.getNoOfDays());
            cl.setCityImage(data.getCityImage());
            cl.setCityImageSelected(data.getCityImageHover());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return cl;
    }

    /**
     * The two arguments are stored under "param1" and "param2"; onCreate reads them only into
     * locals.
     */
    public static SelectCityFragment newInstance(String param1, String param2) {
        SelectCityFragment fragment = new SelectCityFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds both groups from scratch by clearing them first, so calling it again does not
     * duplicate entries. An empty META_CITY_DATA string leaves the metadata list empty and both
     * groups empty.
     */
    private void loadCities() {
        cities = (ArrayList<CityList>) AppState.getInstance().getCities();
        PreferenceStore.getInt("SELECTED_USER_CITY", 1);
        ArrayList<CityData> myTypeDESC = new ArrayList<CityData>();
        if (!PreferenceStore.getString("META_CITY_DATA").isEmpty()) {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<CityData>, so Gson
            // builds CityData elements rather than generic maps.
            Type collectionType = new TypeToken<ArrayList<CityData>>() {
            }.getType();
            Gson gson = new Gson();
            myTypeDESC = gson.fromJson(PreferenceStore.getString("META_CITY_DATA"), collectionType);
        }

        ArrayList<String> poplar = new ArrayList<>();
        ArrayList<String> other = new ArrayList<>();
        popularCities.clear();
        otherCities.clear();

        for (CityData data : myTypeDESC) {
            // A true group flag puts the city in the popular group; false puts it in the other
            // group.
            if (data.getGroup_sort_name()) {
                poplar.add(data.getCityCode());
                CityList cl = toCityList(data);
                popularCities.add(cl);
            } else {
                other.add(data.getCityCode());
                CityList cl = toCityList(data);
                otherCities.add(cl);
            }
            data.getGroup_sort_label().getPopular_city();
            data.getGroup_sort_label().getOthers_city();

        }

        // If AppState has no cities, neither RecyclerView gets an adapter, even when the metadata
        // held cities.
        if (!ListUtils.isEmpty(cities)) {

            popularCitiesAdapter = new SelectPopularCitiesAdapter(getActivity(), popularCities, this);
            otherCitiesAdapter = new SelectOtherCitiesAdapter(getActivity(), otherCities, this);
            mGridview.setAdapter(popularCitiesAdapter);

            cityAdapter = new CityGridAdapter(getActivity(), cities, this, false);
            cityAdapter.notifyDataSetChanged();
            anotherCitygridview.setAdapter(otherCitiesAdapter);
        }
    }

    /**
     * The adapters call this with name telling which group the tap came from. A tap in "other"
     * (matched in any case) clears the selected flag on every popular city; any other name clears
     * every other city. This keeps one highlighted city across both groups. Refreshing the cleared
     * group with its full list also shows all of its cities again, even while a search is active.
     */
    @Override
    public void onCitySelected(CityList city, String name) {
        this.selectedCity = city;
        mNextBtn.setEnabled(true);
        cardviewid.setVisibility(View.VISIBLE);
        // The earlier stored key is captured only once. For example, if 5 is stored and the user
        // taps 7 and then 9, this field stays 5 while the preference becomes 9. With nothing
        // stored, 0 is used.
        if (previousCityKey == null) {
            previousCityKey = PreferenceStore.getInt("SELECTED_USER_CITY", 0);
        }
        PreferenceStore.setInt("SELECTED_USER_CITY", selectedCity.getCityKey());
        PreferenceStore.setString("SELECTED_USER_CITY_NAME", selectedCity.getCityDescription());
        PreferenceStore.setBoolean("IS_ALREADY_CITY_SELECTED", true);
        if (name.equalsIgnoreCase("other")) {
            for (int i = 0; i < popularCities.size(); i++) {
                popularCities.get(i).setSelected(false);
            }
            popularCitiesAdapter.setCities(popularCities);

        } else {
            for (int i = 0; i < otherCities.size(); i++) {
                otherCities.get(i).setSelected(false);
            }
            otherCitiesAdapter.setCities(otherCities);

        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement LoginNavigator.
        confirmListener = (LoginNavigator) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
        // A load is requested only when AppState holds no cities; loadCities later reads AppState
        // again.
        if (ListUtils.isEmpty(AppState.getInstance().getCities())) {
            AppStateHelper.loadCities(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // loadCities sets adapters on the bound RecyclerViews, so it must follow inflateLayout.
        inflateLayout(inflater, R.layout.fragment_select_city);
        loadCities();

        // Filtering runs after every edit, rebuilding both filtered lists on each keystroke.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String text = editable.toString();
                    filterCities(text);
                }
            }
        });
        // Switches the search field's background when it gains or loses focus.
        searchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchEt.setBackground(getActivity().getResources().getDrawable((R.drawable.rounded_border_gradientblue)));
                } else {
                    searchEt.setBackground(getActivity().getResources().getDrawable((R.drawable.rounded_border_gradient)));

                }

            }
        });
        // Next stays disabled and the card stays hidden until onCitySelected runs.
        mNextBtn.setEnabled(false);
        cardviewid.setVisibility(View.GONE);
        // Returns the base fragment's container view, which inflateLayout filled.
        return mBaseFragmentContainer;
    }

    @OnClick(R.id.nextBtn)
    public void onViewClicked() {
        if (selectedCity != null) {
            // previousCityKey holds the key stored before the first selection on this screen, or
            // the one last subscribed here. With none stored, 0 is used.
            FirebaseMessaging.getInstance().unsubscribeFromTopic(String.valueOf(previousCityKey));
            // The topic name is the key in decimal; for example, key 12 gives topic "12". Storing
            // the key next lets a later press unsubscribe from this topic.
            FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(selectedCity.getCityKey()));
            previousCityKey = selectedCity.getCityKey();
            PreferenceStore.setInt("SELECTED_USER_CITY", selectedCity.getCityKey());
            PreferenceStore.setString("SELECTED_USER_CITY_NAME", selectedCity.getCityDescription());
            PreferenceStore.setBoolean("IS_ALREADY_CITY_SELECTED", true);
            // confirmListener is assigned in onAttach; the check skips navigation when it is still
            // null.
            if (confirmListener != null) {
                confirmListener.openSelectOption();
            }
        }
    }
}
