/*
 * Supplies the bubble and handle views for a fast scroller and places the bubble against the
 * handle. createBubbleView and createHandleView store their views in fields that
 * computeBubbleOffset, getBubbleView and createBubbleAnimator later read, so the create methods
 * must run first. Every size choice follows getScroller().isVertical(), which swaps width and
 * height between the two orientations.
 */
package com.elnozo.cars.customViews.countryCodePicker.viewprovider;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elnozo.cars.R;
import com.elnozo.cars.customViews.countryCodePicker.Utils;

public class DefaultScrollerViewProvider extends ScrollerViewProvider {

    /**
     * Null until createBubbleView runs.
     */
    protected View bubbleView;
    /**
     * Null until createHandleView runs.
     */
    protected View handleView;

    /**
     * Measures along the scroll axis and returns half the handle size minus the bubble size. For
     * example, a handle of 40 and a bubble of 88 give 20 - 88 = -68, and a handle of 41 gives
     * -67.5, which the int cast truncates to -67. Sizes read as 0 before layout.
     */
    @Override
    public int computeBubbleOffset() {
        int handleSize;
        int bubbleSize;
        if (getScroller().isVertical()) {
            handleSize = handleView.getHeight();
            bubbleSize = bubbleView.getHeight();
        } else {
            handleSize = handleView.getWidth();
            bubbleSize = bubbleView.getWidth();
        }

        float range = handleSize / 2f;
        return (int) (range - bubbleSize);
    }


    /**
     * Wraps a visibility animator for the bubble, with both pivots set to 1, in the default bubble
     * behavior.
     */
    @Override
    protected ViewBehavior createBubbleAnimator() {
        VisibilityAnimationManager.AbstractBuilder<VisibilityAnimationManager> transien =
                new VisibilityAnimationManager.Builder(bubbleView);
        transien.withPivotX(1F);
        transien.withPivotY(1F);
        VisibilityAnimationManager animator = transien.build();
        return new DefaultBubbleBehavior(animator);
    }

    @Override
    protected ViewBehavior createHandleAnimator() {
        return null;
    }


    /**
     * Casts the stored bubble, so the root of the inflated bubble layout must be a TextView, or
     * this throws ClassCastException.
     */
    @Override
    public TextView getBubbleView() {
        return (TextView) bubbleView;
    }

    @Override
    public View createBubbleView(ViewGroup parent) {
        bubbleView = LayoutInflater.from(getContext())
                .inflate(R.layout.fastscroll__default_bubble, parent, false);
        return bubbleView;
    }

    @Override
    public View createHandleView(ViewGroup parent) {
        handleView = new View(getContext());

        // The inset goes only across the scroll axis: left and right for a vertical scroller, top
        // and bottom for a horizontal one. This draws the handle narrower than its view.
        int padVert = getScroller().isVertical() ? 0 : getContext().getResources()
                .getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        int padHoriz = getScroller().isVertical() ? getContext().getResources()
                .getDimensionPixelSize(R.dimen.fastscroll__handle_inset) : 0;

        Drawable drawable = new InsetDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.fastscroll__default_handle), padHoriz,
                padVert, padHoriz, padVert);
        Utils.setBackground(handleView, drawable);

        int width;
        int height;

        // Across the axis the view gets the clickable width, and along it the handle height.
        width = getContext().getResources().getDimensionPixelSize(
                getScroller().isVertical() ? R.dimen.fastscroll__handle_clickable_width
                        : R.dimen.fastscroll__handle_height);
        height = getContext().getResources().getDimensionPixelSize(
                getScroller().isVertical() ? R.dimen.fastscroll__handle_height
                        : R.dimen.fastscroll__handle_clickable_width);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        handleView.setLayoutParams(params);

        return handleView;
    }
}
