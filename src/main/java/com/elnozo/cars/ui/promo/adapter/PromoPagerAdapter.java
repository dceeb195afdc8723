/*
 * Supplies a ViewPager with one page per layout resource id. Each page is inflated into the
 * container when the pager asks for it and removed when the pager discards it. The object the
 * pager tracks for a page is the inflated root view itself.
 */
package com.elnozo.cars.ui.promo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

public class PromoPagerAdapter extends PagerAdapter {

    private final Context context;
    private final int[] layoutIds;
    private LayoutInflater inflater;

    public PromoPagerAdapter(Context context, int[] layouts) {
        this.context = context;
        this.layoutIds = layouts;
    }


    @Override
    public int getCount() {
        return layoutIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of each page layout must be a LinearLayout, or this cast throws.
        LinearLayout layout = (LinearLayout) object;
        container.removeView(layout);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates without attaching so that the view can be added explicitly and returned as the
        // page's key.
        View imageLayout = inflater.inflate(layoutIds[position], container, false);
        container.addView(imageLayout);
        return imageLayout;
    }
}
