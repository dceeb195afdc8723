/*
 * Binds the document grid RecyclerView into the target's mDocumentRV field and sends clicks on the
 * retry button to target.onViewClicked. The button view is kept in its own field so unbind can
 * detach its listener. The constructor must run after the layout is set, because a required lookup
 * throws when its id is absent.
 */
package com.elnozo.cars.ui.checkout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class DocumentDialogActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DocumentDialogActivity target;

  private View retryInternetBtnView;

  public DocumentDialogActivity_ViewBinding(DocumentDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentDialogActivity_ViewBinding(final DocumentDialogActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mDocumentRV = Utils.findRequiredViewAsType(source, R.id.documentGrid, "field 'mDocumentRV'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.retryInternetBtn, "method 'onViewClicked'");
    retryInternetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DocumentDialogActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDocumentRV = null;

    retryInternetBtnView.setOnClickListener(null);
    retryInternetBtnView = null;

    super.unbind();
  }
}
