/*
 * Looks up the views NetBankingListActivity declares with @BindView, assigns them into its fields,
 * and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view, so the content layout has to be in place first or the required lookups fail.
 */
package com.elnozo.cars.ui.payment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoRegularEditText;

public class NetBankingListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NetBankingListActivity target;

  public NetBankingListActivity_ViewBinding(NetBankingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A second unbind throws, because target is cleared on the first call; nulling the fields drops
   * the activity's references to its views before the base class unbinds.
   */
  @Override
  public void unbind() {
    NetBankingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mNetBankingRecyclerView = null;
    target.popularnetBankingRecyclerView = null;
    target.back_btn = null;
    target.progressBar = null;
    target.progresstxt = null;
    super.unbind();
  }

  /**
   * Each lookup throws if the id is missing from source or the view is not of the given class; the
   * quoted string names the field in that error message.
   */
  public NetBankingListActivity_ViewBinding(NetBankingListActivity target,
      View source) {
    super(target, source);
    this.target = target;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", AppRobotoRegularEditText.class);
    target.mNetBankingRecyclerView = Utils.findRequiredViewAsType(source, R.id.netBankingRecyclerView, "field 'mNetBankingRecyclerView'", RecyclerView.class);
    target.popularnetBankingRecyclerView = Utils.findRequiredViewAsType(source, R.id.popularnetBankingRecyclerView, "field 'popularnetBankingRecyclerView'", RecyclerView.class);
    target.back_btn =  Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", TextRoundCornerProgressBar.class);
    target.progresstxt = Utils.findRequiredViewAsType(source, R.id.progresstxt, "field 'progresstxt'", TextView.class);
  }
}
