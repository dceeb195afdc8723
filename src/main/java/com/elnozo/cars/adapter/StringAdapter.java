/*
 * Adapts a list of strings for a widget with a dropdown, drawing dropdown rows in white text and
 * the main item view in black. getItem, getCount and getItemId read straight from the held list,
 * with the position used as the id.
 */
package com.elnozo.cars.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class StringAdapter extends ArrayAdapter<String> {

  private final List<String> items;

  public StringAdapter(Context context, int resource,
      List<String> items) {
    super(context, resource, items);
    this.items = items;
  }

  @Override
  public String getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    // The cast needs the resource layout's root to be a TextView; the color is set on every call
    // so recycled rows stay white.
    TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
    textView.setTextColor(Color.WHITE);
    textView.setText(items.get(position));
    return textView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView textView = (TextView) super.getView(position, convertView, parent);
    textView.setTextColor(Color.BLACK);
    textView.setText(items.get(position));

    return textView;
  }
}
