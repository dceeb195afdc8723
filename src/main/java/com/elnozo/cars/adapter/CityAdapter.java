/*
 * Adapts a list of CityList entries for a list widget with a dropdown, showing each city's
 * description text. The main item view grays out the entry whose description matches either the
 * selected or the excluded city and shows every other entry in black. Dropdown rows keep the
 * layout's own text color.
 */
package com.elnozo.cars.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnozo.cars.model.CityList;

import java.util.List;

public class CityAdapter extends ArrayAdapter<CityList> {

  private final List<CityList> cities;
  String selectedCity;
  String excludedCity;


  /**
   * The resource layout's root must be a TextView, because both view methods cast what the
   * ArrayAdapter base method returns.
   */
  public CityAdapter(Context context, int resource,
      List<CityList> cities, String selectedCity, String excludedCity) {
    super(context, resource, cities);
    this.cities = cities;
    this.selectedCity = selectedCity;
    this.excludedCity = excludedCity;
  }

  @Override
  public CityList getItem(int position) {
    return cities.get(position);
  }

  @Override
  public int getCount() {
    return cities.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
    textView.setText(cities.get(position).getCityDescription());
    return textView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView textView = (TextView) super.getView(position, convertView, parent);
    // Both comparisons call equals on the description, so a null description throws; a null
    // selectedCity or excludedCity simply never matches.
    if (cities.get(position).getCityDescription().equals(selectedCity) || cities
        .get(position)
        .getCityDescription().equals(
        excludedCity)) {
      // Both branches set a color because convertView may be a recycled row still gray from an
      // earlier position.
      textView.setTextColor(Color.GRAY);
    } else {
      textView.setTextColor(Color.BLACK);
    }
    textView.setText(cities.get(position).getCityDescription());

    return textView;
  }
}
