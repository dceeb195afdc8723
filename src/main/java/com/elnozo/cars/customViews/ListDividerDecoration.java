/*
 * Reserves a gap under each row and paints the divider into it. getItemOffsets gives each row
 * except the adapter's last a bottom inset as tall as the divider. onDraw paints the drawable
 * across the list's padded width, starting at the bottom of each laid-out child. A null drawable
 * adds no inset and draws nothing.
 */
package com.elnozo.cars.customViews;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable as a horizontal divider below every row of a vertical list but the
 * last, leaving room for it under each row.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public ListDividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION comes back for a view that is no longer bound to an adapter item. The last
        // adapter position gets no inset, so the list ends without a trailing gap.
        if (divider != null && position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            // The height is at least one pixel, so a drawable that reports no intrinsic height
            // (-1) still gets a one-pixel strip.
            outRect.set(0, 0, 0, Math.max(divider.getIntrinsicHeight(), 1));
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = Math.max(divider.getIntrinsicHeight(), 1);
        // Stops before the last child in the parent's child order, so that row gets no divider
        // painted even when more rows follow off screen.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, inside the space that getItemOffsets
            // reserved.
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + height);
            divider.draw(canvas);
        }
    }
}
