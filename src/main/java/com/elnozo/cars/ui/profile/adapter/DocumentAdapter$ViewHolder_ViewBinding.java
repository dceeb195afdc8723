/*
 * Looks up the five views of one document list row and stores them in the row holder's fields,
 * then clears them again on unbind. Each lookup throws if its id is missing from the row or the
 * view there is of another type, so a layout mismatch fails when the holder is created.
 */
package com.elnozo.cars.ui.profile.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class DocumentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DocumentAdapter.ViewHolder target;

  public DocumentAdapter$ViewHolder_ViewBinding(DocumentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.documentName = Utils.findRequiredViewAsType(source, R.id.doc_name, "field 'documentName'", AppCompatTextView.class);
    target.viewDoc = Utils.findRequiredViewAsType(source, R.id.view_doc, "field 'viewDoc'", AppCompatTextView.class);
    target.docContainer = Utils.findRequiredViewAsType(source, R.id.doc_container, "field 'docContainer'", ConstraintLayout.class);
    target.verificationStatus = Utils.findRequiredViewAsType(source, R.id.verification_status, "field 'verificationStatus'", AppCompatTextView.class);
    target.verificationIcon = Utils.findRequiredViewAsType(source, R.id.verification_icon, "field 'verificationIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DocumentAdapter.ViewHolder target = this.target;
    // A second unbind sees the null target and throws; nulling this.target before clearing the
    // fields keeps that check valid.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.documentName = null;
    target.viewDoc = null;
    target.docContainer = null;
    target.verificationStatus = null;
    target.verificationIcon = null;
  }
}
