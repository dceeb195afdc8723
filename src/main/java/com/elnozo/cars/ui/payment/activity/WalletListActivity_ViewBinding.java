/*
 * Binds WalletListActivity's recycler view, progress bar and label from a root view into its
 * fields, and clears them on unbind. The one-argument form searches the window's decor view, and
 * each required lookup throws if its id is missing or the view has another class.
 */
package com.elnozo.cars.ui.payment.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class WalletListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WalletListActivity target;

  public WalletListActivity_ViewBinding(WalletListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws on a second call because target is nulled on the first; clearing the fields releases
   * the activity's hold on its views before the base class unbinds.
   */
  @Override
  public void unbind() {
    WalletListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWalletListRecyclerView = null;
    target.progressBar = null;
    target.progresstxt = null;
    super.unbind();
  }

  public WalletListActivity_ViewBinding(WalletListActivity target,
      View source) {
    super(target, source);
    this.target = target;
    target.mWalletListRecyclerView = Utils.findRequiredViewAsType(source, R.id.walletListRecyclerView, "field 'mWalletListRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", TextRoundCornerProgressBar.class);
    target.progresstxt = Utils.findRequiredViewAsType(source, R.id.progresstxt, "field 'progresstxt'", TextView.class);
  }
}
