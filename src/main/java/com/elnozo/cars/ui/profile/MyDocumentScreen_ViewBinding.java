/*
 * Binds MyDocumentScreen's document RecyclerView, back-button image and retry button on top of the
 * bindings its base class makes. The one-argument constructor uses the window's decor view as the
 * lookup root. The retry view gets a debouncing click listener that forwards to onViewClicked.
 * unbind clears these fields and that listener before calling the base unbind, and throws if
 * called twice.
 */
package com.elnozo.cars.ui.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class MyDocumentScreen_ViewBinding extends BaseActivity_ViewBinding {
  private MyDocumentScreen screen;

  /**
   * Kept so unbind can detach its click listener, because the retry button is not stored on the
   * screen.
   */
  private View retryButton;

  public MyDocumentScreen_ViewBinding(MyDocumentScreen screen) {
    this(screen, screen.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    MyDocumentScreen screen = this.screen;
    if (screen == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.screen = null;

    screen.mDocumentRV = null;
    screen.backbtn = null;

    // The listener is detached before super.unbind, so a late tap cannot reach a screen whose
    // fields are already null.
    retryButton.setOnClickListener(null);
    retryButton = null;

    super.unbind();
  }

  public MyDocumentScreen_ViewBinding(final MyDocumentScreen screen, View source) {
    super(screen, source);

    this.screen = screen;

    View view;
    screen.mDocumentRV = Utils.findRequiredViewAsType(source, R.id.documentGrid, "field 'mDocumentRV'", RecyclerView.class);
    screen.backbtn = Utils.findRequiredViewAsType(source, R.id.backbtn, "field 'backbtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.retryInternetBtn, "method 'onViewClicked'");
    retryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        screen.onViewClicked(p0);
      }
    });
  }
}
