/*
 * Hides or shows on-screen controls as a RecyclerView scrolls. While the controls are shown it
 * sums downward scrolling, and while they are hidden it sums upward scrolling. Once that sum
 * passes 25 pixels in its direction, the matching abstract callback runs, the flag flips and the
 * sum restarts at zero. Subclasses supply hideControls and showControls.
 */
package com.elnozo.cars.util;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MyRecyclerScroll extends RecyclerView.OnScrollListener {
    /**
     * Signed pixel total since the last toggle: it grows positive while the controls are shown and
     * negative while they are hidden.
     */
    int scrollDistance = 0;
    boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The check uses the sum from earlier callbacks, before this dy is added. With a dy of 10
        // on each callback, the sum reaches 30 on the third callback and the controls hide on the
        // fourth.
        if(controlsVisible && scrollDistance > 25f) {
            hideControls();
            scrollDistance = 0;
            controlsVisible = false;
        } else if(!controlsVisible && scrollDistance < -25f){
            showControls();
            scrollDistance = 0;
            controlsVisible = true;
        }

        // Scrolling against the current direction is ignored rather than subtracted, so between
        // toggles the sum only moves further from zero.
        if((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
            scrollDistance += dy;
        }
    }
    public abstract void hideControls();
    public abstract void showControls();
}
