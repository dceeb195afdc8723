/*
 * ViewPager2 calls this for every page as it scrolls, with position 0 for the current page and ±1
 * for each page away. From that distance it sets scale, transparency and a sideways shift, so
 * neighbours shrink, fade and slide toward the centre.
 */
package com.elnozo.cars.customViews.pager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transformer of the comment carousel: the side pages are pulled in so that the given
 * number of neighbouring pages peek beside the current one, shrunk and faded by their distance.
 */
public class CommentPageTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;
    private final int visiblePages;

    public CommentPageTransformer(int visiblePages) {
        // Kept at 1 or more so the distance cap is never 0.
        this.visiblePages = Math.max(1, visiblePages);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(Math.abs(position), visiblePages);
        // For example, position 0.5 gives scale 0.925 and alpha 0.75. From distance 1 onward both
        // stay at their minimums of 0.85 and 0.5, and at position 1 on a 1000 px page the shift is
        // −300 px.
        float scale = Math.max(MIN_SCALE, 1f - (1f - MIN_SCALE) * distance);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(Math.max(MIN_ALPHA, 1f - (1f - MIN_ALPHA) * distance));
        // Pull the neighbours towards the current page so that a part of each stays in view.
        page.setTranslationX(-position * page.getWidth() * (1f - scale + 0.15f));
    }
}
