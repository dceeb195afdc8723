package com.elnozo.cars.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab layout that gives each tab's text views the Roboto Regular typeface.
 */
public class CustomTabLayout extends TabLayout {
    private Typeface typeface;

    public CustomTabLayout(Context context) {
        super(context);
        applyTypeface();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    private void applyTypeface() {
        // Loaded once per instance and reused for every tab.
        this.typeface = Typeface.createFromAsset(getContext().getAssets()
                , "fonts/roboto_regular.ttf");
    }

    // Applies the typeface to the text views of the given tab
    @Override
    public void addTab(TabLayout.Tab tab) {
        super.addTab(tab);
        ViewGroup viewGroup = ((ViewGroup) this.getChildAt(0));
        // The first child is cast to a ViewGroup, and its child at tab.getPosition() to another. A different
        // view hierarchy throws ClassCastException.
        ViewGroup tabViewGroup = ((ViewGroup) viewGroup.getChildAt(tab.getPosition()));

        int tabChildCount = tabViewGroup.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = tabViewGroup.getChildAt(i);
            // Only direct TextView children of the tab view are restyled.
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(typeface, Typeface.NORMAL);
            }
        }
    }
}
