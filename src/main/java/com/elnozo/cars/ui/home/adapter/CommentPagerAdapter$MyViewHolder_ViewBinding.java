/*
 * Connects the comment row's view references to the views in its inflated layout, then later
 * disconnects them. The constructor looks up six views by ID in source and stores each one in the
 * matching holder field. unbind nulls the same six fields and drops the holder, and it may run
 * only once per instance.
 */
package com.elnozo.cars.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class CommentPagerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private CommentPagerAdapter.MyViewHolder target;

  public CommentPagerAdapter$MyViewHolder_ViewBinding(CommentPagerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the view is not of the stated class.
    // The quoted text names the field in that error.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'userName'", TextView.class);
    target.userComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'userComment'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_comment_address, "field 'address'", TextView.class);
    target.clCommentDetails = Utils.findRequiredViewAsType(source, R.id.cl_comment_details, "field 'clCommentDetails'", ConstraintLayout.class);
    target.cardCommentDetails = Utils.findRequiredViewAsType(source, R.id.card_comment_details, "field 'cardCommentDetails'", CardView.class);
  }

  @Override
  public void unbind() {
    CommentPagerAdapter.MyViewHolder target = this.target;
    // A repeat call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.userName = null;
    target.userComment = null;
    target.address = null;
    target.clCommentDetails = null;
    target.cardCommentDetails = null;
  }
}
