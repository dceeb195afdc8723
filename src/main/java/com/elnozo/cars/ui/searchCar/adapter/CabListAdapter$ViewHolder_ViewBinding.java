/*
 * Binds each view field of the search-result row holder to its view in the row, and clears those
 * fields again on unbind. The constructor looks up every view by resource id in the source view
 * and casts it to the field's type. unbind drops the holder reference first and then nulls every
 * field, so a second unbind call fails instead of running twice.
 */
package com.elnozo.cars.ui.searchCar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;

public class CabListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private CabListAdapter.ViewHolder target;

  /**
   * Each lookup is required: if an id is missing from source, the library raises an error whose
   * message includes the quoted field description. A layout change that drops any of these ids
   * therefore fails at bind time instead of leaving a null field.
   */
  public CabListAdapter$ViewHolder_ViewBinding(CabListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.bookBtn = Utils.findRequiredViewAsType(source, R.id.bookBtn, "field 'bookBtn'", TextView.class);
    // The field fareDetailLayout is filled from the view with id fareDetailText, which is looked
    // up as a TextView.
    target.fareDetailLayout = Utils.findRequiredViewAsType(source, R.id.fareDetailText, "field 'fareDetailLayout'", TextView.class);
    target.layoutUnlimitedKm = Utils.findRequiredViewAsType(source, R.id.layoutUnlimitedKm, "field 'layoutUnlimitedKm'", LinearLayout.class);
    target.layout300km = Utils.findRequiredViewAsType(source, R.id.layout300km, "field 'layout300km'", LinearLayout.class);
    target.layout120km = Utils.findRequiredViewAsType(source, R.id.layout120km, "field 'layout120km'", LinearLayout.class);
    target.cabNameText = Utils.findRequiredViewAsType(source, R.id.cabNameText, "field 'cabNameText'", AppCompatTextView.class);
    target.baggageText = Utils.findRequiredViewAsType(source, R.id.baggageText, "field 'baggageText'", AppCompatTextView.class);
    target.km300 = Utils.findRequiredViewAsType(source, R.id.km300, "field 'km300'", AppCompatTextView.class);
    target.km120 = Utils.findRequiredViewAsType(source, R.id.km120, "field 'km120'", AppCompatTextView.class);
    target.kmunlimited = Utils.findRequiredViewAsType(source, R.id.kmunlimited, "field 'kmunlimited'", AppCompatTextView.class);
    target.totalFareValue = Utils.findRequiredViewAsType(source, R.id.totalFareValue, "field 'totalFareValue'", AppRobotoBoldTextView.class);
    target.totalFareValue300 = Utils.findRequiredViewAsType(source, R.id.totalFareValue300, "field 'totalFareValue300'", AppRobotoBoldTextView.class);
    target.totalFareValueUnlimited = Utils.findRequiredViewAsType(source, R.id.totalFareValueUnlimited, "field 'totalFareValueUnlimited'", AppRobotoBoldTextView.class);
    target.freeKmsText = Utils.findRequiredViewAsType(source, R.id.freeKmsText, "field 'freeKmsText'", AppCompatTextView.class);
    target.freeKmsText300 = Utils.findRequiredViewAsType(source, R.id.freeKmsText300, "field 'freeKmsText300'", AppCompatTextView.class);
    target.freeKmsTextUnlimited = Utils.findRequiredViewAsType(source, R.id.freeKmsTextUnlimited, "field 'freeKmsTextUnlimited'", AppCompatTextView.class);
    target.freeKmsTextmonthly = Utils.findRequiredViewAsType(source, R.id.freeKmsTextmonthly, "field 'freeKmsTextmonthly'", AppCompatTextView.class);
    target.layoutmonthly = Utils.findRequiredViewAsType(source, R.id.layoutmonthly, "field 'layoutmonthly'", LinearLayout.class);
    target.kmmonthly = Utils.findRequiredViewAsType(source, R.id.kmmonthly, "field 'kmmonthly'", AppCompatTextView.class);
    // The monthly total is looked up as AppCompatTextView, matching the holder's field type, while
    // the other three totals use AppRobotoBoldTextView.
    target.totalFareValuemonthly = Utils.findRequiredViewAsType(source, R.id.totalFareValuemonthly, "field 'totalFareValuemonthly'", AppCompatTextView.class);
    target.cabImage = Utils.findRequiredViewAsType(source, R.id.cabImage, "field 'cabImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CabListAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields are nulled, a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the holder no longer references the row's views after
    // unbinding.
    target.bookBtn = null;
    target.fareDetailLayout = null;
    target.layoutUnlimitedKm = null;
    target.layout300km = null;
    target.layout120km = null;
    target.cabNameText = null;
    target.baggageText = null;
    target.km300 = null;
    target.km120 = null;
    target.kmunlimited = null;
    target.totalFareValue = null;
    target.totalFareValue300 = null;
    target.totalFareValueUnlimited = null;
    target.freeKmsText = null;
    target.freeKmsText300 = null;
    target.freeKmsTextUnlimited = null;
    target.freeKmsTextmonthly = null;
    target.layoutmonthly = null;
    target.kmmonthly = null;
    target.totalFareValuemonthly = null;
    target.cabImage = null;
    target.progressBar = null;
  }
}
